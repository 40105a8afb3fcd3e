/*
 * Holds four integer constants: the dialog title height, the navigation bar height, the navigation
 * menu width and the banner height.
 */
package com.qihoo.freewifi.plugin;

public final class DimenRes {

    /** 对话框标题高度 **/
	public static final int dialog_title_height = 2131230723;
    /** 导航栏高度 **/
	public static final int navbar_height = 2131230720;
    /** 导航菜单宽度 **/
	public static final int navbar_menu_width = 2131230722;
    /** 横幅高度 **/
	public static final int banner_height = 2131230721;
}
