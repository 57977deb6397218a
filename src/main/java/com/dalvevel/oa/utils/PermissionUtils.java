/*
 * Checks one runtime permission and, when it is not granted, requests a whole set of permissions
 * at once under a fixed request code.
 */
package com.dalvevel.oa.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

    /**
     * The outcome arrives in the activity's onRequestPermissionsResult with this code, which the
     * activity has to match.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;

    /**
     * @param permissions 未授权时一起申请的权限
     * @param permission  要检查的权限
     * @return 已授权返回 true; 否则申请权限并返回 false
     */
    public static boolean checkPermission(Activity activity, String[] permissions, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false means only that permissions were asked for, not
        // that they were refused.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
        return false;
    }
}
