/*
 * Answers video page questions about the network and closes fullscreen video when playback ends.
 * checkNetworkIsInWifi keeps two flags across calls. They make sure only one mobile-data warning
 * dialog is open at a time and remember the user's choice to play for later checks. setWebview
 * must run first, as every method reads mWebView.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.minimal.view.webview.VideoChromeClient;
import com.qihoo.haosou.minimal.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;

public class JsVideoWebView extends JsInterface{
	WebView mWebView;
	/**
	 * The user's remembered choice; once true, later checks on mobile data return true without a
	 * dialog.
	 */
	boolean continuePlay = false;
	/**
	 * True while a check or its dialog is pending; further calls return false until a dialog
	 * button or the no-dialog path resets it.
	 */
	boolean checkStarted = false;
	@Override
	public void setContext(Context context) {
		super.setContext(context);
	}
	@Override
	public void setWebview(WebView webview) {
		mWebView = webview;
		super.setWebview(webview);
	}

	@Override
	public boolean canInject() {
		return true;
	}

	@JavascriptInterface
	public boolean checkNetworkConnected(){
		boolean ret = NetworkUtil.isNetworkConnected(mWebView.getContext());
		if (!ret) {
			Toast.makeText(mWebView.getContext(), R.string.network_wrong, Toast.LENGTH_LONG).show();
		}
		return ret;
	}

	@JavascriptInterface
	public boolean checkNetworkIsInWifi(){
		if (checkStarted)
			return false;
		checkStarted = true;
		boolean ret = NetworkUtil.isWifiConnected(mWebView.getContext());
		// Example: first call on mobile data gives ret false and continuePlay false, so the dialog
		// opens, the call returns false and checkStarted stays true. After play, script starts the
		// page's current video, and later calls take the else branch and return false | true,
		// which is true.
		if (!ret && !continuePlay) {
			new AlertDialogBuilder(mWebView.getContext())
					.setTitle("网络状态提醒")
					.setMessage("目前您在非wifi网络下，播放视频会消耗大量流量，是否继续播放？")
					.setEnsureButton("播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							continuePlay = true;
							mWebView.loadUrl("javascript:window.__current_video_ele.play();");
							checkStarted = false;
						}
					}).setCancelButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							continuePlay = false;
							checkStarted = false;
						}
					})
					.show();
		}else
			checkStarted = false;
		return ret | continuePlay;
	}

	@JavascriptInterface
	public void notifyVideoEnd(){
		if (mWebView instanceof VideoEnabledWebView) {
			final VideoChromeClient videoEnabledWebChromeClient = ((VideoEnabledWebView)mWebView).getVideoEnabledWebChromeClient();
			if (videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isCustomViewShowing()) {
				// The hide is posted to the main looper because JavaScript bridge calls arrive on
				// a background thread, not the UI thread.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (videoEnabledWebChromeClient != null) {
							videoEnabledWebChromeClient.onHideCustomView();
						}
					}
				});
			}
		}
	}
}
