/*
 * Converts full-width characters in a query to their half-width ASCII forms, returning an empty
 * string for null or empty input.
 */
package com.qihoo.haosou.minimal.util;

import android.text.TextUtils;

public class HalfWidthConverter {
    public static String toHalfWidth(String query) {
        if (TextUtils.isEmpty(query)) {
            return "";
        }

        char[] c = query.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            // Full-width forms U+FF01 to U+FF5E shift down by 65248, e.g. full-width A (65313)
            // becomes 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }
}
