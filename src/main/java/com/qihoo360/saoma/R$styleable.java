package com.qihoo360.saoma;

/**
 * Each index constant below is a position in one of the int arrays at the end of this class. For
 * example, sysopti_pref_img_right = 0x0a selects the 11th entry, 0x7f010073. Changing an array
 * without changing its indexes makes reads return the wrong attribute.
 */
public final class R$styleable {
    public static final int ChargingStatusView_charging_icon_charging = 0x00000002;
    public static final int CircleLayout_toDegrees = 0x00000001;
    public static final int DraggableGridView_maxColCount = 0x00000000;
    public static final int PixProgressbar_color_total = 0x00000001;
    public static final int CommonLoadingAnim_size = 0x00000001;
    public static final int ChargingStatusView_charging_text = 0x00000000;
    public static final int PixProgressbar_color_current = 0x00000002;

    public static final int PixProgressbar_color_normal = 0x00000000;
    public static final int WeightedLinearLayout_majorWeight = 0x00000000;
    public static final int WeightedLinearLayout_minorWeight = 0x00000001;
    public static final int CircleLayout_second_radius = 0x00000003;
    public static final int PixProgressbar_grow_direction = 0x00000003;
    public static final int ChargingStatusView_charging_icon_normal = 0x00000001;
    public static final int CommonLoadingAnim_text = 0x00000000;
    public static final int CircleLayout_radius = 0x00000002;
    public static final int CircleLayout_fromDegrees = 0x00000000;
    /**
     * FragmentArguments holds a single framework attribute, so its only index is 0.
     */
    public static final int FragmentArguments_android_label = 0x00000000;
    public static final int edit_text_extension_button_bg = 0x00000002;
    public static final int edit_text_extension_key = 0x00000000;
    public static final int edit_text_extension_value = 0x00000001;
    public static final int panel_button_btn_icon = 0x00000000;
    public static final int panel_button_btn_text = 0x00000001;
    public static final int panel_button_btn_text_color = 0x00000002;
    public static final int sysopti_pref_button = 0x00000008;
    public static final int sysopti_pref_button_background = 0x00000009;
    public static final int sysopti_pref_enable_checkbox = 0x00000007;
    public static final int sysopti_pref_icon = 0x00000000;
    public static final int sysopti_pref_img_right = 0x0000000a;
    public static final int sysopti_pref_paddingTop = 0x00000003;
    public static final int sysopti_pref_show_new = 0x0000000b;
    public static final int sysopti_pref_show_summary = 0x00000006;
    public static final int sysopti_pref_summary = 0x00000004;
    public static final int sysopti_pref_summarySize = 0x00000005;
    public static final int sysopti_pref_title = 0x00000001;
    public static final int sysopti_pref_titleSize = 0x00000002;

    /**
     * Each array lists attribute IDs in ascending order, and the index constants above follow that
     * order, not the order of declaration.
     */
    public static final int[] ChargingStatusView = {
            0x7f010082, 0x7f010083, 0x7f010084
    };
    public static final int[] CircleLayout = {
            0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080
    };
    public static final int[] CommonLoadingAnim = {
            0x7f010078, 0x7f010079
    };
    public static final int[] DraggableGridView = {
            0x7f010081
    };
    /**
     * Its prefix 0x01 marks a platform framework attribute, not one of the app's own 0x7f
     * attributes.
     */
    public static final int[] FragmentArguments = {
            0x01010001
    };
    public static final int[] PixProgressbar = {
            0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088
    };
    public static final int[] WeightedLinearLayout = {
            0x7f010089, 0x7f01008a
    };
    public static final int[] edit_text_extension = {
            0x7f01007a, 0x7f01007b, 0x7f01007c
    };
    public static final int[] panel_button = {
            0x7f010075, 0x7f010076, 0x7f010077
    };
    /**
     * Twelve entries, 0x7f010069 to 0x7f010074, at indexes 0 (icon) through 11 (show_new).
     */
    public static final int[] sysopti_pref = {
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
            0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074
    };
}
