package com.qihoo360.saoma;

/**
 * Attribute IDs all share the prefix 0x7f01. Each value must equal the matching entry in the
 * R$styleable arrays, because styled attributes are read by array position, not by name.
 */
public final class R$attr {
    /**
     * 文本Text的颜色
     */
    public static final int textColor = 0x7f010066;
    /**
     * 文本Text的大小
     */
    public static final int textSize = 0x7f010067;
    /**
     * This attribute belongs to no styleable array in this package, so no index constant reads it.
     */
    public static final int type = 0x7f010068;
    /**
     * 图片Icon的Id
     */
    public static final int icon = 0x7f010069;
    /**
     * 标题Title的Id
     */
    public static final int title = 0x7f01006a;
    /**
     * 标题Title的大小
     */
    public static final int titleSize = 0x7f01006b;
    public static final int paddingTop = 0x7f01006c;
    /**
     * 摘要Summary的Id
     */
    public static final int summary = 0x7f01006d;
    /**
     * 摘要Summary的大小
     */
    public static final int summarySize = 0x7f01006e;
    /**
     * 是否显示Summary
     */
    public static final int show_summary = 0x7f01006f;
    /**
     * 是否显示CheckBox
     */
    public static final int enable_checkbox = 0x7f010070;
    /**
     * The sysopti_pref array holds this attribute at index 8 (sysopti_pref_button). Its background
     * attribute, 0x7f010072, sits at index 9.
     */
    public static final int button = 0x7f010071;
    /**
     * 设置按钮的背景Id
     */
    public static final int button_background = 0x7f010072;
    /**
     * These are declared out of numeric order. The panel_button array still orders them by ID:
     * btn_icon 0x75 at index 0, btn_text 0x76 at index 1, btn_text_color 0x77 at index 2.
     */
    public static final int btn_icon = 0x7f010075;
    public static final int btn_text_color = 0x7f010077;
    /**
     * Button的Text
     */
    public static final int btn_text = 0x7f010076;
    /**
     * img_right (0x73) and show_new (0x74) are the last two sysopti_pref entries, at indexes 10
     * and 11.
     */
    public static final int img_right = 0x7f010073;
    /**
     * 是否显示New
     */
    public static final int show_new = 0x7f010074;
    /**
     * text and size make up CommonLoadingAnim, at indexes 0 and 1.
     */
    public static final int text = 0x7f010078;
    public static final int size = 0x7f010079;
    /**
     * key, value and button_bg make up edit_text_extension, at indexes 0, 1 and 2.
     */
    public static final int key = 0x7f01007a;
    public static final int value = 0x7f01007b;
    public static final int button_bg = 0x7f01007c;
    /**
     * These four attributes make up CircleLayout, in ID order: fromDegrees 0, toDegrees 1, radius
     * 2, second_radius 3.
     */
    public static final int fromDegrees = 0x7f01007d;
    public static final int toDegrees = 0x7f01007e;
    public static final int radius = 0x7f01007f;
    public static final int second_radius = 0x7f010080;
    public static final int maxColCount = 0x7f010081;
    /**
     * PixProgressbar 普通色
     */
    public static final int color_normal = 0x7f010085;
    /**
     * PixProgressbar 总色
     */
    public static final int color_total = 0x7f010086;
    /**
     * PixProgressbar 进度色
     */
    public static final int color_current = 0x7f010087;
    /**
     * PixProgressbar 生长方向
     */
    public static final int grow_direction = 0x7f010088;
    /**
     * The charging attributes appear in reverse order here. By ID, ChargingStatusView holds
     * charging_text (0x82) at index 0, icon_normal (0x83) at index 1 and icon_charging (0x84) at
     * index 2.
     */
    public static final int charging_icon_charging = 0x7f010084;
    public static final int charging_icon_normal = 0x7f010083;

    public static final int charging_text = 0x7f010082;
    /**
     * WeightedLinearLayout带权重的布局
     */
    public static final int majorWeight = 0x7f010089;
    /**
     * minorWeight sits at index 1 of WeightedLinearLayout, after majorWeight at index 0.
     */
    public static final int minorWeight = 0x7f01008a;
}
