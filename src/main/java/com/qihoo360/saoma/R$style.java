package com.qihoo360.saoma;

/**
 * Style IDs use type byte 0x0a. AppTheme is declared after AppBaseTheme and its ID is one higher.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f0a0012;
    /**
     * Application theme.
     */
    public static final int AppTheme = 0x7f0a0013;
    public static final int QihooDialog = 0x7f0a0019;
    public static final int VideoProgressBar = 0x7f0a0016;
    public static final int activity_settings_divider = 0x7f0a0018;
    public static final int common_dialog = 0x7f0a0017;
}
