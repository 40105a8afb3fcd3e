/*
 * Checks for a package named by APPSTORE_PKGNAME and asks it to download a URL. The status check
 * grades the installed package against a minimum versionCode. The download call only sends a
 * broadcast, so its result shows that sending did not throw, not that anything handled the
 * request.
 */
package com.qihoo360.barcode.imports;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class StoreBarcodeApi {
	
	public static final String APPSTORE_PKGNAME = "com.qihoo.appstore";
	public static final int APPSTORE_VERSION_CODE = 109014201;
	
	/**
	 * 应用商店是否安装
	 * @param context Context对象
	 * @return true: 已经安装应用商店, false:未安装应用商店
	 */
	public static boolean verfyAppStoreInstalled(Context context) {
		// getPackageInfo throws when the package is absent, and the empty catch turns that into
		// false.
		boolean isInstalled = false;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
				APPSTORE_PKGNAME, 0);
			if (pkgInfo != null) {
				isInstalled = true;
			}
		} catch (Throwable e) {}
		return isInstalled;
	}
	
	/**
	 * 应用商店是否安装
	 * @param context Context对象
	 * @param ver 要求的最低版本号
	 * @return 0:未安装应用商店, 1:已安装但版本过低, 2:已安装可使用
	 */
	public static final int verfyAppStoreStatus(Context context, int ver) {
		// For example, with ver 109014201, an installed versionCode of 109014200 gives 1, an equal
		// or higher one gives 2, and a missing package gives 0 from the catch.
		int status = 0;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
				APPSTORE_PKGNAME, 0);
			if (pkgInfo != null) {
				status = 1;
				if (pkgInfo.versionCode >= ver) {
					status = 2;
				}
			}
		} catch (Throwable e) {
		}
		return status;
	}

	public static final int verfyAppStoreStatus(Context context) {
		return verfyAppStoreStatus(context, APPSTORE_VERSION_CODE);
	}
	
	/**
	 * 通过应用商店下载
	 */
	public static final boolean startDownloadByAppstore(Context context, String url) {
		// Passing size -1 makes the size extra get skipped, just like the null strings.
		return startDownloadByAppstore(context, url, null, null, null, null, -1);
    }
	
	/**
	 * 通过应用商店下载
	 */
	public static final boolean startDownloadByAppstore(Context context, String url, String name, String type, String from, String id, long size) {
		boolean ok = false;
        try {
			// The intent carries only the VIEW action and extras, with no component or package, so
			// any receiver registered for that action may get it.
			Intent intent = new Intent(Intent.ACTION_VIEW);		
			if (!TextUtils.isEmpty(url)) {
				intent.putExtra("url", url);
			}
			if (!TextUtils.isEmpty(name)) {
				intent.putExtra("name", name);
			}
			if (!TextUtils.isEmpty(type)) {
				intent.putExtra("type", type);
			}
			if (!TextUtils.isEmpty(from)) {
				intent.putExtra("from", from);
			}
			if (!TextUtils.isEmpty(id)) {
				intent.putExtra("id", id);
			}
			// Zero or negative sizes are left out, so receivers see no size at all.
			if (size > 0) {
				intent.putExtra("size", size);
			}
			context.sendBroadcast(intent);
			// This only shows that sendBroadcast returned without throwing.
			ok = true;
		} catch (Throwable e) {}
	    return ok;
	}
}
