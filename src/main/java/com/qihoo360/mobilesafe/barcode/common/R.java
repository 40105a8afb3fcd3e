package com.qihoo360.mobilesafe.barcode.common;

public final class R {
    public static final class anim {
        /**
         * Resource id of the loading rotation animation; ids are resolved through the app's Resources
         * and must match the packaged resource table.
         */
        public static final int common_loading_rotate = 2130968577;
    }

    /**
     * Color resource ids; several numbers are skipped in the names, so look each one up by name, not
     * by position.
     */
    public static final class color {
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

    /**
     * Dimension resource ids; read them with getDimension, which returns pixels already scaled for the
     * display.
     */
    public static final class dimen {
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

    /**
     * Drawable resource ids for buttons, checkboxes, list rows, switches and title bar pieces.
     */
    public static final class drawable {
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

    /**
     * View ids for the shared layouts; findViewById with these ids only finds views when one of the
     * R$layout layouts is inflated.
     */
    public static final class id {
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

    /**
     * Layout resource ids for the shared title bar, dialog, list row, checkbox, loading view and
     * bottom button bars.
     */
    public static final class layout {
        public static final int common_bottom_btns_bar1 = 2130903098;
        public static final int common_bottom_btns_bar2 = 2130903099;
        public static final int common_checkbox1 = 2130903100;
        public static final int common_dialog = 2130903101;
        public static final int common_list_row1 = 2130903102;
        public static final int common_loading_anim = 2130903103;
        public static final int common_title_bar = 2130903104;
    }

    /**
     * String resource ids for the shared labels; read them through getString so the current locale
     * applies.
     */
    public static final class string {
        public static final int common_cancel = 2131296278;
        public static final int common_confirm = 2131296277;
        public static final int common_default = 2131296279;
        public static final int common_loading = 2131296276;
        public static final int common_setting = 2131296280;
    }

    /**
     * The only style id here, used for the shared dialog.
     */
    public static final class style {
        public static final int common_dialog = 2131361815;
    }
}
