/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and writes the 32-byte digest as 64 lowercase
 * hex characters; a null text throws from getBytes.
 */
package com.zenlazo.adroid.zenlazo.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256摘要，结果为小写十六进制
 */
public class ShaUtil {

    public String SHA256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff passes a value in 0..255, e.g. byte -1 becomes 255 and prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
