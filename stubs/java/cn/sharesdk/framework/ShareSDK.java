// Stands in for ShareSDK's entry class: hands out the sign-in platforms (see Platform), one per
// name, and has nothing to stop.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform of this name (e.g. "SinaWeibo", "Wechat"), made on first use. */
    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(context, name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void stopSDK(Context context) {
        // Nothing runs in the background here, so there is nothing to stop.
    }
}
