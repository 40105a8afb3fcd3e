/*
 * Maps style names to fixed integer identifiers, one compile-time constant each, with no methods
 * or state. The 18 constants use every value from 2131361792 to 2131361809 exactly once, in an
 * order that differs from declaration order.
 */
package com.qihoo.freewifi.plugin;

public final class StyleRes {

    /** 按钮样式 **/
  public static final int Button = 2131361801;
  /** 灰色按钮 **/
  public static final int Button_Gray = 2131361803;
  /** 绿色按钮 **/
  public static final int Button_Green = 2131361802;
  /** 通知背景样式 **/
  public static final int NotificationBg = 2131361807;

  /**
   * NotificationTitle, NotificationText and NotificationBg take 2131361805, 2131361806 and
   * 2131361807, just after lumo_notice_progress at 2131361804.
   */
  public static final int NotificationText = 2131361806;

  public static final int NotificationTitle = 2131361805;

  public static final int TextAppearance = 2131361792;

  public static final int TextAppearance_Title = 2131361793;

  public static final int Theme = 2131361808;

  public static final int Theme_Dialog = 2131361809;
  /** 通知进度条样式 **/
  public static final int lumo_notice_progress = 2131361804;

  /**
   * Starts a run from 2131361794 to 2131361800. It ends with Widget_Dialog_Title_back, which is
   * one above Widget_TitleView although it is declared before it.
   */
  public static final int Widget = 2131361794;

  public static final int Widget_Button_Dialog = 2131361795;

  public static final int Widget_Button_Dialog_Default = 2131361796;

  public static final int Widget_Dialog_Message = 2131361797;

  public static final int Widget_Dialog_Title = 2131361798;

  public static final int Widget_Dialog_Title_back = 2131361800;

  public static final int Widget_TitleView = 2131361799;
}
