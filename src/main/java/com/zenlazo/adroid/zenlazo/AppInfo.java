/*
 * Collects device and app details into static fields filled once, when the class first loads;
 * _time() instead reads the clock on each call, so each use gets a fresh timestamp.
 */
package com.zenlazo.adroid.zenlazo;

import com.zenlazo.adroid.zenlazo.utils.Utils;

/*********
 *
 * 应用公共的信息
 *
 *********/
public class AppInfo {

    // 设备uuid
    public static String _uuid = Utils.getUUID32();
    // 设备类型，安卓端为2
    public static int _type = 2;
    // 设备子级类型，品牌加型号
    public static String _sub_type = Utils.getDeviceBrand() + Utils.getSystemModel();
    // 并非API版本，而是应用版本号
    public static String _app_version = Utils.getVersionName(MyApplication.getInstance()) ;
    // 系统版本
    public static String _system_version = Utils.getSystemVersion();
    // 系统时间
    public static long _time() {
        return System.currentTimeMillis();
    }
}
