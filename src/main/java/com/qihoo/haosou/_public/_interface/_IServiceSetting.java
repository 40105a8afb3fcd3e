/*
 * Contract for reading and writing a set of service settings. It covers boolean switches for push,
 * the quick search bar, the copy and screenshot services, the float window and the MoSo options.
 * It also holds a saved icon position, date strings, and the push float window's URLs, visibility
 * flag and message. Each setting pairs a getter with one or more setters.
 */
package com.qihoo.haosou._public._interface;

import android.graphics.Point;

public interface _IServiceSetting {
	public  boolean IsPushOpen();
	public  boolean IsShowQuickSearchBar();
	public  boolean IsCopyServiceStart();
	public  boolean IsScreenShotServiceStart();
	public  boolean IsFloatWinShow();
	public  boolean IsUserSetFloatWin();
	public  void SetPushOpen(boolean status);
	public  void SetShowQuickSearchBar(boolean status);
	public  void SetCopyServiceStatus( boolean status);
	public  void SetScreenShotServiceStatus( boolean status);
	public  void SetFloatWinStatus(boolean status);
	public  void _SetCopyServiceStatus( boolean status);
	public  void _SetScreenShotServiceStatus( boolean status);
	public  void _SetFloatWinStatus( boolean status);
	public  boolean IsMoSoFirst();
	public  boolean IsMoSoCustomQuickSearch();
	public  void SetMoSoFirst(boolean status);
	public  void SetMoSoCustomQuickSearch(boolean status);
	/**
	 * Takes the same bOnlyDesk flag as GetLastIconPostion, which returns the position as a Point.
	 */
	public  void SetLastIconPostion(int x, int y,boolean bOnlyDesk);
	public  Point GetLastIconPostion(boolean bOnlyDesk);
	
	/**
	 * Dates travel as plain strings, and the interface fixes no format, so callers and
	 * implementations must agree on one.
	 */
	public  String getLastCacheDate();
	public  String getLastPullDate();
	public  void setLastPullDate(String date);
	public  void setLastCacheDate(String date);
	public  boolean IsFloatWinShowOnlyInDesk();
	public  void SetFloatWinShowOnlyInDesk(boolean status);
	public  void _SetFloatWinShowOnlyInDesk(boolean status);
	public  void setLastCountBootDate(String date);
	public  String getLastCountBootDate();
	//拉取浮窗内容的URL
	public  void SetPushFloatContentUrl(String url);
	public  String GetPushFloatContentUrl();
	//点击浮窗跳转的URL
	public  void SetPushFloatLinkUrl(String url);
	public  String GetPushFloatLinkUrl();
	//是否显示浮窗
	public  boolean IsPushFloatShow();
	public  void SetPushFloatShow(boolean bshow);
	//要显示的文字信息
	public String getPushFloatShowMsg();
	public void SetPushFloatShowMsg(String strMsg);
	//上次拉取浮窗配置的日期
	public String getLastPullFloatConfDate() ;
	public void setLastPullFloatConfDate(String date);
}
