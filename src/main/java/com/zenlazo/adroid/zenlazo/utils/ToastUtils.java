/*
 * Shows a message as a short Android toast through one static call that takes a Context.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
