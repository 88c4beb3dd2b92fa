// Stands in for UpYun's UpYunUtils: the MD5 digest, as lowercase hex, that the uploader is given
// instead of the password.
package com.upyun.library.utils;

import okio.ByteString;

public class UpYunUtils {

    public static String md5(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
