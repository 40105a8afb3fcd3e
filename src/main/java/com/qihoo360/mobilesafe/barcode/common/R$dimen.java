package com.qihoo360.mobilesafe.barcode.common;

/**
 * Dimension resource ids; read them with getDimension, which returns pixels already scaled for the
 * display.
 */
public final class R$dimen {
    public static final int common_btn_bar2_height = 2131230737;
    public static final int common_btn_bar_height = 2131230736;
    public static final int common_dialog_bg_radius = 2131230739;
    public static final int common_divider_width = 2131230738;
    /**
     * CustomBtn uses common_font_size_d as the default button text size.
     */
    public static final int common_font_size_c = 2131230726;
    public static final int common_font_size_d = 2131230727;
    public static final int common_font_size_e = 2131230728;
    public static final int common_font_size_f = 2131230729;
    public static final int common_list_row_height_1 = 2131230730;
    public static final int common_list_row_height_2 = 2131230731;
    public static final int common_list_row_height_3 = 2131230732;
    public static final int common_titlebar_content_height = 2131230733;
    public static final int common_titlebar_setting_height = 2131230734;
    public static final int common_titlebar_setting_min_width = 2131230735;
}
