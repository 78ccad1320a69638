/*
 * Static readers of the app's version name, the device model and Android release, and whether any
 * camera hardware exists.
 */
package com.pribero.weiqunbao.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pribero.weiqunbao.PribeRoApplication;

/**
 * 设备信息
 */
public class DeviceUtil {
    public static String getVersion(Context context) {
        try {
            // Any failure, such as the package not being found, yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备是否有摄像头
     */
    public static boolean isCameraCanUse() {
        // Uses the application instance rather than a passed context; it reports hardware
        // presence, not permission or whether the camera is free.
        return PribeRoApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
