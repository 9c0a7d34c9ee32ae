/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, or null if MD5 is unavailable.
 */
package com.zendador.android.base_lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @category MD5 摘要，32 位小写十六进制
     * @return String
     */
    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // Each byte gives two characters, high nibble first; the shift and mask keep
                // negative bytes in 0 to 15, so 0xA5 becomes "a5".
                str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
