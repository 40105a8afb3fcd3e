/*
 * Runs favourites and download database work on a background thread and reports the results to
 * observers. The manager is a Handler on the thread that built it. Each request puts the caller's
 * token in what and a task code in arg1, then goes to WorkerHandler on "DBWorkThread". The worker
 * does the database call and sends a reply with the same what and arg1, with the result in obj or
 * a 1/0 success flag in arg2. handleMessage then hands that reply to every registered observer on
 * the manager's thread. Download work is reached through a lazily created DownloadDBHelper.
 */
package com.qihoo.haosou.minimal.db;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.download.DownloadBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DBFrontendManager extends Handler {
	/**
	 * Task codes travel in arg1 both ways, and both handlers switch on them, so the two sides must
	 * stay in step.
	 */
	private final int TASK_GET_ALL_FAVORITES = 1;
	private final int TASK_CLEAR_ALL_FAVORITES = 2;
	private final int TASK_REMOVE_FAVORITE = 3;
	private final int TASK_ADD_FAVORITE = 4;
	private final int TASK_DOWNLOAD_CREATE_OR_UPDATE = 5;
	private final int TASK_DOWNLOAD_DELETE_ALL = 6;
	private final int TASK_DOWNLOAD_DELETE_ITEM = 7;
	private final int TASK_DOWNLOAD_GET_ALL = 8;

	/**
	 * Source of request tokens. Tokens start at 1 and only let observers match replies to their
	 * own requests.
	 */
	private int mTokenId;
	private HandlerThread mWorkerThread;
	private Handler mWorker;
	private ArrayList<DBFrontendObserver> mObservers;
	FavouriteDBHelper mFavoriteDBHelper;
	DownloadDBHelper mDownloadDBHelper;
	private static DBFrontendManager _INSTANCE = null;

	/**
	 * Replies are delivered on the looper of whichever thread first reaches this method, so that
	 * thread needs a Looper.
	 */
	public static DBFrontendManager getInstance() {
		synchronized (DBFrontendManager.class) {
			if (_INSTANCE == null) {
				_INSTANCE = new DBFrontendManager();
			}
		}
		return _INSTANCE;
	}

	/**
	 * The no-argument Handler constructor binds to the calling thread's looper. The worker thread
	 * must be started before getLooper, which waits until that looper exists.
	 */
	public DBFrontendManager() {
		mWorkerThread = new HandlerThread("DBWorkThread");
		mWorkerThread.start();
		mWorker = new WorkerHandler(this, mWorkerThread.getLooper());
		mTokenId = 0;
		mObservers = new ArrayList<DBFrontendObserver>();
		mFavoriteDBHelper = new FavouriteDBHelper(QihooApplication.getInstance());
	}

	public int requestToken() {
		return ++mTokenId;
	}

	public void addObserver(DBFrontendObserver obs) {
		mObservers.add(obs);
	}

	public void removeObserver(DBFrontendObserver obs) {
		mObservers.remove(obs);
	}

	public void clearAllFavorites(int token) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_CLEAR_ALL_FAVORITES;
		msg.sendToTarget();
	}

	public void getAllFavorites(int token) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_GET_ALL_FAVORITES;
		msg.sendToTarget();
	}

	public void removeFavorite(int token, String url) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_REMOVE_FAVORITE;
		msg.obj = url;
		msg.sendToTarget();
	}

	public void addFavorite(int token, String url, String title, String originalUrl) {
		// An empty URL sends nothing, so no onAddFavorite callback follows. An empty title falls
		// back to the URL.
		if (!TextUtils.isEmpty(url)) {
			FavoriteBean fi = new FavoriteBean();
			if (TextUtils.isEmpty(title)) {
				fi.title = url;
			} else {
				fi.title = title;
			}
			fi.url = url;
			fi.originalUrl = originalUrl;
			fi.time = new Date();
			Message msg = this.mWorker.obtainMessage(token);
			msg.arg1 = TASK_ADD_FAVORITE;
			msg.obj = fi;
			msg.sendToTarget();
		}
	}

	public void onClearAllFavorites(int token, boolean result) {
		for (DBFrontendObserver obs : mObservers) {
			obs.onClearAllFavorites(token, result);
		}
	}

	public void onGetAllFavorites(int token, List<FavoriteBean> result) {
		for (DBFrontendObserver obs : mObservers) {
			obs.onGetAllFavorites(token, result);
		}
	}

	public void onRemoveFavorite(int token, String url, boolean result) {
		for (DBFrontendObserver obs : mObservers) {
			obs.onRemoveFavorite(token, url, result);
		}
	}

	public void onAddFavorite(int token, FavoriteBean fi, boolean result) {
		for (DBFrontendObserver obs : mObservers) {
			obs.onAddFavorite(token, fi, result);
		}
	}

	public void onGetAllDownloads(int token, List<DownloadBean> result) {

		for (DBFrontendObserver obs : mObservers) {
			obs.onGetAllDownloads(token, result);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Download create, delete-all and delete-item replies reach the default branch, so
		// observers hear nothing back for those tasks.
		switch (msg.arg1) {
		case TASK_GET_ALL_FAVORITES: {
			onGetAllFavorites(msg.what, (List<FavoriteBean>) msg.obj);
		}
			break;
		case TASK_CLEAR_ALL_FAVORITES: {
			// arg2 is 1 on success; a reply that leaves it unset reads as 0, which means failure.
			onClearAllFavorites(msg.what, msg.arg2 == 1);
		}
			break;
		case TASK_REMOVE_FAVORITE: {
			onRemoveFavorite(msg.what, (String) msg.obj, msg.arg2 == 1);
		}
			break;
		case TASK_ADD_FAVORITE: {
			onAddFavorite(msg.what, (FavoriteBean) msg.obj, msg.arg2 == 1);
		}
			break;
		case TASK_DOWNLOAD_GET_ALL:
			onGetAllDownloads(msg.what, (List<DownloadBean>) msg.obj);
			break;
		default:
			break;
		}
	}

	private class WorkerHandler extends Handler {

		final DBFrontendManager manager;

		public WorkerHandler(DBFrontendManager manager, Looper looper) {
			super(looper);
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			// Copying what, arg1 and obj means a reply without a computed result still carries its
			// input back, for example the URL of a removed favourite.
			Message replyMsg = manager.obtainMessage(msg.what);
			replyMsg.arg1 = msg.arg1;
			replyMsg.obj = msg.obj;
			switch (msg.arg1) {
			case TASK_GET_ALL_FAVORITES:
				List<FavoriteBean> result = manager.mFavoriteDBHelper.queryAll();
				if (result != null) {
					// The list is reversed from the order queryAll returns it. A null result is
					// passed on as null.
					Collections.reverse(result);
				}
				replyMsg.obj = result;
				break;
			case TASK_CLEAR_ALL_FAVORITES:
				manager.mFavoriteDBHelper.cleanAllFavourite();
				// Always reported as success, since cleanAllFavourite returns nothing to check.
				replyMsg.arg2 = 1;
				break;
			case TASK_REMOVE_FAVORITE:
				String url = (String) msg.obj;
				boolean succ = manager.mFavoriteDBHelper.removeFavourite(url);
				replyMsg.arg2 = succ ? 1 : 0;
				break;
			case TASK_ADD_FAVORITE:
				FavoriteBean fi = (FavoriteBean) msg.obj;
				boolean bexist = manager.mFavoriteDBHelper
						.isFavourite(fi.url);
				// Removing an existing entry first means adding the same URL again replaces it
				// with the new title and time instead of storing a duplicate.
				if (bexist) {
					manager.mFavoriteDBHelper.removeFavourite(fi.url);
				}
				boolean succ2 = manager.mFavoriteDBHelper
						.addFavourite((FavoriteBean) msg.obj);
				replyMsg.arg2 = succ2 ? 1 : 0;
				break;
			case TASK_DOWNLOAD_CREATE_OR_UPDATE: {
				DownloadBean download = (DownloadBean) msg.obj;
				// The helper is created on the worker thread the first time any download task
				// runs.
				manager.initDownloadDBHelper();
				manager.mDownloadDBHelper.createOrUpdate(download);
				break;
			}
			case TASK_DOWNLOAD_DELETE_ALL: {
				manager.initDownloadDBHelper();
				manager.mDownloadDBHelper.deleteCompletedAll();
				manager.mDownloadDBHelper.deleteUnCompletedAll();
				break;
			}
			case TASK_DOWNLOAD_DELETE_ITEM: {
				manager.initDownloadDBHelper();
				DownloadBean item = (DownloadBean) msg.obj;
				manager.mDownloadDBHelper.deleteDownload(item);
				break;
			}
			case TASK_DOWNLOAD_GET_ALL: {
				manager.initDownloadDBHelper();
				replyMsg.obj = manager.mDownloadDBHelper.getAllDownloads();
				break;
			}
			default:
				break;
			}
			// Every task sends a reply, including tasks handleMessage ignores.
			replyMsg.sendToTarget();
		}

	}

	// ************************download*******************************************
	final void initDownloadDBHelper() {
		if (mDownloadDBHelper == null) {
			mDownloadDBHelper = new DownloadDBHelper(QihooApplication.getInstance());
		}
	}

	public void createOrUpdateDownload(int token, DownloadBean download) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_DOWNLOAD_CREATE_OR_UPDATE;
		msg.obj = download;
		msg.sendToTarget();
	}

	public void deleteAllDownload(int token) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_DOWNLOAD_DELETE_ALL;
		msg.sendToTarget();
	}

	public void deleteDownload(int token, DownloadBean item) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_DOWNLOAD_DELETE_ITEM;
		msg.obj = item;
		msg.sendToTarget();
	}

	public void getAllDownload(int token) {
		Message msg = this.mWorker.obtainMessage(token);
		msg.arg1 = TASK_DOWNLOAD_GET_ALL;
		msg.sendToTarget();
	}

	/**
	 * Unlike the token form, this reads the database on the caller's own thread and returns the
	 * list directly.
	 */
	public List<DownloadBean> getAllDownload() {
		initDownloadDBHelper();
		return mDownloadDBHelper.getAllDownloads();
	}
}
