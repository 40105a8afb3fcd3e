package com.qihoo360.saoma;

/**
 * Layout IDs use type byte 0x03. Each portrait and landscape pair is a separate resource with its
 * own ID.
 */
public final class R$layout {
    public static final int decodefail = 0x7f030046;
    public static final int barcodefail = 0x7f03001f;
    public static final int namecard = 0x7f03006d;
    public static final int common_loading_anim = 0x7f03003f;
    public static final int common_bottom_btns_bar1 = 0x7f03003a;
    public static final int common_bottom_btns_bar2 = 0x7f03003b;
    public static final int weixin = 0x7f03009b;
    public static final int common_list_row1 = 0x7f03003e;
    public static final int namecard_listview_item = 0x7f03006e;
    public static final int barcode_result_view_portrait = 0x7f03001b;
    public static final int barcode_preview_layout = 0x7f030017;
    public static final int barcode_scan_result_portrait_view = 0x7f03001c;
    public static final int textshow = 0x7f03008b;
    public static final int barcode_result_contact_landscape = 0x7f030018;
    public static final int barcode_result_contact_portrait = 0x7f030019;
    public static final int barcode_result_view_landscape = 0x7f03001a;
    public static final int barcode_scanner_layout = 0x7f03001d;
    public static final int barcode_settings_activity = 0x7f03001e;
    public static final int camera_error_dialog = 0x7f030022;
    public static final int common_checkbox1 = 0x7f03003c;
    public static final int common_dialog = 0x7f03003d;
    public static final int common_title_bar = 0x7f030040;
    public static final int itemshow = 0x7f030063;
    public static final int namecard_listview_item_with_button = 0x7f03006f;
}
