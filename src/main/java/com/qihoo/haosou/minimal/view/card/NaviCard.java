/*
 * Provides a navigation card. createView inflates the card, registers it on two event buses and
 * binds the parsed card JSON to the grid, title, location row and menu. It then asks for a
 * location, with a 7 second timeout. A LocationEvent fills in the location text while that row is
 * visible. onPause and onResume unregister and register the card, and openUrl opens a link through
 * a local broadcast.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.minimal.json.CardNaviJsonData;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.view.NoScrollGridView;
import com.qihoo.haosou.msearchpublic.util.AndroidVersion;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;

public class NaviCard implements View.OnClickListener, CardViewProvider{

	CardTitleView titleView;
	View rootView;
  	MsoJsonParser jsonParser = new MsoJsonParser();
	/**
	 * Raw card data that was last bound; bindData skips the view updates when the same string
	 * arrives again.
	 */
	String cachedData = "";
	
	NoScrollGridView gridView;
	private NaviGridAdapter gridAdapter;
	CardNaviJsonData naviData;
	RelativeLayout locationLayout;
	TextView locationText;
	TextView locationButton;
	CardModeMenuLayout menuLayout;

	private CardActionListener callback;
	String cardId;
	MSearchImageLoader imageLoader;

	/**
	 * Returns the position stored in the title view, or -1 before createView has run.
	 */
	@Override
	public int getLayoutRes() {
		return titleView != null ? titleView.getPosition() : -1;
	}

    /**
     * Starts white; applyTheme replaces it with a color from the theme array.
     */
    int textColor = Color.WHITE;
	@Override
	public void applyTheme(int nightMode, TypedArray array) {
		titleView.applyTheme(nightMode, array);
		// Only a visible menu is restyled; a menu shown later keeps its old style until the next
		// applyTheme.
		if(menuLayout.getVisibility() == View.VISIBLE){
			menuLayout.applyStyle(nightMode, array);
		}

		rootView.setBackgroundResource(array.getResourceId(12, 0));

        textColor = array.getColor(3, 0);
		locationText.setTextColor(array.getColor(1, 0));
		locationButton.setTextColor(array.getColor(37, 0));
		View cardLocation = rootView.findViewById(R.id.card_navi_location_img);
        SkinUtil.setViewAlpha(cardLocation, array.getFloat(57, 0f));
	}

	@Override
	public View createView(Context context, LayoutInflater inflater,
			Object data, int position) {
		// Registers on both buses; onPause unregisters both and onResume registers again. The
		// layout calls createView again on a rebuild, and EventBus refuses a second registration.
		register();
		// The data must be a CardTypeBean; the cast throws for anything else.
		CardTypeBean cardBean = (CardTypeBean) data;
		rootView = inflater.inflate(R.layout.card_around, null);
		titleView = (CardTitleView) rootView.findViewById(R.id.card_navi_title);
		titleView.setRefreshButtonVisible(false);
		titleView.setOnTitleClickListener(new TitleClickListener(this));

		gridView = (NoScrollGridView) rootView.findViewById(R.id.card_navi_grid);
		gridAdapter = new NaviGridAdapter(this,context);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new NaviItemClickListener(this));
		if (AndroidVersion.isIcsOrLater()) {
			gridView.setSelector(R.drawable.card_header_selector);
		}

		locationLayout = (RelativeLayout) rootView.findViewById(R.id.card_navi_location_layout);
		locationText = (TextView) rootView.findViewById(R.id.card_navi_location_text);
		locationButton = (TextView) rootView.findViewById(R.id.card_navi_location_btn);
		locationButton.setOnClickListener(new LocationRequestClickListener(this));

		menuLayout = (CardModeMenuLayout) rootView.findViewById(R.id.card_navi_menu);
		
		imageLoader = HttpManager.getInstance().getImageLoader();
		cardId = cardBean.getCardId();
		// Data is bound before setStyle, and both run after every view above is looked up, because
		// bindData writes to the grid, title and menu.
		bindData(rootView.getContext(), cardBean);
		setStyle(position);
		// Asks for a location, then shows the "getting" text until LocationEvent arrives or
		// timeoutTask runs after 7 seconds.
		QEventBus.getEventBus().post(new LocationRequestEvent(true, false));
		locationText.setText(context.getString(R.string.location_getting));

		// Stays true until a LocationEvent arrives while the location row is visible.
		locating = true;

        handler.postDelayed(timeoutTask, 7000);
		return rootView;
	}
	
	/**
	 * When parsing yields nothing, it logs and returns, and the views keep their old content. The
	 * views are updated only when the raw data differs from cachedData. cachedData is replaced
	 * before the updates, so data that throws part way through is not retried when it arrives
	 * again.
	 */
	private void bindData(Context context, final CardTypeBean data) {
        naviData = jsonParser.parseCardNaviData(data.getCardData());
		if (naviData == null) {
			Logger.logWarning("error!!! setProviderData modeData is null");
			return;
		}

        if (TextUtils.isEmpty(cachedData) || !cachedData.equals(data.getCardData())) {
    		cachedData = data.getCardData();
    		
    		try {
    			// The column count comes from getTitle() of the tag data.
    			gridView.setNumColumns(naviData.getTag_data().getTitle());
    			// A null or empty item list keeps the adapter's previous items.
    			if(naviData.getItems_data() != null && naviData.getItems_data().size() > 0){
    				gridAdapter.setItems(naviData.getItems_data());
    				gridAdapter.notifyDataSetChanged();
    			}
    	
    			// A value of 1 shows the location row; any other value hides it.
    			if(naviData.getTag_data().getUrl() == 1){
                    locationLayout.setVisibility(View.VISIBLE);
    			}else{
    				locationLayout.setVisibility(View.GONE);
    			}
    			
    			titleView.setTitleText(naviData.getTitle());
    			
    			final ArrayList<CardMenuDataJson> menuData = naviData
    					.getMenu_data();
    			// Null menu data hides the menu.
    			if(menuData != null) {
    				menuLayout.setVisibility(View.VISIBLE);
    				menuLayout.setMenuView(menuData);
    				menuLayout.setCardId(cardId);
    			} else {
    				menuLayout.setVisibility(View.GONE);
    			}
    	
    		} catch (Exception e) {
    			Logger.logWarningWithThrowable("card", e);
    		}
    	}
	}
	
	
	@Override
	public void setActionListener(CardActionListener callback) {
		this.callback = callback;

	}
	
	@Override
	public void onResume() {
		register();
	}

	/**
	 * Registers on the default bus and on the bus named after BrowserActivity, each only if not
	 * yet registered there.
	 */
	private void register() {
		if (!QEventBus.getEventBus().isRegistered(this)) {
			QEventBus.getEventBus().register(this);
		}
		if (!QEventBus.getEventBus(BrowserActivity.class.getName()).isRegistered(this)) {
			QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
		}
	}

	@Override
	public void onPause() {
		QEventBus.getEventBus().unregister(this);
		QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        // Cancels a pending timeout too; locating keeps whatever value it had.
        handler.removeCallbacks(timeoutTask);
	}

	/**
	 * Ignored before createView, while titleView is still null.
	 */
	@Override
	public void bindData(Context context, Object data) {
		if(titleView != null){
			bindData(context, (CardTypeBean) data);
		}
	}


	@Override
	public void recycle() {
	}
	
	@Override
	public void setStyle(int position) {
		if(titleView != null) {
			titleView.setPosition(position);
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	boolean locating = false;
    Handler handler = new Handler();
	/**
	 * Strings that UrlUtils does not accept as a URL are dropped without any broadcast.
	 */
	void openUrl(String destUrl) {
		if(UrlUtils.isUrl(destUrl)){
			// "src=mso_app" is appended with "&" after a query string, else with "?".
			String url = UrlUtils.appendQuery(destUrl, "src=mso_app");
			Intent openUrlIntent = new Intent("msearch_action_start_url");
			openUrlIntent.putExtra("extra_load_url", url);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).
                    sendBroadcast(openUrlIntent);
		}
	}

    Runnable timeoutTask = new LocationTimeoutRunnable(this);

    /**
     * Acts only while the location row is visible. An empty address shows the failure text, and
     * any other address is shown as it is; locating is cleared only on this path.
     */
    public void onEventMainThread(LocationEvent event) {
		if(locationLayout.getVisibility() == View.VISIBLE){
			if(locationText != null) {
				if(TextUtils.isEmpty(event.location.getAddress())) {
                    locationText.setText(locationText.getContext().getString(R.string.location_failed));
				} else {
                    locationText.setText(event.location.getAddress());
				}
			}
	        locating = false;
		}
	}

}
