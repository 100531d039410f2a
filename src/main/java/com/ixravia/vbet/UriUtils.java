package com.ixravia.vbet;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path behind a file: Uri, or the _data column of a content: Uri; null when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file: Uri's path is returned without any check that the file exists.
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Only the _data column is read; getColumnIndexOrThrow throws IllegalArgumentException
            // when the provider lacks it.
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor on every path, including the early return.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            }
        }
        return null;
    }
}
