package com.qihoo360.saoma;

/**
 * View IDs use type byte 0x0c. A layout lookup by ID returns a view only if that layout declares
 * this ID.
 */
public final class R$id {
    public static final int itemshow_country = 0x7f0c0205;
    public static final int barcodefail_back = 0x7f0c00d5;
    public static final int barcodefail_continue = 0x7f0c00d2;
    public static final int itemshow_company = 0x7f0c0206;
    public static final int decodefail_back = 0x7f0c018f;
    public static final int itemshow_back = 0x7f0c0201;
    public static final int camera_error_dialog_button_ensure = 0x7f0c00e2;
    public static final int barcode_id1 = 0x7f0c00ab;
    public static final int barcode_id2 = 0x7f0c00ac;
    public static final int barcode_id3 = 0x7f0c00ad;
    public static final int barcode_id4 = 0x7f0c00ae;
    public static final int barcode_scan_result_sucess_data_origin_text = 0x7f0c00c6;
    public static final int barcode_scan_result_success_name = 0x7f0c00bb;
    public static final int barcode_scan_result_success_id = 0x7f0c00b8;
    public static final int txt_content = 0x7f0c00d3;
    public static final int barcodefail_rl = 0x7f0c00d4;
    public static final int barcode_bottom_part = 0x7f0c00b1;
    public static final int barcode_barcode = 0x7f0c00a9;
    public static final int itemshow_price = 0x7f0c0204;
    public static final int barcode_qrcode_text = 0x7f0c00a8;
    public static final int barcode_title = 0x7f0c00a3;
    public static final int barcode_scan_result_success_company_text = 0x7f0c00c2;
    public static final int barcode_camera_switch = 0x7f0c00cf;
    public static final int barcode_barcode_text = 0x7f0c00aa;
    public static final int barcode_scan_result_success_price = 0x7f0c00c4;
    /**
     * The double underscore is part of the resource name, and the constant must match it exactly.
     */
    public static final int barcode_scan__layout = 0x7f0c00b3;
    public static final int barcode_scan_result_error_bottom_layout = 0x7f0c00cb;
    public static final int barcode_scan_doing_layout = 0x7f0c00b4;
    public static final int barcode_back = 0x7f0c00a4;
    public static final int surface_container = 0x7f0c009b;
    public static final int decodefail_continue = 0x7f0c0192;
    public static final int barcode_layout = 0x7f0c00a0;
    /**
     * The sucess and success spellings both occur in real resource names. Correcting one here
     * without also renaming the resource would break the lookup.
     */
    public static final int preview_mask_for_album = 0x7f0c00af;
    public static final int namecard_phonelist = 0x7f0c0223;
    public static final int barcode_round = 0x7f0c00a1;
    public static final int itemshow_detail = 0x7f0c0207;
    public static final int itemshow_name = 0x7f0c0202;
    public static final int decodefail_ll = 0x7f0c0191;
    public static final int decodefail_rl = 0x7f0c018e;
    public static final int namecard_add = 0x7f0c0226;
    public static final int weixin_tv1 = 0x7f0c02a7;
    public static final int view_select_picture = 0x7f0c00a5;
    public static final int namecard_address = 0x7f0c0225;
    public static final int barcode_scan_result_sucess_name_layout = 0x7f0c00ba;
    public static final int barcode_scan_result_success_country_text = 0x7f0c00bf;
    public static final int barcode_scan_result_success_price_text = 0x7f0c00c5;
    public static final int barcode_scan_result_sucess_content = 0x7f0c00b6;
    public static final int result_error_layout = 0x7f0c00d0;
    public static final int barcode_scan_result_sucess_id_layout = 0x7f0c00b7;
    public static final int barcode_scan_result_success_country = 0x7f0c00be;
    public static final int surface = 0x7f0c009c;
    public static final int barcode_scan_result_error_top_text = 0x7f0c00c9;
    public static final int namecard_name = 0x7f0c0222;
    public static final int barcode_scanner = 0x7f0c00ce;
    public static final int barcode_flashlight = 0x7f0c00a6;
    public static final int barcode_scan_result_sucess_company_layout = 0x7f0c00c0;
    public static final int weixin_tv2 = 0x7f0c02a8;
    public static final int common_btn_bar = 0x7f0c0169;
    public static final int namecard_email = 0x7f0c0224;
    public static final int barcode_scan_result_success_id_text = 0x7f0c00b9;
    public static final int itemshow_barcode = 0x7f0c0203;
    public static final int barcode_scan_result_success_company = 0x7f0c00c1;
    public static final int barcode_scan_result_error_content_text = 0x7f0c00cd;
    public static final int surface_view_bg = 0x7f0c009d;
    public static final int textshow_text = 0x7f0c027f;
    public static final int barcode_scan_result_sucess_price_layout = 0x7f0c00c3;
    public static final int namecard_back = 0x7f0c0221;
    public static final int weixin_imageview = 0x7f0c02a6;
    public static final int barcode_qrcode = 0x7f0c00a7;
    public static final int main_title = 0x7f0c00b2;
    public static final int decodefail_imageview = 0x7f0c0190;
    public static final int barcode_scan_result_sucess_country_layout = 0x7f0c00bd;
    public static final int barcode_scan_result_error_layout = 0x7f0c00c7;
    public static final int textshow_back = 0x7f0c027e;
    public static final int textshow_copy = 0x7f0c0280;
    public static final int barcode_center = 0x7f0c00a2;
    public static final int barcode_scan_result_error_bottom_text = 0x7f0c00ca;
    public static final int mask = 0x7f0c009e;
    public static final int barcode_content_part = 0x7f0c00b0;
    public static final int barcode_scan_result_error_content_area = 0x7f0c00cc;
    public static final int barcode_scan_result_error_top_layout = 0x7f0c00c8;
    public static final int barcode_scan_result_success_name_text = 0x7f0c00bc;
    public static final int barcode_scan_result_sucess_layout = 0x7f0c00b5;
    public static final int barcodefail_img_1 = 0x7f0c00d1;
    public static final int common_btn_left = 0x7f0c0159;
    public static final int common_btn_middle = 0x7f0c015a;
    public static final int common_btn_right = 0x7f0c015b;
    public static final int common_check = 0x7f0c015c;
    public static final int common_check_root = 0x7f0c015d;
    public static final int common_dialog_root = 0x7f0c0160;
    public static final int common_img_back = 0x7f0c0177;
    public static final int common_img_button = 0x7f0c015e;
    public static final int common_img_icon = 0x7f0c016b;
    public static final int common_img_right = 0x7f0c0171;
    public static final int common_img_setting = 0x7f0c0179;
    public static final int common_img_title_left = 0x7f0c0163;
    public static final int common_img_title_right = 0x7f0c0165;
    public static final int common_ll_bottom = 0x7f0c0168;
    public static final int common_ll_btns = 0x7f0c0158;
    public static final int common_ll_content = 0x7f0c0166;
    public static final int common_ll_content_parent = 0x7f0c0161;
    public static final int common_ll_left = 0x7f0c016a;
    public static final int common_ll_middle = 0x7f0c016c;
    public static final int common_ll_right = 0x7f0c016f;
    public static final int common_ll_root = 0x7f0c0157;
    public static final int common_ll_title_bar = 0x7f0c0162;
    public static final int common_loading_bg = 0x7f0c0173;
    public static final int common_loading_icon = 0x7f0c0172;
    public static final int common_loading_symbol = 0x7f0c0175;
    public static final int common_loading_text = 0x7f0c0174;
    public static final int common_red_point = 0x7f0c017a;
    public static final int common_title_bar_shadow = 0x7f0c017b;
    public static final int common_titlebar_root = 0x7f0c0176;
    public static final int common_tv_content = 0x7f0c015f;
    public static final int common_tv_setting = 0x7f0c0178;
    public static final int common_tv_status = 0x7f0c0170;
    public static final int common_tv_summary = 0x7f0c016e;
    public static final int common_tv_title = 0x7f0c016d;
    public static final int common_txt_content = 0x7f0c0167;
    public static final int common_txt_title = 0x7f0c0164;
    /**
     * container has the lowest view ID listed, 0x7f0c0041, well below the barcode range that
     * starts at 0x9b.
     */
    public static final int container = 0x7f0c0041;
    public static final int namecard_listview_item_tv = 0x7f0c0227;
    public static final int namecard_listview_item_with_button_bn = 0x7f0c0228;
    public static final int namecard_listview_item_with_button_tv = 0x7f0c0229;
    public static final int relativelayout_for_hint = 0x7f0c009f;
    public static final int weixin_back = 0x7f0c02a5;
    public static final int weixin_continue = 0x7f0c02a9;
}
