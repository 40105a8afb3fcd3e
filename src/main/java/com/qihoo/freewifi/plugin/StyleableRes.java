/*
 * Pairs attribute arrays with index constants into them. Each int[] lists four attribute
 * identifiers, and each constant named Array_attr gives the position of that attribute in the
 * array of the same prefix. Every index is between 0 and 3, matching the four-element arrays. For
 * example, Loading_src1 is 2, so it selects Loading[2], which is 2130771976.
 */
package com.qihoo.freewifi.plugin;

public final class StyleableRes {

    /** 对话框按钮样式 **/
  public static final int Dialog_dialogButtonStyle = 2;
    /** 对话框默认按钮样式 **/
  public static final int Dialog_dialogDefaultButtonStyle = 3;
    /** 对话框内容文本样式 **/
  public static final int Dialog_dialogMessageTextStyle = 1;
    /** 对话框标题样式 **/
  public static final int Dialog_dialogTitleTextStyle = 0;
    /** 钟表方向 **/
  public static final int Loading_clockdirection = 3;
    /** 钟表持续周期 **/
  public static final int Loading_duration = 1;
    /** 钟表第一张图片 **/
  public static final int Loading_src = 0;
    /** 钟表第二张图片 **/
  public static final int Loading_src1 = 2;

  /**
   * The TitleView indices 0, 1, 2 and 3 pick 16842964, 16843033, 16843087 and 2130771971 in turn.
   */
  public static final int TitleView_android_background = 0;

  public static final int TitleView_android_src = 1;

  public static final int TitleView_android_text = 2;
    /** 标题文本样式 **/
  public static final int TitleView_titleTextStyle = 3;

    /** 对话框属性 **/
  public static final int[] Dialog = {
    2130771972, 2130771973, 2130771974, 2130771975 };
  /**
   * final fixes only the array reference, so the elements of this and the other arrays can still
   * be written. Each index constant assumes the elements keep this order: for example,
   * Loading_clockdirection 3 picks 2130771977.
   */
  public static final int[] Loading = {
    2130771969, 2130771970, 2130771976, 2130771977 };
  public static final int[] TitleView = {
    16842964, 16843033, 16843087, 2130771971 };
}
