package com.qihoo360.saoma;

/**
 * Dimension IDs use type byte 0x08. Sizes are resolved at runtime from these IDs, so a value here
 * never holds a pixel count.
 */
public final class R$dimen {
    public static final int common_font_size_g = 0x7f080016;
    public static final int bar_code_height = 0x7f080014;
    public static final int common_font_size_c = 0x7f080006;
    public static final int common_dialog_bg_radius = 0x7f080013;
    public static final int common_font_size_f = 0x7f080009;
    public static final int common_titlebar_height = 0x7f080017;
    public static final int common_divider_width = 0x7f080012;
    public static final int common_list_row_height_3 = 0x7f08000c;
    public static final int barcode_scan_frame_diminish = 0x7f080015;
    public static final int activity_vertical_margin = 0x7f08001a;
    public static final int activity_horizontal_margin = 0x7f080019;
    public static final int common_titlebar_shadow_height = 0x7f080018;
    public static final int common_btn_bar_height = 0x7f080010;
    public static final int common_btn_bar2_height = 0x7f080011;
    public static final int common_font_size_e = 0x7f080008;
    public static final int common_titlebar_setting_min_width = 0x7f08000f;
    public static final int common_titlebar_content_height = 0x7f08000d;
    public static final int common_font_size_d = 0x7f080007;
    public static final int common_titlebar_setting_height = 0x7f08000e;
    public static final int common_list_row_height_1 = 0x7f08000a;
    public static final int common_list_row_height_2 = 0x7f08000b;
}
