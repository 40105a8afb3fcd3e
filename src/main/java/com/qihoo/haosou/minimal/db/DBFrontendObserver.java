/*
 * Empty callbacks for DBFrontendManager results. Subclasses override only the events they care
 * about, and every callback runs on the manager's thread along with the caller's token.
 */
package com.qihoo.haosou.minimal.db;

import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.download.DownloadBean;

import java.util.List;

public class DBFrontendObserver {
	public void onGetAllFavorites(int token, List<FavoriteBean> result) {

	}

	public void onClearAllFavorites(int token, boolean result) {

	}

	public void onRemoveFavorite(int token, String url, boolean result) {

	}

	public void onAddFavorite(int token, FavoriteBean fi, boolean result) {

	}
	public void onGetAllDownloads(int token, List<DownloadBean> result) {

	}
}
