/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as hex.
 */
package com.galvafen.sdk.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * @return the MD5 of the UTF-8 bytes as lower-case hex
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a byte of -1 into 255, printed "ff", and %02x pads 10 to
                // "0a", giving 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
