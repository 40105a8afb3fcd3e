/*
 * Maps drawable names to fixed integer identifiers, one public static final int per image,
 * background, selector or icon, with no methods or state. Each field is a compile-time constant,
 * so its value is copied into every class that reads it when that class is compiled. Changing a
 * value here does not reach callers that were already compiled until they are rebuilt. Every value
 * in the class is distinct, so a comparison by value never mixes up two names.
 */
package com.qihoo.freewifi.plugin;

public final class DrawableRes {

    /** 登录中 **/
    public static final int banner_icon_loging = 2130837521;
    /** 无网络 **/
    public static final int banner_icon_no_internet = 2130837522;
    /** 安全 **/
    public static final int banner_icon_safe = 2130837523;

    /** 公告背景 **/
    public static final int bg_announce = 2130837528;

    /** 列表选择背景 **/
    public static final int bg_list_selector = 2130837529;

    /** 导航按钮背景 **/
    public static final int bg_nav_button = 2130837530;

    /** 导航菜单项背景 **/
    public static final int bg_nav_menu_item = 2130837531;

    /** 灰色空心圆角按钮 */
    public static final int btn_gray_corner_hollow = 2130837537;
    /** 灰色按钮 普通 */
    public static final int btn_gray_normal = 2130837538;
    /** 灰色按钮 按下*/
    public static final int btn_gray_press = 2130837539;
    /** 绿色带圆角按钮背景 **/
    public static final int btn_green_corner = 2130837540;
    /** 绿色对话框按钮样式 */
    public static final int btn_green_dialog = 2130837541;
    /**
     * Ends the consecutive button run: btn_gray_corner_hollow starts at 2130837537, each following
     * button constant adds one, and this one is 2130837542.
     */
    public static final int btn_list_cell = 2130837542;
    /** 对话框背景 **/
    public static final int dialog_bg = 2130837652;
    /** 对话框按钮背景 **/
    public static final int dialog_btn_bg = 2130837653;
    /** 编辑框背景 **/
    public static final int edit_text_bg = 2130837677;
    /** 错误编辑框背景 **/
    public static final int edit_text_bg_error = 2130837678;
    /** 获取焦点时编辑框背景 **/
    public static final int edit_text_focus_bg = 2130837679;
    /** 获取焦点时编辑框错误背景 **/
    public static final int edit_text_focus_bg_error = 2130837680;
    /** 编辑框普通背景 **/
    public static final int edit_text_normal_bg = 2130837681;
    /** 引导页复选框 选中 */
    public static final int guide_cb_checked = 2130837713;
    /** 引导页复选框 未选中 */
    public static final int guide_cb_unchecked = 2130837714;
    /** 复选框背景 */
    public static final int guide_ux_cb_bg = 2130837719;
    /** 免认证头部样式 */
    public static final int header_freed = 2130837720;
    /** 锁定头部样式 */
    public static final int header_locked = 2130837721;
    /** 连接中图标 **/
    public static final int icon_connecting = 2130837779;
    /** 安装应用图标 **/
    public static final int icon_installapp = 2130837780;
    /**
     * The icon_ constants run without gaps from icon_connecting at 2130837779 to icon_toshare at
     * 2130837787, so this one is between icon_installapp and icon_needlogin at 2130837781. The id_
     * constants continue from 2130837788.
     */
    public static final int icon_louder = 2130837781;
    /** 需要登录图标 **/
    public static final int icon_needlogin = 2130837782;
    /** 没有网 图标 */
    public static final int icon_nointernet = 2130837783;
    /** 安全图标 **/
    public static final int icon_safe = 2130837784;
    /** 分享 图标 **/
    public static final int icon_share = 2130837785;
    public static final int icon_shared = 2130837786;
    /** 待分享图标 **/
    public static final int icon_toshare = 2130837787;
    /** 中国电信图标 默认 **/
    public static final int id_chinanet = 2130837788;
    /** 中国联通 图标 默认 **/
    public static final int id_chinaunicom = 2130837789;
    /** 中国移动 图标 默认 **/
    public static final int id_cmcc = 2130837790;
    /** 默认图标 **/
    public static final int id_default = 2130837791;
    /** 锁定图标 **/
    public static final int id_locked = 2130837792;

    /** 分割线 图标 **/
    public static final int list_divider = 2130838031;

    /** 列表选择器 **/
    public static final int list_selector = 2130837802;

    public static final int listview_arrow = 2130837803;

    /**
     * Shares its name with IdRes.loading, which holds a different value (2131492992), so only the
     * class qualifier decides which identifier a caller gets.
     */
    public static final int loading = 2130837804;

    /** 锁定Wifi 图标1 **/
    public static final int lock_wifi_signal_icon1 = 2130837825;
    /**
     * lock_wifi_signal_icon1 to 3 take the consecutive values 2130837825 to 2130837827, so the
     * suffix and the value rise together.
     */
    public static final int lock_wifi_signal_icon2 = 2130837826;
    public static final int lock_wifi_signal_icon3 = 2130837827;

    public static final int menu_icon_download = 2130837830;

    public static final int menu_icon_refresh = 2130837831;

    public static final int nav_back = 2130837864;

    public static final int nav_background = 2130837865;

    public static final int nav_icon_refresh = 2130837866;

    public static final int notice_progress = 2130837894;

    public static final int password_hide_icon = 2130837896;

    public static final int password_icon = 2130837897;

    public static final int password_show_icon = 2130837898;

    public static final int stat_sys_download_anim0 = 2130837974;

    /**
     * wifi_signal_icon, its three numbered variants and wifi_signal_icon_locked take the five
     * consecutive values 2130838024 to 2130838028.
     */
    public static final int wifi_signal_icon = 2130838024;

    public static final int wifi_signal_icon1 = 2130838025;

    public static final int wifi_signal_icon2 = 2130838026;

    public static final int wifi_signal_icon3 = 2130838027;

    public static final int wifi_signal_icon_locked = 2130838028;

    /**
     * Declared before dialog_btn_pressed_bg yet one higher in value, 2130838030 against
     * 2130838029, so refer to these two by name and do not rely on declaration order.
     */
    public static final int dialog_btn_normal_bg = 2130838030;

    public static final int dialog_btn_pressed_bg = 2130838029;
}
