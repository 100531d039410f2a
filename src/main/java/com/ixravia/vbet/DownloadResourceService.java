/*
 * Downloads an archive from a URL handed in through start, unpacks it and reports the outcome by
 * broadcasts limited to this package. onStartCommand reads the url and version extras, removes an
 * earlier archive of the same name and enqueues a task, and the listener then broadcasts progress.
 * On a completed end, handleDownloadedFile clears the unpack directory and extracts the archive.
 * Every failure goes through broadcastFail, which sends a numeric type and stops the service, and
 * a successful extraction stops it too. The version field must be set before startDownload, which
 * uses it to build the file name.
 */
package com.ixravia.vbet;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadResourceService extends Service {
    /**
     * Extra names written by start and read back in onStartCommand.
     */
    private static String urlKey = "wap_url_key";
    private static String versionKey = "wap_version_key";
    /**
     * Name of the entry that deleteRecursive last failed to delete, sent with fail type 2; empty
     * until such a failure.
     */
    private String failFileName = "";
    /**
     * Offset and total captured when progress sees the offset pass the total; they are sent with
     * fail type 0.
     */
    private long currentOffset, totalLength;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused with null.
        return null;
    }

    /**
     * Unzips source into the unpack directory and returns true only when at least one file came
     * out. If the directory exists and cannot be deleted, nothing is extracted. An IOException is
     * logged and yields false.
     */
    private boolean extractArchive(File source) {
        File destFile = new File(FileUtils.getUnpackDir());
        if (!destFile.exists() || destFile.delete()) {
            try {
                List<File> files = FileUtils.unzip(source, destFile, null);
                if (files != null && !files.isEmpty()) {
                    return true;
                }
            } catch (IOException e) {
                AppLogger.error("解压出错", e);
            }
        }
        return false;
    }

    /**
     * Version from the latest start intent; onStartCommand and startDownload both pass it to
     * getArchiveFile, so they compute the same file name.
     */
    private String version;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one with no extras, stops the service without downloading.
        if (null != intent && null != intent.getExtras()) {
            String url = intent.getExtras().getString(urlKey);
            version = intent.getExtras().getString(versionKey);

            // A missing or empty url stops the service before anything is deleted or enqueued.
            if (TextUtils.isEmpty(url)) {
                stopSelf();
                return START_STICKY;
            }

            String fileName = FileUtils.getArchiveFile(url, version);

            File archiveFile = new File(FileUtils.getDownloadDir(), fileName);
            // An earlier archive under the same name is removed before the new download; a failed
            // delete is only logged, and the download still starts.
            boolean exists = archiveFile.exists();
            if (exists) {
                boolean delete = archiveFile.delete();
                AppLogger.log(delete ? "老的压缩包删除成功" : "老的压缩包删除失败");
            }

            startDownload(url);

            return START_STICKY;
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs from taskEnd after a completed download. A failed removal of the old unpack directory
     * sends fail type 2 with the name of the entry that would not delete. A failed or empty
     * extraction sends type 3, and success sends download_success and stops the service.
     */
    private void handleDownloadedFile(File file) {
        File extractedDir = new File(FileUtils.getUnpackDir());
        if (extractedDir.exists()) {
            if (!deleteRecursive(extractedDir)) {
                //删除失败
                broadcastFail(2);
                return;
            }
        }
        boolean result = extractArchive(file);
        if (result) {
            Intent intent = new Intent("download_success");
            intent.setPackage(getPackageName());
            getApplicationContext().sendBroadcast(intent);
            stopSelf();
        } else {
            broadcastFail(3);
            return;
        }
    }

    /**
     * Entry point for callers: puts url and version into extras and starts the service; each call
     * runs onStartCommand again.
     */
    public static void start(Context context, String url, String version) {
        Intent intent = new Intent(context, DownloadResourceService.class);
        intent.putExtra(urlKey, url);
        intent.putExtra(versionKey, version);
        context.startService(intent);
    }

    private void startDownload(String url) {
        // Saves into the download directory under the same name that onStartCommand just cleared.
        DownloadTask.Builder builder = new DownloadTask.Builder(url, new File(FileUtils.getDownloadDir()));
        builder.setFilename(FileUtils.getArchiveFile(url, version));
        // Progress callbacks arrive at most once every 30 ms.
        builder.setMinIntervalMillisCallbackProcess(30);
        builder.setPassIfAlreadyCompleted(true);
        final DownloadTask task = builder.build();

        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask downloadTask, @NonNull Listener1Assist.Listener1Model info) {
                AppLogger.log("taskStart: 0 %");
                // Reports 0 of 100, so a receiver can show an empty bar before the real length is
                // known.
                broadcastProgress(0, 100);
            }

            @Override
            public void connected(@NonNull DownloadTask downloadTask, int blockIndex, long currentOffset, long totalLength) {
                AppLogger.log("connected: ");
            }

            @Override
            public void progress(@NonNull DownloadTask downloadTask, long currentOffset, long totalLength) {
                // Integer percentage: an offset of 512 with a total of 2048 logs 25 %. An unknown
                // total of zero logs 0 %.
                AppLogger.log("progress: " + (totalLength == 0 ? 0 : 100 * currentOffset / totalLength) + " %");
                AppLogger.log("totalLength: " + totalLength);
                AppLogger.log("currentOffset: " + currentOffset);
                // An offset beyond the total cancels the task and saves both numbers in the
                // fields, which the parameters shadow here, so broadcastFail can send them with
                // type 0. For example, 3000 of 2048 cancels while 2048 of 2048 is still plain
                // progress. A total of 0 with any bytes read also lands in this branch.
                if (currentOffset > totalLength) {
                    downloadTask.cancel();
                    DownloadResourceService.this.currentOffset = currentOffset;
                    DownloadResourceService.this.totalLength = totalLength;
                    broadcastFail(0);
                } else {
                    broadcastProgress(currentOffset, totalLength);
                }
            }

            @Override
            public void retry(@NonNull DownloadTask downloadTask, @NonNull ResumeFailedCause cause) {
                AppLogger.log("retry: ");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask downloadTask, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
                AppLogger.log("taskEnd: task=" + downloadTask.toString());
                AppLogger.error("taskEnd: realCause=", realCause);
                AppLogger.log("taskEnd: cause=" + cause.name());
                AppLogger.log("taskEnd: model=" + info.getTotalLength() + "\nid=" + info.getId());

                File file = downloadTask.getFile();
                // Only a completed download goes on to extraction; an error or any other end,
                // even one that leaves a partial file behind, is reported as fail type 1. A cancel
                // comes from progress, which has already reported fail type 0.
                if (cause == EndCause.COMPLETED && file != null && file.exists()) {
                    // Asks the media scanner to index the archive before extraction; the scan's
                    // result is ignored.
                    MediaScannerConnection.scanFile(ImWebApplication.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
                    handleDownloadedFile(file);
                    AppLogger.log("taskEnd: file=" + file.getAbsolutePath());
                } else if (cause != EndCause.CANCELED) {
                    broadcastFail(1);//下载文件失败
                }
            }
        });
    }

    /**
     * Sends raw byte counts under progress_change to this package only; receivers work out the
     * percentage themselves.
     */
    private void broadcastProgress(long currentOffset, long totalLength) {
        Intent intent = new Intent();
        intent.setAction("progress_change");
        intent.putExtra("wap_current_offset", currentOffset);
        intent.putExtra("wap_total_length", totalLength);
        intent.setPackage(getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }


    /**
     * failType
     * 下载失败 0
     * 下载文件失败 1
     * 解压目录删除失败 2
     * 解压失败 3
     */
    private void broadcastFail(int failType) {
        // Every fail broadcast carries fail_type, types 2 and 0 add extras, and every call ends
        // the service.
        Intent intent = new Intent("download_fail");
        intent.setPackage(getPackageName());
        intent.putExtra("fail_type", failType);
        if (failType == 2) {//解压目录删除失败
            intent.putExtra("fail_file_name", failFileName);
        } else if (failType == 0) {//下载失败
            intent.putExtra("wap_current_offset", currentOffset);
            intent.putExtra("wap_total_length", totalLength);
        }
        getApplicationContext().sendBroadcast(intent);
        stopSelf();
    }

    /**
     * Deletes a file or directory tree depth first and stops at the first entry that will not
     * delete, recording its name in failFileName. A path that does not exist skips the loop, and
     * the final delete then fails and returns false.
     */
    private boolean deleteRecursive(File file) {
        if (file.exists()) {// 判断文件是否存在
            File[] files = file.listFiles();// 取得当前目录下所有文件和文件夹
            if (null == files) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                if (files[i].isDirectory()) {// 判断是否文件夹
                    if (!deleteRecursive(files[i])) {
                        return false;
                    }
                } else {
                    boolean delete = files[i].delete();
                    if (!delete) {
                        AppLogger.log(files[i].getName() + "删除失败");
                        failFileName = files[i].getName();
                        return false;
                    } else {
                        AppLogger.log(files[i].getName() + "删除成功");
                    }
                }
            }
        }
        // Reached for plain files and for directories whose children have all been deleted.
        boolean delete = file.delete();
        if (delete) {
            AppLogger.log(file.getName() + "删除成功");
            return true;
        } else {
            AppLogger.log(file.getName() + "删除失败");
            failFileName = file.getName();
            return false;
        }
    }
}
