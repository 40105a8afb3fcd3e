package com.qihoo.haosou.minimal.util;

import android.graphics.Color;

/**
 * Colour strings from configuration files.
 */
public class ColorUtil {

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or a colour name; anything Color cannot read gives fallback.
     */
    public static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        } catch (NullPointerException e) {
            return fallback;
        }
    }
}
