/*
 * Every path is rebuilt on each call from Environment.getExternalStorageDirectory() and the
 * package name of ImWebApplication.getAppContext(), with download and wap subfolders under it.
 * unzip streams the chosen entries of an archive into a destination folder.
 */
package com.ixravia.vbet;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The resource package's folders, under external storage/&lt;package name&gt;/, and its unzipping.
 */
public class FileUtils {

    private static String getAppDir() {
        return Environment.getExternalStorageDirectory() + "/" + ImWebApplication.getAppContext().getPackageName();
    }

    public static String getDownloadDir() {
        return getAppDir() + "/download";
    }

    public static String getUnpackDir() {
        return getAppDir() + "/wap";
    }

    /**
     * The archive's file name: the version, then the URL's last path segment.
     */
    public static String getArchiveFile(String url, String version) {
        // For a URL whose path ends in /res/wap.zip and version 20221124, this gives
        // 20221124_wap.zip. A URL with no path segment gives the version followed by _null.
        return version + "_" + Uri.parse(url).getLastPathSegment();
    }

    /**
     * Extracts the entries whose names contain keyword (every entry when it is null) into destDir.
     *
     * @return the files written
     */
    public static List<File> unzip(File zip, File destDir, String keyword) throws IOException {
        List<File> files = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The keyword is a substring test on the full entry name. A directory entry is
                // skipped unless its own name matches, but a matching file still gets its parent
                // folders created below.
                if (keyword != null && !entry.getName().contains(keyword)) {
                    continue;
                }
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created for each file because an archive may list a file without its
                // directory entry, or before it.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks; FileOutputStream overwrites any existing file of that
                    // name.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Only files are collected; directories that get created are not returned.
                files.add(file);
            }
        }
        return files;
    }
}
