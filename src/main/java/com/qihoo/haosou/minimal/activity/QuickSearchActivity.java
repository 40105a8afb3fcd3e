/*
 * Turns text typed into one edit box into a web search. A text watcher calls startSearch, which
 * stores the query, hides the keyboard and builds a result URL. That URL is opened in
 * BrowserActivity, and then this screen finishes. The query field is the state shared by
 * startSearch and openSearchResult, so startSearch must set it first. The activity joins the
 * "theme_event" bus in onCreate and leaves it in onDestroy.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.BrowserHelper;
import com.qihoo.haosou.msearchpublic.config.SearchConstants;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QuickSearchActivity extends Activity {

	EditText quickSearchView;
	public String typeKey = "type";
	String query = "";
	private final String inputNotifyTag = "msearch_sapp_notify_input";
	private final String voiceNotifyTag = "msearch_sapp_notify_voice";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QEventBus.getEventBus("theme_event").register(this);
		setTheme(R.style.Theme_Daylight);
		setContentView(R.layout.activity_quick_search);
		quickSearchView = (EditText) findViewById(R.id.quick_search_view);
		quickSearchView.addTextChangedListener(new QuickSearchTextWatcher(this));
		CoreRegistrar.register(this);
	}

	public void startSearch(String query) {
		this.query = query;
		BrowserHelper.hideSoftInput(this);
		// The input tag becomes the second format argument, after the encoded query, when the URL
		// is built.
		openSearchResult(inputNotifyTag);
	}

	private void openSearchResult(String notifyType) {
		// A null or empty query opens nothing and leaves this screen open. A query of only spaces
		// passes this check and is sent as an empty term after trim.
		if (!TextUtils.isEmpty(query)) {
			String encodequery = query.trim();
			try {
				encodequery = URLEncoder.encode(encodequery, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.logException(e);
			}
			String url = String.format(SearchConstants.baseUrl
					+ SearchConstants.searchPathTemplate, encodequery,
					notifyType) + UrlCount.getUserInfoParam(QihooApplication.getInstance());
			// The user, configuration and top-app parameters are appended after formatting, so
			// they never pass through String.format.
			url += "&configuration=" + UrlCount.getConfigId(QihooApplication.getInstance())
					+ "&app=" + UrlCount.getTopAppName(this);
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", url);
			intent.putExtra("from", "notify_so");
			startActivity(intent);
			// Finishing right after startActivity removes this screen, so it is not left behind
			// the browser.
			finish();
		}
	}

	/**
	 * The bus "theme_event" refuses a subscriber without an onEvent method; this screen keeps the
	 * day theme it set in onCreate.
	 */
	public void onEventMainThread(ThemeChangeEvent event) {
	}

	@Override
	protected void onDestroy() {
		// Leaves the same named bus joined in onCreate, so the bus keeps no reference to the
		// destroyed activity.
		QEventBus.getEventBus("theme_event").unregister(this);
		super.onDestroy();
	}
}
