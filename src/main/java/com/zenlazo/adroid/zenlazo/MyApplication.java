/*
 * Holds app-wide static state that the screens read directly: the API base address, the signed-in
 * phone number and job, the screen size in dp and in pixels, and ready-made string arrays for the
 * year, month, hour and minute pickers. The picker arrays are filled when the class loads.
 * Everything else is filled in onCreate. onCreate records the singleton, measures the screen and
 * starts the image loader. It fetches the WeChat and Weibo platforms only when the first-run flag
 * is already false, so until initSdk runs, weixin and weibo stay null.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;

/**
 * 应用入口：保存全局数据（接口地址、屏幕尺寸、选择器的数据），并初始化第三方SDK
 */
public class MyApplication extends Application {

    // 接口基础地址
    public static String URL = "http://api.jobsite.example/";

    // 获取accesstoken时与手机号一起做SHA-256的密钥（服务端用同一个值）
    public static final String SECRET = "zenlazo_app_secret";

    // 当前账号的手机号
    public static String PhoneNumber = "";

    // 当前沟通的职位ID
    public static String JobId = "";

    // 环信昵称
    public static String currentUserNick = "";

    // 屏幕宽（dp，各处经dip2px换算）
    public static int screenWidth;
    // 屏幕宽高（像素）
    public static int screenWidths;
    public static int screenHeights;

    // 第三方登录平台
    public static Platform weixin;
    public static Platform weibo;

    // 选择器：开始年份（今年到1990年，最后是“1990之前”）
    public static String[] yearStart;
    // 选择器：结束年份（“至今”，然后今年到1990年），和yearStart一样长
    public static String[] yearEnd;
    // 选择器：月份 01-12
    public static String[] month = numbers(1, 12);
    // 选择器：小时 00-23
    public static String[] time = numbers(0, 23);
    // 选择器：分钟 00-59
    public static String[] minute = numbers(0, 59);

    static {
        // Worked example: if thisYear were 1992, count is 3 and both arrays get 4 slots. yearStart
        // becomes 1992, 1991, 1990, "1990之前", and yearEnd becomes "至今", 1992, 1991, 1990.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int count = thisYear - 1990 + 1;
        yearStart = new String[count + 1];
        yearEnd = new String[count + 1];
        yearEnd[0] = "至今";
        for (int i = 0; i < count; i++) {
            yearStart[i] = String.valueOf(thisYear - i);
            yearEnd[i + 1] = String.valueOf(thisYear - i);
        }
        yearStart[count] = "1990之前";
    }

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object to anything that runs during or after the
        // rest of startup.
        instance = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, truncated; for example, 1080 px at density 3 gives
        // 360.
        screenWidth = (int) (metrics.widthPixels / metrics.density);
        screenWidths = metrics.widthPixels;
        screenHeights = metrics.heightPixels;

        // 图片加载不涉及隐私，所有页面都要用，启动时就初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 用户以前已经同意过协议（闪屏页不再弹窗），启动时直接初始化SDK
        if (!getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true)) {
            // On a first run the flag defaults to true and this is skipped.
            initSdk(this);
        }
    }

    /**
     * 同意用户协议后初始化SDK
     */
    public static void initSdk(Context context) {
        // Both fields are only assigned here.
        weixin = ShareSDK.getPlatform(context, "Wechat");
        weibo = ShareSDK.getPlatform(context, "SinaWeibo");
    }

    /**
     * Zero-pads values below 10, so numbers(1, 12) gives "01" through "12". The array length is to
     * - from + 1.
     */
    private static String[] numbers(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = (i < 10 ? "0" : "") + i;
        }
        return values;
    }
}
