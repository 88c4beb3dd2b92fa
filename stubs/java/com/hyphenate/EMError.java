// Stands in for Hyphenate's EMError: the codes a chat call's onError reports.
package com.hyphenate;

public class EMError {

    public static final int USER_ALREADY_LOGIN = 200;
}
