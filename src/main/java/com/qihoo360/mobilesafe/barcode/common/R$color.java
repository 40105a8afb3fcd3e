package com.qihoo360.mobilesafe.barcode.common;

/**
 * Color resource ids; several numbers are skipped in the names, so look each one up by name, not
 * by position.
 */
public final class R$color {
    public static final int common_bg_color_3 = 2131165273;
    public static final int common_bg_color_4 = 2131165274;
    public static final int common_bg_color_5 = 2131165275;
    public static final int common_dlg_bar_btn_pressed = 2131165281;
    public static final int common_dlg_bar_divider = 2131165280;
    public static final int common_font_color_1 = 2131165265;
    public static final int common_font_color_10 = 2131165272;
    public static final int common_font_color_2 = 2131165266;
    public static final int common_font_color_3 = 2131165267;
    public static final int common_font_color_4 = 2131165268;
    public static final int common_font_color_6 = 2131165269;
    public static final int common_font_color_7 = 2131165270;
    public static final int common_font_color_9 = 2131165271;
    /**
     * This id refers to a selector, so load it with getColorStateList rather than getColor.
     */
    public static final int common_font_color_selector_2 = 2131165408;
    public static final int common_grey_color1 = 2131165276;
    public static final int common_title_bar_pressed = 2131165278;
    public static final int common_title_bg_color = 2131165279;
    public static final int common_transparent = 2131165277;
}
