/*
 * Builds and refreshes a card view that holds a titled four-column icon grid and an optional menu
 * row. createView inflates the layout, wires the title, grid adapter and click listeners, then
 * calls bindCard, which parses the card's JSON and fills the grid, title and menu. bindData
 * rebinds later data only after createView has run, and bindCard skips raw data equal to what it
 * bound last. Grid and title taps reach openUrl through the listener classes, which read the
 * shared cardData field. applyTheme stores colours that the grid adapter reads when it draws
 * cells.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.view.NoScrollGridView;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;

public class NavigationCard implements View.OnClickListener, CardViewProvider {

    String cardId;
    CardTitleView mTitleView;
    NoScrollGridView gridView;
    ImageLoader mImageLoader;
    CardModeMenuLayout menuCompact;
    NavigationGridAdapter adapter;
    View view;
    MsoJsonParser parser = new MsoJsonParser();
    private CardActionListener listener;
    /**
     * Raw card data from the last successful bind. bindCard compares new data against it with
     * equals and skips a rebind when they match.
     */
    Object lastCardData = null;
    /**
     * Stays -1 until applyTheme runs. The grid adapter themes its cells, using titleTextSize as
     * well, only once this value is no longer -1.
     */
    int titleColor = -1;
    float titleTextSize = -1;

    /**
     * Parsed data that the grid and title click listeners read. bindCard replaces it on every
     * call, even when the bind then stops early.
     */
    CardJsonData cardData;

    private void bindViews(View v, int position) {
        mTitleView = (CardTitleView) v.findViewById(R.id.card_navi_title);
        mTitleView.setRefreshButtonVisible(false);
        mTitleView.setOnRefreshListener(new NavigationRefreshListener(this));
        mTitleView.setOnTitleClickListener(new NavigationTitleClickListener(this));

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, Object data, int position) {

        CardTypeBean cardData = (CardTypeBean) data;
        view = layoutInflater.inflate(R.layout.card_navigation, null);
        // bindViews must run before bindCard, because bindCard writes the title into mTitleView.
        bindViews(view, position);
        gridView = (NoScrollGridView) view.findViewById(R.id.card_navi_grid);
        adapter = new NavigationGridAdapter(this, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new NavigationItemClickListener(this));
        menuCompact = (CardModeMenuLayout) view.findViewById(R.id.card_navi_menu);

        mImageLoader = HttpManager.getInstance().getImageLoader();
        // cardId is set before bindCard so that the menu receives it through setCardId.
        cardId = cardData.getCardId();
        bindCard(view.getContext(), cardData);
        // The list position doubles as the style index handed to the title view.
        setStyle(position);
        return view;
    }

    private void bindCard(Context context, CardTypeBean cardTypeBean) {

        cardData = parser.parseCardJsonData(cardTypeBean.getCardData());

        // Null or empty parsed data leaves the views as they were.
        if (cardData == null || cardData.getItems_data() == null || cardData.getItems_data().size() == 0)
            return;
        // This check runs after the empty-data check, so empty data never becomes lastCardData.
        // Identical data returns here, although it has already been parsed into cardData.
        if (lastCardData != null && lastCardData.equals(cardTypeBean.getCardData())) {
            return;
        }
        lastCardData = cardTypeBean.getCardData();

        // Any exception while filling the views is logged and leaves the card partly bound.
        // lastCardData is already updated at that point, so binding the same data again is
        // skipped.
        try {

            //设置列数
            gridView.setNumColumns(4);

            if (cardData.getItems_data() != null && cardData.getItems_data().size() > 0) {
                adapter.setItems(cardData.getItems_data());
                adapter.notifyDataSetChanged();
            }

            mTitleView.setTitleText(cardData.getTitle());

            ArrayList<CardMenuDataJson> menus = cardData.getMenu_data();
            // The menu is visible only when menu data exists.
            if (menus != null) {
                menuCompact.setVisibility(View.VISIBLE);
                menuCompact.setMenuView(menus);
                menuCompact.setCardId(cardId);
            } else {
                menuCompact.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logWarningWithThrowable("card", e);
        }
    }
    @Override
    public void bindData(Context context, Object data) {
        // mTitleView is null until createView has run, so data that arrives earlier is ignored.
        if (mTitleView != null) {
            bindCard(context, (CardTypeBean)data);
        }
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setActionListener(CardActionListener actionImpl) {
        this.listener = actionImpl;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Only values accepted as URLs are opened. The suffix is appended with "&" when the URL
     * already has a query string, and with "?" otherwise.
     */
    void openUrl(String url) {
        if (UrlUtils.isUrl(url)) {
            String startUrl = UrlUtils.appendQuery(url, "src=mso_app");
            // The action name and the extra key are the same pair that
            // NovelCardAdapter.openStartUrl broadcasts.
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", startUrl);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
    }

    @Override
    public void setStyle(int styleIndex) {
        if (mTitleView != null) {
            mTitleView.setPosition(styleIndex);
        }

    }

    @Override
    public int getLayoutRes() {
        // Returns the position stored in the title view, or -1 before createView.
        return mTitleView != null ? mTitleView.getPosition() : -1;
    }

    @Override
    public void applyTheme(int styleIndex, TypedArray a) {
        // Requires createView to have run, since the title, menu, root view and adapter are all
        // used here.
        mTitleView.applyTheme(styleIndex, a);
        if (menuCompact.getVisibility() == View.VISIBLE) {
            menuCompact.applyStyle(styleIndex, a);
        }
        // TypedArray returns the default 0 for any attribute the array does not define.
        view.setBackgroundResource(a.getResourceId(12, 0));
        titleColor = a.getColor(3, 0);
        titleTextSize = a.getFloat(57, 0);
        // Redraws the grid cells so they pick up the new titleColor and titleTextSize.
        adapter.notifyDataSetChanged();
    }
}
