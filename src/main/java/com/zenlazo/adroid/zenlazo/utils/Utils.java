/*
 * Static helpers that report facts about the device build, the installed packages and the current
 * task; package lookups turn NameNotFoundException into "" or false rather than throwing.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.UUID;

/**
 * 设备和应用信息
 */
public class Utils {

    // 32位UUID（去掉横线）
    public static String getUUID32() {
        // A random UUID has 36 characters; removing its four dashes leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // 手机品牌
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    // 手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    // 系统版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // 应用版本名
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 是否安装了某个应用
    public static boolean isInstall(String packageName, Context context) {
        try {
            // Only whether the lookup succeeds matters; flags 0 requests no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 某个Activity是否在前台（本应用任务栈的最上面）
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for only the most recent task; on newer Android versions it
        // reports only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // A null top activity counts as not in the foreground, and className must be the fully
        // qualified class name to match.
        return top != null && className.equals(top.getClassName());
    }
}
