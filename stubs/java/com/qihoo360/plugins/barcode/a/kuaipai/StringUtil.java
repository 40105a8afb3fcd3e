/*
 * Stand-in for the product-lookup server's request signing. The real signature algorithm and its
 * secret are not part of this build; here the signature is the lowercase hex MD5 of the scanned
 * code (UTF-8), which the local stub server recomputes from the "qrcode" parameter to check
 * "signature".
 */
package com.qihoo360.plugins.barcode.a.kuaipai;

import java.security.MessageDigest;

public class StringUtil {

    /**
     * Signature sent with a lookup of code, e.g. "6901234567892" gives the MD5 hex of those
     * digits; "" if the digest cannot be made.
     */
    public static String getKuaipaiApiKey(String code) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(code.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >>> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
