package com.qihoo360.mobilesafe.barcode.common;

/**
 * String resource ids for the shared labels; read them through getString so the current locale
 * applies.
 */
public final class R$string {
    public static final int common_cancel = 2131296278;
    public static final int common_confirm = 2131296277;
    public static final int common_default = 2131296279;
    public static final int common_loading = 2131296276;
    public static final int common_setting = 2131296280;
}
