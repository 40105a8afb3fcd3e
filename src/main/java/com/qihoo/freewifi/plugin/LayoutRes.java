/*
 * Maps layout names to fixed integer identifiers, one compile-time constant each, with no methods
 * or state.
 */
package com.qihoo.freewifi.plugin;

public final class LayoutRes {

  public static final int ap_connecting_dlg = 2130903058;

  public static final int ap_dlg = 2130903059;

  public static final int ap_listview_header = 2130903060;
    /** 连接热点对话框 布局 **/
  public static final int connect_access_point_dialog_layout = 2130903105;

  public static final int connect_layout = 2130903106;

  public static final int dialog_layout = 2130903116;

  public static final int dialog_title_layout = 2130903120;

  public static final int item_nofreeview = 2130903138;

  /**
   * list_header_freed and list_header_locked are consecutive, 2130903140 and 2130903141, and
   * list_item_apinfo follows at 2130903142.
   */
  public static final int list_header_freed = 2130903140;

  public static final int list_header_locked = 2130903141;

  public static final int list_item_apinfo = 2130903142;

  public static final int listview_footer = 2130903143;

  public static final int listview_header = 2130903144;

  public static final int menu_nav_wifi = 2130903148;

  /**
   * Differs from IdRes.view_header (2131493251), so the two are not interchangeable.
   */
  public static final int view_header = 2130903185;

  public static final int view_notice_download = 2130903186;

}
