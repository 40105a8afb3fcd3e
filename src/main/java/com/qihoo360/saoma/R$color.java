package com.qihoo360.saoma;

/**
 * Color IDs use type byte 0x07. Declaration order is arbitrary, so only the numeric value
 * identifies the resource.
 */
public final class R$color {
    public static final int common_bg_color_5 = 0x7f07005b;
    public static final int barcode_recognize_result_bg = 0x7f070063;
    public static final int barcode_select_picture_text = 0x7f070064;
    public static final int album_press = 0x7f070069;
    public static final int white = 0x7f070000;
    public static final int common_bg_color_3 = 0x7f070059;
    public static final int dialog_text = 0x7f070062;
    public static final int bar_code_black_line = 0x7f070065;
    public static final int common_font_color_1 = 0x7f070051;
    public static final int common_font_color_6 = 0x7f070055;
    public static final int common_dlg_bar_divider = 0x7f070060;
    public static final int bar_code_bubble_text = 0x7f070066;
    /**
     * This ID lies far beyond the other colors (0xe0 against 0x5x–0x7x). The jump alone does not
     * show what kind of resource it is.
     */
    public static final int common_font_color_selector_2 = 0x7f0700e0;
    public static final int common_title_bg_color = 0x7f07005f;
    public static final int common_bg_color_4 = 0x7f07005a;
    public static final int transparent = 0x7f070001;
    public static final int common_font_color_4 = 0x7f070054;
    public static final int dialog_button_unpress = 0x7f070068;
    public static final int common_dlg_bar_btn_pressed = 0x7f070061;
    public static final int card_list_press_color = 0x7f07003a;
    public static final int common_font_color_11 = 0x7f07006f;
    public static final int dialog_button_press_color = 0x7f07006d;
    public static final int common_font_color_10 = 0x7f070058;
    public static final int longclickable_textview_press = 0x7f07006c;
    public static final int common_grey_color1 = 0x7f07005c;
    public static final int dialog_button_normal_color = 0x7f07006e;
    public static final int common_font_color_12 = 0x7f070070;
    public static final int common_transparent = 0x7f07005d;
    public static final int common_font_color_7 = 0x7f070056;
    public static final int album_unpress = 0x7f07006a;
    public static final int common_font_color_2 = 0x7f070052;
    public static final int common_font_color_9 = 0x7f070057;
    public static final int title_bar_back_press = 0x7f07006b;
    public static final int common_title_bar_pressed = 0x7f07005e;
    public static final int common_font_color_3 = 0x7f070053;
    public static final int list_title_settings_text = 0x7f070067;
}
