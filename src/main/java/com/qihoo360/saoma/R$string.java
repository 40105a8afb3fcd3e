package com.qihoo360.saoma;

/**
 * String IDs use type byte 0x09. Text is looked up by ID, so renaming a constant without renaming
 * the string resource breaks the lookup.
 */
public final class R$string {
    public static final int hello_world = 0x7f090059;
    public static final int title_activity_weixin = 0x7f09005c;
    public static final int common_cancel = 0x7f090016;
    public static final int done = 0x7f090047;
    public static final int title_activity_url = 0x7f09005b;
    public static final int barcode_scan_result_success_price_symbol = 0x7f090033;
    public static final int barcode_sms_to_chooser_title = 0x7f090026;
    /**
     * app_name has entry 0x0000, the first string in this package's string table.
     */
    public static final int safe_barcode = 0x7f090046;
    public static final int barcode_scan_result_error_no_commodity_bottom = 0x7f09003a;
    public static final int barcode_scan_result_success_price_unit = 0x7f090034;
    public static final int barcode_msg_view_contract_err = 0x7f09001a;
    public static final int barcode_scan_result_success_no_price = 0x7f090035;
    public static final int app_name = 0x7f090000;
    public static final int title_activity_url_show = 0x7f09005a;
    public static final int no_function_can_open_this_file = 0x7f09000d;
    public static final int barcode_scan_result_error_content = 0x7f090038;
    public static final int action_settings = 0x7f090058;
    public static final int barcode_start_service_to_decode_err = 0x7f09001e;
    public static final int title_activity_decode_fail = 0x7f090057;
    public static final int common_setting = 0x7f090018;
    public static final int barcode_msg_add_contract_err = 0x7f090019;
    public static final int barcode_mail_to_chooser_title = 0x7f090025;
    public static final int barcode_scan_result_error_no_commodity_top = 0x7f090039;
    public static final int common_loading = 0x7f090014;
    public static final int bar_code_I_know = 0x7f09004b;
    public static final int bar_code_btn_open_net = 0x7f09004f;
    public static final int bar_code_bubble_bottom = 0x7f090043;
    public static final int bar_code_bubble_top = 0x7f090042;
    public static final int bar_code_camera_block_cause = 0x7f090049;
    public static final int bar_code_camera_block_content = 0x7f09004a;
    public static final int bar_code_camera_use_no_check = 0x7f090048;
    public static final int bar_code_checking = 0x7f090045;
    public static final int bar_code_continue = 0x7f090044;
    public static final int bar_code_create_shortcut = 0x7f09004c;
    public static final int bar_code_create_shortcut_tip = 0x7f090041;
    public static final int bar_code_no_create_shorcut = 0x7f09004d;
    /**
     * The misspellings opne and shorcut belong to the resource names and must stay as written to
     * resolve.
     */
    public static final int bar_code_opne_url = 0x7f090052;
    public static final int bar_code_retry_check = 0x7f09004e;
    public static final int bar_code_scan_abort = 0x7f090050;
    public static final int bar_code_scan_abort_retry = 0x7f090051;
    public static final int bar_code_skip_danger = 0x7f090053;
    public static final int bar_code_wifi_complete = 0x7f090056;
    public static final int bar_code_wifi_connecting = 0x7f090054;
    public static final int bar_code_wifi_error = 0x7f090055;
    public static final int barcode_add_contact_success = 0x7f09001d;
    public static final int barcode_btn_save_contact = 0x7f090021;
    public static final int barcode_camera_guide_content = 0x7f090022;
    public static final int barcode_camera_guide_ok = 0x7f090020;
    public static final int barcode_camera_result_one_dim_title = 0x7f09002c;
    public static final int barcode_camera_result_title = 0x7f090023;
    public static final int barcode_contact_had_added = 0x7f09001c;
    public static final int barcode_copy = 0x7f090028;
    public static final int barcode_dial_to_button_text = 0x7f090027;
    public static final int barcode_insert_contract_err = 0x7f09001b;
    public static final int barcode_scan_doing_rotate = 0x7f09002d;
    public static final int barcode_scan_result_error_no_commodity_confirm = 0x7f09003b;
    public static final int barcode_scan_result_error_no_network_bottom = 0x7f09003d;
    public static final int barcode_scan_result_error_no_network_confirm = 0x7f09003e;
    public static final int barcode_scan_result_error_no_network_top = 0x7f09003c;
    public static final int barcode_scan_result_success_company = 0x7f090031;
    public static final int barcode_scan_result_success_country = 0x7f090030;
    public static final int barcode_scan_result_success_details = 0x7f090037;
    public static final int barcode_scan_result_success_id = 0x7f09002e;
    public static final int barcode_scan_result_success_name = 0x7f09002f;
    public static final int barcode_scan_result_success_price = 0x7f090032;
    public static final int barcode_scan_result_sucess_data_origin = 0x7f090036;
    public static final int barcode_select_picture = 0x7f09001f;
    public static final int barcode_select_picture_can_not_recognize = 0x7f090024;
    public static final int barcode_settings_camera_monitor_summary = 0x7f09002b;
    public static final int barcode_settings_camera_monitor_title = 0x7f09002a;
    public static final int barcode_settings_title = 0x7f090029;
    public static final int common_confirm = 0x7f090015;
    public static final int common_default = 0x7f090017;
    public static final int common_switch_checkbox_off = 0x7f090040;
    public static final int common_switch_checkbox_on = 0x7f09003f;
}
