/* Stand-in for a permission helper (com.jf.permissonutils, not served): whether a permission is granted. */
package com.jf.permissonutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
