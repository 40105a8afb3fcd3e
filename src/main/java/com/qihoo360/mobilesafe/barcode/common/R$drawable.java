package com.qihoo360.mobilesafe.barcode.common;

/**
 * Drawable resource ids for buttons, checkboxes, list rows, switches and title bar pieces.
 */
public final class R$drawable {
    /**
     * The entries with _normal, _pressed or _disabled suffixes are the per-state images; the name
     * without a suffix is the one set on a view.
     */
    public static final int common_bar_btn_container = 2130837587;
    public static final int common_bar_btn_lb = 2130837588;
    public static final int common_bar_btn_mb = 2130837589;
    public static final int common_bar_btn_rb = 2130837590;
    public static final int common_bottom_btn_bg = 2130837591;
    /**
     * Although it is listed with the drawables, CommonBtnB reads this id with getColorStateList to
     * get its text color, so it must stay a color state list.
     */
    public static final int common_btn_a_txt_color = 2130837592;
    public static final int common_btn_b = 2130837593;
    public static final int common_btn_b_disabled = 2130837594;
    public static final int common_btn_b_normal = 2130837595;
    public static final int common_btn_b_pressed = 2130837596;
    public static final int common_btn_close1 = 2130837597;
    public static final int common_btn_d = 2130837598;
    public static final int common_btn_d_normal = 2130837599;
    public static final int common_btn_d_pressed = 2130837600;
    /**
     * CommonBtnD loads this id with getColorStateList in the same way.
     */
    public static final int common_btn_d_txt_color = 2130837601;
    public static final int common_btn_e = 2130837602;
    public static final int common_btn_e_disabled = 2130837603;
    public static final int common_btn_e_normal = 2130837604;
    public static final int common_btn_e_pressed = 2130837605;
    public static final int common_checkbox1_checked = 2130837606;
    public static final int common_checkbox1_checked_disabled = 2130837607;
    public static final int common_checkbox1_halfchecked = 2130837608;
    public static final int common_checkbox1_halfchecked_disabled = 2130837609;
    public static final int common_checkbox1_unchecked = 2130837610;
    public static final int common_checkbox1_unchecked_disabled = 2130837611;
    public static final int common_close1_normal = 2130837612;
    public static final int common_close1_pressed = 2130837613;
    public static final int common_dialog_shadow = 2130837614;
    public static final int common_dialog_shape = 2130837615;
    public static final int common_icon15 = 2130837616;
    public static final int common_icon29 = 2130837617;
    public static final int common_list_row1 = 2130837618;
    public static final int common_list_row1_frame_b = 2130837619;
    public static final int common_list_row1_frame_b_normal = 2130837620;
    public static final int common_list_row1_frame_b_pressed = 2130837621;
    public static final int common_list_row1_frame_t = 2130837622;
    public static final int common_list_row1_frame_t_normal = 2130837623;
    public static final int common_list_row1_frame_t_pressed = 2130837624;
    public static final int common_list_row1_frame_tb = 2130837625;
    public static final int common_list_row1_frame_tb_normal = 2130837626;
    public static final int common_list_row1_frame_tb_pressed = 2130837627;
    public static final int common_loading_inside = 2130837628;
    public static final int common_loading_outside = 2130837629;
    public static final int common_switch_green_disable = 2130837630;
    public static final int common_switch_green_enable = 2130837631;
    public static final int common_switch_grey_disable = 2130837632;
    public static final int common_switch_grey_enable = 2130837633;
    public static final int common_switch_red_disable = 2130837634;
    public static final int common_switch_red_enable = 2130837635;
    public static final int common_title_bar_back = 2130837636;
    public static final int common_title_bar_more = 2130837637;
    public static final int common_title_bar_setting_btn = 2130837638;
    public static final int common_title_bar_setting_btn_normal = 2130837639;
    public static final int common_title_bar_setting_btn_pressed = 2130837640;
    public static final int common_title_right = 2130837641;
}
