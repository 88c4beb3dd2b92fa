/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.zenlazo.adroid.zenlazo;

public final class Manifest {

    public static final class permission {

        //极光消息推送
        public static final String JPUSH_MESSAGE = "com.zenlazo.adroid.zenlazo.permission.JPUSH_MESSAGE";
    }
}
