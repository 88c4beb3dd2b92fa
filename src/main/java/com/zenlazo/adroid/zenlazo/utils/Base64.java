/*
 * encode returns a single line: for example, 3 input bytes become 4 characters with no trailing
 * newline.
 */
package com.zenlazo.adroid.zenlazo.utils;

/**
 * Base64编码（不换行，用于data URI）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
