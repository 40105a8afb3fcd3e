/*
 * Hosts a web page in one of two modes, chosen in onCreate. With no suggest id in the launch
 * extras it shows a card-adding list; otherwise it shows the detail page of one suggested card. In
 * add mode a card choice reaches onCardSelected, which either builds the novel card locally or
 * fetches its data over HTTP. parseCardJson then calls the page's addSuccess or addFail script,
 * and sendCardData passes the data back through the reply Messenger. The current card id list is
 * pushed into the page through changeStatus at every page start and finish, and it grows as cards
 * are added.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardDataBaseJson;
import com.qihoo.haosou.minimal.json.CardDataJson;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.card.CardTemplate;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;
import com.qihoo.haosou.minimal.view.webview.chrome.ProgressChromeClient;
import com.qihoo.haosou.minimal.view.webview.client.ErrorPageWebClient;
import com.qihoo.haosou.minimal.view.webview.client.PageLoadListener;
import com.qihoo.haosou.msearchpublic.util.AndroidVersion;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddCardActivity extends BaseActivity implements PageLoadListener{
	BrowserWebView webView;
	private TextView titleView;
	/**
	 * Card ids from the launch extras; may stay null. sendCardData appends to it, so later
	 * changeStatus calls and the next list URL include newly added cards.
	 */
	private ArrayList<Integer> cardIds;
	/**
	 * Reply channel from the launch extras; when null, sendResult and sendCardData send nothing.
	 */
	private Messenger replyMessenger;
	/**
	 * Id of the last selected card, set by onCardSelected and read by sendCardData when it records
	 * the added card.
	 */
	String cardId = "";
	String suggestId = "";
	String suggestIdStatus="";
	String suggestCardTitle = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);

		webView = (BrowserWebView) findViewById(R.id.actvity_addcard_web);
		webView.setErrorBackListener( new AddCardFinishListener(this));
		titleView = (TextView) findViewById(R.id.back);
		findViewById(R.id.back_img).setOnClickListener(
				new AddCardClickListener(this));
		webView.setWebChromeClient(new ProgressChromeClient(webView
				.getWebview(), null));
		ErrorPageWebClient errorWebClient = new ErrorPageWebClient(webView);
		errorWebClient.setListener(this);
		webView.setWebViewClient(errorWebClient);
		
		Intent intent = getIntent();
		if (intent != null) {
			try {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					cardIds = bundle.getIntegerArrayList("card_ids");
					suggestId = bundle.getString("suggest_id");
					suggestIdStatus = bundle.getString("suggest_id_status");
					suggestCardTitle = bundle.getString("suggest_card_title");
					replyMessenger = bundle.getParcelable("card_message");
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		// TextUtils.isEmpty treats a null or missing suggest_id as empty, so an intent without
		// extras opens the add-card list.
		mode = TextUtils.isEmpty(suggestId)?modeAddCard:modeViewSuggestItem;
		if(mode.equals(modeAddCard)){
		    titleView.setText(getResources().getString(R.string.card_add));
			String url = SearchUrls.getCardUrl(getCardIdsParam())
					+ "&star=" + AppSettings.getChanelAssetsStarValue();
			// Both branches append the current time as t, so every load has a distinct URL; only
			// the pre-ICS branch also adds v=0.
			if (AndroidVersion.isIcsOrLater()) {
				webView.loadUrl(url + "&t=" + System.currentTimeMillis());
			} else {
				webView.loadUrl(url + "&v=0&t=" + System.currentTimeMillis());
			}
		}else{
			titleView.setText(suggestCardTitle);
			String url = SearchUrls.getCardDetailUrl(suggestId,suggestIdStatus);
			webView.loadUrl(url + "&t=" + System.currentTimeMillis());
		}
	}
	/**
	 * These initialisers run before onCreate, so mode starts as add-card until onCreate picks the
	 * mode from the extras.
	 */
	private String modeAddCard = "mode_add_card";
	private String modeViewSuggestItem = "mode_view_suggest_item";
	private String mode = modeAddCard;
	/**
	 * Back leaves at once in suggest mode. In add mode the title tells which page is shown: the
	 * card_add title means the list, so back finishes. Any other title was set by loadCardPage for
	 * a card page, so back reloads the list and restores the card_add title instead of finishing.
	 */
	protected void handleBack() {
		if(mode.equals(modeViewSuggestItem)){
			finish();
		}else{
			if (titleView.getText().equals(
					getResources().getString(R.string.card_add))) {
				Logger.logDebugWithTag("card","title is addcard UI. back");
				finish();
			} else {
				String url = SearchUrls.getCardUrl(getCardIdsParam())
						+ "&star=" + AppSettings.getChanelAssetsStarValue();
				if (AndroidVersion.isIcsOrLater()) {
					webView.loadUrl(url + "&t=" + System.currentTimeMillis());
				} else {
					webView.loadUrl(url + "&v=0&t=" + System.currentTimeMillis());
				}
				titleView.setText(getResources().getString(R.string.card_add));
			}	
		}
	}

	/**
	 * Joins the ids with commas, e.g. [3, 7, 12] gives "3,7,12"; a null or empty list gives "".
	 */
	private String getCardIdsParam() {
		String cardidPara = "";
		if (cardIds == null) {
			cardidPara = "";
		} else {
			StringBuffer idsBuffer = new StringBuffer();
			for (int i = 0; i < cardIds.size(); i++) {
				if (i > 0) {
					idsBuffer.append(",");
				}
				idsBuffer.append(cardIds.get(i));
			}
			cardidPara = idsBuffer.toString();
		}
		return cardidPara;
	}

	/**
	 * cardId must be non-null. When cardIds is non-null it must also be numeric, because
	 * sendCardData parses it with Integer.valueOf.
	 */
	public void onCardSelected(final String cardId, String cardmode) {
		this.cardId = cardId;
		Logger.logDebugWithTag("yyy", "AddCard: cardId=" + cardId + ", cardmode=" + cardmode);
		// 加载单个card
		if (cardId.equals("19")) {// 小说翻页
			// This card skips the network request; addNovelCard reports success and builds its
			// one-item result locally.
			addNovelCard();
		} else {
			fetchCardData(cardId);
		}
	}

	/**
	 * Sends what 2 with the given type as obj, then finishes whether or not a messenger exists or
	 * the send failed.
	 */
	public void sendResult(String type) {
		if (replyMessenger != null) {
			try {
				Message message = Message.obtain();
				message.what = 2;
				message.obj = type;
				replyMessenger.send(message);
			} catch (Exception e) {
				Logger.logWarningWithThrowable("SetViewCard", e);
			}
		}
		finish();
	}

	/**
	 * The new title makes handleBack treat the shown page as a card page and go back to the list
	 * instead of finishing.
	 */
	public void loadCardPage(String url, String title) {
		if(titleView != null){
			titleView.setText(title);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载card数据
	 */
	private void fetchCardData(final String cardId) {
		// With a card id list, the list URL is built with how many cards already exist; without
		// one, the single-card data URL is used.
		String url = "";
		if (cardIds != null) {
			url = SearchUrls.getCardListUrl(cardId, cardIds.size(), -1, "");
		} else {
		    url = SearchUrls.getCardDataUrl(cardId);
		}

		Logger.logDebugWithTag("card","AddCard: url =" + url);

		// Volley runs the GET through the shared request queue; the response and the error go to
		// listener objects that hold this activity.
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new CardResponseListener(this),
				new AddCardErrorListener(this));
		HttpManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * Every failure path calls the page's addFail: malformed JSON, a null parse (Gson returns null
	 * for empty input), or a missing or empty result list. Only a non-empty result calls
	 * addSuccess and then sends the data on.
	 */
	final void parseCardJson(String origin) {
		Gson gson = new Gson();
		CardDataBaseJson dataJson = null;
		try {
			dataJson = gson.fromJson(origin, new AddCardTypeToken(this).getType());
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("yyy", "AddCardActivity:json error!!!" + e.getMessage());
			webView.loadUrl("javascript: window.addFail()");
			return;
		}
		
		if(dataJson == null){
			webView.loadUrl("javascript: window.addFail()");
		} else {
			List<CardDataJson> results = dataJson.getResult();
			if(results == null){
				webView.loadUrl("javascript: window.addFail()");
			} else if(results.size() == 0){
				webView.loadUrl("javascript: window.addFail()");
			} else {
				webView.loadUrl("javascript: window.addSuccess()");
				sendCardData(dataJson);
			}
		}
		
	}

	/**
	 * 返回数据
	 */
	public void sendCardData(CardDataBaseJson json) {
		// Adds the id only when absent, so reselecting a card does not duplicate it; this runs
		// even when no messenger is set.
		if (cardIds!=null && !cardIds.contains(Integer.valueOf(cardId))) {
			cardIds.add(Integer.valueOf(cardId));
		}
		if (replyMessenger!= null) {
			Bundle bundle = new Bundle();
			// Sent as what 1 with the data under card_json; a RemoteException is logged and not
			// rethrown.
			bundle.putSerializable("card_json", json);

			try {
				Message message = Message.obtain();
				message.what = 1;
				message.setData(bundle);
				replyMessenger.send(message);
			} catch (RemoteException e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Calls addSuccess before building anything. The result is a list with one entry: card id 19,
	 * the novel template's type id and null data.
	 */
	public void addNovelCard() {
		webView.loadUrl("javascript: window.addSuccess()");
		CardDataBaseJson json = new CardDataBaseJson();
		ArrayList<CardDataJson> dataJsons = new ArrayList<CardDataJson>();
		CardDataJson dataJson = new CardDataJson();
		dataJson.setCardId("19");
		dataJson.setType(String.valueOf(CardTemplate.Novel.getTypeId()));
		dataJson.setData(null);
		dataJsons.add(dataJson);
		json.setResult(dataJsons);
		sendCardData(json);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The id list is pushed at both page start and page finish, paired with showing and hiding
		// the loading view.
		webView.showLoadingView(true);
		webView.loadUrl("javascript: changeStatus('" + getCardIdsParam() + "')");
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.showLoadingView(false);
		webView.loadUrl("javascript: changeStatus('" + getCardIdsParam() + "')");
	}
}
