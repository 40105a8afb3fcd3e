package com.qihoo.haosou._public.funccount;

/**
 * Marker for classes that keep the app's preference keys.
 */
public interface PreferenceKeys {
}
