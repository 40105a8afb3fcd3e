/*
 * Maps string names to fixed integer identifiers, one compile-time constant each, with no methods
 * or state.
 */
package com.qihoo.freewifi.plugin;

public final class StringRes {

    /** 　应用程序名称 **/
  public static final int app_name = 2131296256;
  public static final int connect = 2131296267;
  /**
   * The three finding_wifi_header constants take 2131296264 to 2131296266 in the order text,
   * normal, ready.
   */
  public static final int finding_wifi_headernormal = 2131296265;
  public static final int finding_wifi_headerready = 2131296266;
  public static final int finding_wifi_headertext = 2131296264;
    /** 列表底部正常提示 **/
  public static final int listview_footer_hint_normal = 2131296260;
  public static final int listview_footer_hint_ready = 2131296261;
  /**
   * The listview header hints take 2131296257 to 2131296259 in the order normal, ready, loading,
   * and the footer hints continue at 2131296260 and 2131296261.
   */
  public static final int listview_header_hint_loading = 2131296259;
    /** 列表头部正常提示 **/
  public static final int listview_header_hint_normal = 2131296257;
    /** 列表头部准备刷新提示 **/
  public static final int listview_header_hint_ready = 2131296258;
    /** 无密码 **/
  public static final int none_password = 2131296262;
  public static final int empty = 2131296263;
  /**
   * Same name as IdRes.username but a different value, so the two are not interchangeable.
   */
  public static final int username = 2131296268;
}
