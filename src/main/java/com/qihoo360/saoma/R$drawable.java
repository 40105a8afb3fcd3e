package com.qihoo360.saoma;

/**
 * Drawable IDs use type byte 0x02. Entries are not sorted, and gaps between values belong to
 * drawables that are not listed in this class.
 */
public final class R$drawable {
    /**
     * The video_loading entries (0x1fe–0x200) are among the highest drawable IDs listed here.
     */
    public static final int video_loading_bg = 0x7f0201ff;
    public static final int namecard_dial_background = 0x7f020167;
    public static final int setting_item_selector = 0x7f0201c0;
    public static final int qrcode_press = 0x7f020191;
    public static final int green_button = 0x7f0200c5;
    public static final int common_list_row1_frame_t = 0x7f020076;
    public static final int green_button_press = 0x7f0200ca;
    public static final int green_button_unpress = 0x7f0200cb;
    public static final int flash_on = 0x7f0200b9;
    public static final int common_list_row1_frame_b = 0x7f020073;
    public static final int common_list_row1_frame_tb = 0x7f020079;
    public static final int common_bottom_btn_bg = 0x7f020057;
    public static final int common_list_row1_frame_t_pressed = 0x7f020078;
    public static final int common_icon29 = 0x7f020071;
    public static final int dialog_button_selector = 0x7f020098;
    public static final int common_checkbox1_checked_disabled = 0x7f020067;
    public static final int video_loading = 0x7f0201fe;
    public static final int dialog_button_press = 0x7f020097;
    public static final int arrow_background = 0x7f020004;
    public static final int barcode_press = 0x7f020014;
    public static final int flash_off = 0x7f0200b8;
    public static final int common_list_row1_frame_b_normal = 0x7f020074;
    public static final int common_bar_btn_container = 0x7f020053;
    public static final int album_background = 0x7f020000;
    public static final int video_loading_icon = 0x7f020200;
    public static final int barcode_unpress = 0x7f020017;
    public static final int common_dialog_shape = 0x7f02006f;
    public static final int arrow_press = 0x7f020007;
    public static final int common_switch_grey_enable = 0x7f020081;
    public static final int common_btn_b_normal = 0x7f02005b;
    public static final int arrow_unpress = 0x7f02000a;
    public static final int common_icon15 = 0x7f020070;
    public static final int dial_press = 0x7f020091;
    public static final int common_bar_btn_rb = 0x7f020056;
    public static final int barcode_scan_frame = 0x7f020016;
    public static final int common_list_row1_frame_b_pressed = 0x7f020075;
    public static final int dialog_background = 0x7f020093;
    public static final int common_bar_btn_mb = 0x7f020055;
    public static final int common_btn_b_pressed = 0x7f02005c;
    public static final int common_close1_normal = 0x7f02006c;
    public static final int common_loading_outside = 0x7f02007d;
    public static final int dialog_title_bg = 0x7f02009d;
    public static final int longclickable_textview_background = 0x7f020144;
    public static final int common_checkbox1_checked = 0x7f020066;
    public static final int dialog_button_background = 0x7f020096;
    public static final int common_loading_inside = 0x7f02007c;
    public static final int common_checkbox1_halfchecked_disabled = 0x7f020069;
    public static final int common_switch_red_disable = 0x7f020082;
    public static final int common_btn_d_normal = 0x7f02005f;
    public static final int nointernet = 0x7f020185;
    public static final int common_switch_grey_disable = 0x7f020080;
    public static final int common_btn_e_normal = 0x7f020064;
    public static final int common_title_right = 0x7f020089;
    public static final int barcode_scan_cursor = 0x7f020015;
    public static final int common_btn_d_pressed = 0x7f020060;
    public static final int common_btn_e = 0x7f020062;
    public static final int common_title_bar_setting_btn = 0x7f020086;
    public static final int common_btn_d = 0x7f02005e;
    public static final int dial_unpress = 0x7f020092;
    public static final int common_btn_e_pressed = 0x7f020065;
    public static final int qrcode_unpress = 0x7f020192;
    public static final int common_switch_green_enable = 0x7f02007f;
    public static final int common_switch_green_disable = 0x7f02007e;
    public static final int common_checkbox1_unchecked_disabled = 0x7f02006b;
    public static final int common_switch_red_enable = 0x7f020083;
    public static final int menubar_back_n = 0x7f020148;
    public static final int error = 0x7f0200b5;
    public static final int common_checkbox1_halfchecked = 0x7f020068;
    public static final int common_dialog_shadow = 0x7f02006e;
    public static final int common_close1_pressed = 0x7f02006d;
    public static final int common_btn_a_txt_color = 0x7f020058;
    public static final int common_btn_b_disabled = 0x7f02005a;
    public static final int common_list_row1_frame_tb_pressed = 0x7f02007b;
    public static final int common_btn_b = 0x7f020059;
    public static final int common_list_row1 = 0x7f020072;
    public static final int arrow_back_selector = 0x7f020003;
    public static final int common_bar_btn_lb = 0x7f020054;
    public static final int common_btn_close1 = 0x7f02005d;
    public static final int common_btn_d_txt_color = 0x7f020061;
    public static final int common_btn_e_disabled = 0x7f020063;
    public static final int common_checkbox1_unchecked = 0x7f02006a;
    public static final int common_list_row1_frame_t_normal = 0x7f020077;
    public static final int common_list_row1_frame_tb_normal = 0x7f02007a;
    public static final int common_title_bar_back = 0x7f020084;
    public static final int common_title_bar_more = 0x7f020085;
    public static final int common_title_bar_setting_btn_normal = 0x7f020087;
    public static final int common_title_bar_setting_btn_pressed = 0x7f020088;
}
