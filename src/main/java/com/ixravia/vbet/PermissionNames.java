/*
 * Lists the two external storage permissions; PERMISSION_REQUIRED_ARRAYS is the same array object
 * under a second name, not a copy.
 */
package com.ixravia.vbet;

import android.Manifest;

public class PermissionNames {

    /**
     * The storage permissions that the app needs.
     */
    public static final String[] REQUIRED = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_REQUIRED_ARRAYS = REQUIRED;
}
