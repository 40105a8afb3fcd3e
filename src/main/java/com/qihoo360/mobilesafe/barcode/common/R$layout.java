package com.qihoo360.mobilesafe.barcode.common;

/**
 * Layout resource ids for the shared title bar, dialog, list row, checkbox, loading view and
 * bottom button bars.
 */
public final class R$layout {
    public static final int common_bottom_btns_bar1 = 2130903098;
    public static final int common_bottom_btns_bar2 = 2130903099;
    public static final int common_checkbox1 = 2130903100;
    public static final int common_dialog = 2130903101;
    public static final int common_list_row1 = 2130903102;
    public static final int common_loading_anim = 2130903103;
    public static final int common_title_bar = 2130903104;
}
