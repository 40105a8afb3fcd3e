/*
 * Hashes strings to lowercase hex MD5 and, separately, checks a shelf flag kept in preferences
 * opened in multi-process mode.
 */
package com.qihoo.haosou.minimal.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.qihoo.haosou.minimal.QihooApplication;

import java.security.MessageDigest;

public class DigestUtil {

    public static String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it.
            md.update(input.getBytes());
            return toHex(md.digest()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the input comes back unchanged instead of a hash.
        return input;
    }
    public static String toHex(byte[] input) {
        final char hexDigists[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char str[] = new char[input.length * 2];
        int k = 0;
        for (byte byte0 : input) {
            // Each byte becomes two characters, high nibble first; the mask cancels sign
            // extension, so byte 0xAB (-85) gives 'A' then 'B'.
            str[k++] = hexDigists[byte0 >>> 4 & 0xf];
            str[k++] = hexDigists[byte0 & 0xf];
        }
        return new String(str);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isShelfEmpty() {
        SharedPreferences preferences = QihooApplication.getInstance().getSharedPreferences(
                "reader_shelf_data", Context.MODE_MULTI_PROCESS);
        // The shelf counts as empty unless the stored value is exactly "notnull", so a missing key
        // also means empty.
        return !"notnull".equals(preferences.getString("reader_shelf_key", ""));
    }
}
