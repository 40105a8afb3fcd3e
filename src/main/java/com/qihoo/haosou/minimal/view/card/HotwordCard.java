/*
 * Shows a titled card of six tappable hot search words and pages through a longer list of them.
 * createView inflates the layout, wires the title and the six text views, then calls updateData,
 * which parses the card's JSON string and binds the first six entries; bindData repeats updateData
 * for later data. The shared offset marks the first entry on screen: refresh advances it a page at
 * a time, and onClick adds the tapped view's slot to it to pick the entry. Taps on words and on
 * the title end in openSearch, which sends a local broadcast to start a web search.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardHotwordJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class HotwordCard implements View.OnClickListener, CardViewProvider {
    private CardActionListener listener;
    /**
     * Entries per page, equal to the six text views held in hotwordViews.
     */
    private int pageSize = 6;
    CardHotwordJson hotwordJson;
    MsoJsonParser parser = new MsoJsonParser();
    /**
     * Raw JSON of the last data shown; an equal string on a later update skips rebinding.
     */
    String lastCardData = "";
    /**
     * Index of the list entry shown in the first text view; view i shows entry offset+i.
     */
    int offset = 0;

    CardTitleView titleView;
    TextView[] hotwordViews = new TextView[6];
    String cardId;
    View view;

    /**
     * Stores the card's list position in the title view, and does nothing before createView has
     * set titleView.
     */
    @Override
    public void setStyle(int i) {
        if (null != titleView) {
            titleView.setPosition(i);
        }
    }

    /**
     * Reports the position stored by setStyle, or -1 while no title view exists.
     */
    @Override
    public int getLayoutRes() {
        return null != titleView?titleView.getPosition():-1;
    }

	/**
	 * Hooks the refresh and title-tap handlers onto the title view, each holding this card.
	 */
	private void initTitle(View v,int i) {
	        titleView = (CardTitleView) v.findViewById(R.id.card_hotword_title);
	        titleView.setOnRefreshListener(new HotwordRefreshListener(this));
            titleView.setOnTitleClickListener(new HotwordTitleClickListener(this));
	    }
    /**
     * Parsing runs on every call, before the duplicate check; a null parse result, an empty list
     * or the same raw string as lastCardData leaves the views untouched. It needs titleView and
     * hotwordViews, so it only works after createView has found them.
     */
    public void updateData(Context context, CardTypeBean data) {
        CardHotwordJson modeData = parser.parseCardHotwordJson(data.getCardData());
        if (modeData == null) {
            Logger.logWarning("error!!! setProviderData modeData is null");
            return;
        }
        if (modeData.getData() == null || modeData.getData().size() <= 0) return;
        // The offset is reset on new data so that it matches the first page shown by
        // bindHotwords(0).
        if (lastCardData != null && lastCardData.equals(data.getCardData())) return;
        hotwordJson = modeData;
        lastCardData = data.getCardData();
        titleView.setTitleText(modeData.getTitle());
        offset = 0;
        bindHotwords(0);
    }

    final void refresh() {
        if(NetworkStateMonitor.getInstance().isDisconnected())return;
        if(hotwordJson == null || hotwordJson.getData() == null)return;

        // Example: with 14 entries, offset steps 0, then 6, then 12, which fails 12+6<=14 and
        // wraps to 0; with 12 entries the step to 12 wraps because 12>=12.
        offset += pageSize;
        // start over when the next page would run past the end of the list
        if(offset >= hotwordJson.getData().size()
                || offset + pageSize > hotwordJson.getData().size())offset = 0;
        bindHotwords(offset);

        // Counts the refresh under an action name suffixed with this card's id.
        UrlCount.functionCount(UrlCount.FunctionCount.Card_Refresh.getAction() + cardId);
    }

    /**
     * Binds view i to entry from+i. An exception, such as a list shorter than from+6 or an entry
     * with null stats, is logged and stops binding, so the later views keep their old text.
     */
    private void bindHotwords(int from) {
        if(hotwordJson == null)return;
    	try{
			bindHotword(hotwordViews[0], from++);
			bindHotword(hotwordViews[1], from++);
			bindHotword(hotwordViews[2], from++);
			bindHotword(hotwordViews[3], from++);
			bindHotword(hotwordViews[4], from++);
			bindHotword(hotwordViews[5], from++);
    	}catch(Exception e){
    		Logger.logWarningWithThrowable("card",e);
    	}
    }

    private void bindHotword(TextView hotwordView, int position) {
        // Entries whose stats equal "new" get the ic_up drawable at the right end; any other value
        // clears it.
        if (hotwordJson.getData().get(position).getStats().equals("new")) {
            hotwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
        } else {
            hotwordView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        hotwordView.setText(hotwordJson.getData().get(position++).getTitle());
    }

    @Override
    public void setActionListener(CardActionListener listener) {
        this.listener=listener;
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onClick(View v) {
        if(hotwordJson == null)return;
        // Uses the same offset as the last bindHotwords call, so each view maps to the entry it is
        // showing; an index past the list end is caught and logged.
        int from = offset;
        try {
            switch (v.getId()){
                case R.id.card_hotword_text1:
                    openSearch(hotwordJson.getData().get(from).getSearch_word());
                    break;
                case R.id.card_hotword_text2:
                    openSearch(hotwordJson.getData().get(from + 1).getSearch_word());
                    break;
                case R.id.card_hotword_text3:
                    openSearch(hotwordJson.getData().get(from + 2).getSearch_word());
                    break;
                case R.id.card_hotword_text4:
                    openSearch(hotwordJson.getData().get(from + 3).getSearch_word());
                    break;
                case R.id.card_hotword_text5:
                    openSearch(hotwordJson.getData().get(from + 4).getSearch_word());
                    break;
                case R.id.card_hotword_text6:
                    openSearch(hotwordJson.getData().get(from + 5).getSearch_word());
                    break;
            }
        }catch (Exception e){
            Logger.logWarningWithThrowable("card",e);
        }
    }

    /**
     * Null or empty keywords are dropped. The keyword travels as the search URL extra of an
     * in-process broadcast sent through LocalBroadcastManager.
     */
    void openSearch(String keyword){
        if(TextUtils.isEmpty(keyword))return;
        Intent localIntent = new Intent("msearch_action_start_search");
        localIntent.putExtra("extra_search_type", SearchType.WebPage.getName());
        localIntent.putExtra("extra_search_src", "msearch_sapp_index_hotwords");
        localIntent.putExtra("extra_search_url", keyword);
        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(localIntent);
    }

	@Override
	public View createView(Context context, LayoutInflater inflater, Object data, int position) {
        CardTypeBean model = (CardTypeBean)data;
        // titleView and all six views are found before updateData, since it writes the title and
        // binds the views; cardId is set afterwards, as updateData does not read it.
        view = inflater.inflate(R.layout.card_hotword, null);
        initTitle(view,position);
        hotwordViews[0] = (TextView) view.findViewById(R.id.card_hotword_text1);
        hotwordViews[1] = (TextView) view.findViewById(R.id.card_hotword_text2);
        hotwordViews[2] = (TextView) view.findViewById(R.id.card_hotword_text3);
        hotwordViews[3] = (TextView) view.findViewById(R.id.card_hotword_text4);
        hotwordViews[4] = (TextView) view.findViewById(R.id.card_hotword_text5);
        hotwordViews[5] = (TextView) view.findViewById(R.id.card_hotword_text6);

        hotwordViews[0].setOnClickListener(this);
        hotwordViews[1].setOnClickListener(this);
        hotwordViews[2].setOnClickListener(this);
        hotwordViews[3].setOnClickListener(this);
        hotwordViews[4].setOnClickListener(this);
        hotwordViews[5].setOnClickListener(this);

        updateData(view.getContext(), model);
        cardId = model.getCardId();
        setStyle(position);
        return view;
	}

	@Override
	public void bindData(Context context, Object data) {
		// Skips data that arrives before createView, while titleView is still null.
		if (titleView != null) {
            updateData(context, (CardTypeBean)data);
        }
	}

	/**
	 * Must follow createView, as it reads titleView, the six views and view without null checks;
	 * entries 1, 12 and 13 are read from the TypedArray, each defaulting to 0.
	 */
	@Override
	public void applyTheme(int themeId, TypedArray t) {
        titleView.applyTheme(themeId, t);
        for (TextView textView:hotwordViews){
            textView.setTextColor(t.getColor(1, 0));
            textView.setBackgroundResource(t.getResourceId(13, 0));
        }
        view.setBackgroundResource(t.getResourceId(12, 0));
	}
}
