/*
 * Bridges page JavaScript to a novel reader app. Each call stores the download URL and app URI,
 * then tries to open the app through UrlJumper. Only when that fails does it fall back to loading
 * a read URL, asking the user in a dialog, or starting an APK download. The fallbacks run on the
 * main thread through handler. Both handler and the dialog read the fields the latest call stored,
 * so a later call overwrites what an earlier pending fallback will use. setContext must run before
 * any call that opens the app or shows a dialog, since those read mContext.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.receivers.DownloadStatusManager;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

public class JsNovel extends JsInterface {
	String apkDownloadUrl;
	String appUri;
	String readUrl;
	/**
	 * Stays null unless setWebview finds a QihooWebview whose parent is a BrowserWebView; while it
	 * is null, the CANCEL fallback does nothing.
	 */
	BrowserWebView mBrowserWebView;
	private Context mContext;
	/**
	 * Message codes for handler: CANCEL loads readUrl in mBrowserWebView, and DOWNLOAD starts the
	 * APK download.
	 */
	private final int CANCEL=1;
	private final int DOWNLOAD=2;
	public JsNovel(){

	}

	@Override
	public void setContext(Context context) {
        this.mContext = context;
    }
	@Override
    public void setWebview(WebView webview) {
	    super.setWebview(webview);
	    if (webview instanceof QihooWebview) {
		    ViewParent parent = webview.getParent();
		    if(parent != null && parent instanceof BrowserWebView){
			    mBrowserWebView = (BrowserWebView)parent;
		    }
	    }
    }

	@Override
    public boolean canInject() {
	    return true;
    }

	@JavascriptInterface
	public void continueRead(String readUrl,String apkDownloadUrl,String appUri){
		// Only this call stores readUrl, so the CANCEL fallback loads whatever URL the last
		// continueRead passed.
		this.readUrl = readUrl;
		this.apkDownloadUrl = apkDownloadUrl;
		this.appUri = appUri;
		boolean b = openApp(appUri);
		if(!b) {
			handler.sendEmptyMessage(CANCEL);
		}
	}

	@JavascriptInterface
	public void add2BookShelf(String apkDownloadUrl,String appUri) {
		this.apkDownloadUrl = apkDownloadUrl;
		this.appUri = appUri;
		boolean b = openApp(appUri);
		if(!b) {
			showDialog(mContext.getString(R.string.novel_add2shelf_dialog_msg), null);
		}
	}

	@JavascriptInterface
	public void cacheWholeBook(String apkDownloadUrl,String appUri) {
		this.apkDownloadUrl = apkDownloadUrl;
		this.appUri = appUri;
		boolean b = openApp(appUri);
		if(!b) {
			showDialog(mContext.getString(R.string.novel_cache_dialog_msg), null);
		}
	}

	@JavascriptInterface
	public void download(String apkDownloadUrl,String appUri){
		this.apkDownloadUrl = apkDownloadUrl;
		this.appUri = appUri;
		boolean b = openApp(appUri);
		if(!b) {
			handler.sendEmptyMessage(DOWNLOAD);
		}
	}

	@JavascriptInterface
	public String readerNovelReaderChapter(String url){
		String result = null;
		// Rejects null and any name holding a slash or backslash, so only a plain file name is
		// read; for example "123" reads the file "novel_123".
		if (url == null || url.indexOf('/') >= 0 || url.indexOf('\\') >= 0) {
			return result;
		}
		try {
			result = ApkInstaller.readFileContent(QihooApplication.getInstance(),"novel_"+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CANCEL: {
					if(!TextUtils.isEmpty(readUrl) && mBrowserWebView != null){
						mBrowserWebView.loadUrl(readUrl);
					}
					break;
				}
				case DOWNLOAD: {
					DownloadStatusManager.getInstance().startDownload(mBrowserWebView, apkDownloadUrl, appUri);
					break;
				}

			}
		}
	};

	/**
	 * The ensure button calls download with the stored fields, which tries opening the app again
	 * before posting DOWNLOAD; the cancel button gets listener, which both callers pass as null.
	 */
	private void showDialog(String message, DialogInterface.OnClickListener listener){
		new AlertDialogBuilder(mContext)
				.setTitle(mContext.getString(R.string.novel_dialog_title))
				.setMessage(message)
				.setEnsureButton(mContext.getString(R.string.add), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						download(apkDownloadUrl, appUri);
					}
				})
				.setCancelButton(mContext.getString(R.string.cancel), listener)
				.show();
	}
	/**
	 * Returns false without trying when appUri is null or empty, which sends every caller to its
	 * fallback; otherwise the result is what UrlJumper.openUri reports.
	 */
	public boolean openApp(String appUri) {
		if (TextUtils.isEmpty(appUri))
			return false;
		else {
			UrlJumper jump = new UrlJumper();
			return jump.openUri(mContext, appUri);
		}
	}

}
