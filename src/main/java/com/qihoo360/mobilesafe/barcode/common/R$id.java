package com.qihoo360.mobilesafe.barcode.common;

/**
 * View ids for the shared layouts; findViewById with these ids only finds views when one of the
 * R$layout layouts is inflated.
 */
public final class R$id {
    public static final int common_btn_bar = 2131493225;
    public static final int common_btn_left = 2131493209;
    public static final int common_btn_middle = 2131493210;
    public static final int common_btn_right = 2131493211;
    public static final int common_check = 2131493212;
    public static final int common_check_root = 2131493213;
    public static final int common_dialog_root = 2131493216;
    public static final int common_img_back = 2131493239;
    public static final int common_img_button = 2131493214;
    public static final int common_img_icon = 2131493227;
    public static final int common_img_right = 2131493233;
    public static final int common_img_setting = 2131493241;
    public static final int common_img_title_left = 2131493219;
    public static final int common_img_title_right = 2131493221;
    public static final int common_ll_bottom = 2131493224;
    public static final int common_ll_btns = 2131493208;
    public static final int common_ll_content = 2131493222;
    public static final int common_ll_content_parent = 2131493217;
    public static final int common_ll_left = 2131493226;
    public static final int common_ll_middle = 2131493228;
    public static final int common_ll_right = 2131493231;
    public static final int common_ll_root = 2131493207;
    public static final int common_ll_title_bar = 2131493218;
    public static final int common_loading_bg = 2131493235;
    public static final int common_loading_icon = 2131493234;
    public static final int common_loading_symbol = 2131493237;
    public static final int common_loading_text = 2131493236;
    public static final int common_red_point = 2131493242;
    public static final int common_title_bar_shadow = 2131493243;
    public static final int common_titlebar_root = 2131493238;
    public static final int common_tv_content = 2131493215;
    public static final int common_tv_setting = 2131493240;
    public static final int common_tv_status = 2131493232;
    public static final int common_tv_summary = 2131493230;
    public static final int common_tv_title = 2131493229;
    public static final int common_txt_content = 2131493223;
    public static final int common_txt_title = 2131493220;
}
