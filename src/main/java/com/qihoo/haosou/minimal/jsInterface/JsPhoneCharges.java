/*
 * Exposes two page calls for a phone charges page. Sharing posts a ShareEvent with image URL,
 * title and description on QEventBus. back is handed to a handler on the main looper, which
 * presses back on the Activity context or, when there is none, posts a BackPressEvent.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.ShareEvent;
import com.qihoo.haosou.minimal.data.BackPressEvent;

public class JsPhoneCharges extends JsInterface {
	Context mContext;
	private WebView mWebView;
	private HistoryHandler mHandler = new HistoryHandler(Looper.getMainLooper());


	/**
	 * Created when the class loads and returned by GetInstace; the public constructor still lets
	 * other code build separate instances.
	 */
	private static JsPhoneCharges gInstance = new JsPhoneCharges();
	public static JsPhoneCharges GetInstace() { return gInstance; }

	public JsPhoneCharges() {
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public void setWebview(WebView webview) {
		this.mWebView = webview;
	}

	@Override
	public boolean canInject() {
		return true;
	}

	@JavascriptInterface
	public void sharePhoneCharges(String imgUrl,String title,String desc){
		QEventBus.getEventBus().post(new ShareEvent(imgUrl,title,desc));
	}

	@JavascriptInterface
	public void back() {
		mHandler.sendEmptyMessage(HistoryMethod.back.ordinal());
	}

	public class HistoryHandler extends Handler {
		public HistoryHandler(Looper looper) {
			super(looper);
		}


		@Override
		public void handleMessage(Message msg) {
			HistoryMethod method = HistoryMethod.GetMethod(msg.what);
			// back has no break, so it runs the go branch, and go then falls through to default,
			// which only breaks.
			switch (method){
				case back:{
				}
				case go:{
					if (mContext instanceof Activity) {
						Activity activity = (Activity)mContext;
						activity.onBackPressed();
					}else {
						BackPressEvent error = new BackPressEvent();
						QEventBus.getEventBus().post(error);
					}
				}
				default:
					break;
			}
		}
	}
}
