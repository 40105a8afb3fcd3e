package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;
import com.qihoo.haosou.minimal.view.webview.chrome.ProgressChromeClient;
import com.qihoo.haosou.minimal.view.webview.client.ErrorPageWebClient;

/**
 * A single web page with a title bar: feedback, function introduction, theme details and banner
 * pages. Extras: "url", "title", "useWebTitle" (the page title replaces "title"), "webviewGoBack"
 * (back walks the page history first), "hideTitle".
 */
public class WebViewActivity extends BaseActivity {
	/**
	 * Finds the verification code in a short message for WebViewCodeListener; group 1 is the code.
	 */
	String codePattern = "(\\d{4,8})";
	BrowserWebView webView;
	boolean useWebTitle = false;
	TextView backText;
	String title = "";
	private boolean webviewGoBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		backText = (TextView) findViewById(R.id.back);
		findViewById(R.id.back_img).setOnClickListener(new WebViewBackListener(this));

		webView = (BrowserWebView) findViewById(R.id.webview_content);
		webView.setErrorBackListener(new WebViewBackListener(this));
		webView.setWebChromeClient(new ProgressChromeClient(webView.getWebview(), null));
		ErrorPageWebClient client = new ErrorPageWebClient(webView);
		client.setListener(new WebViewTitleListener(this));
		webView.setWebViewClient(client);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
			title = intent.getStringExtra("title");
		}
		useWebTitle = intent.getBooleanExtra("useWebTitle", false);
		webviewGoBack = intent.getBooleanExtra("webviewGoBack", false);
		if (intent.getBooleanExtra("hideTitle", false)) {
			findViewById(R.id.webview_title_bar).setVisibility(View.GONE);
		}
		backText.setText(title);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webviewGoBack && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		webView.destory();
		super.onDestroy();
	}
}
