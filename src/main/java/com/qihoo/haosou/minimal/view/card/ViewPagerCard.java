/*
 * Shows a card's items as an image pager with a caption bar, a title bar and an optional menu.
 * createView finds the views, registers the card for page changes and sets cardId before the first
 * setProviderData; bindData repeats that step with new data. setProviderData parses the JSON,
 * skips unchanged input, builds a CardPagerAdapter over the shared page layouts and sizes the
 * pager by mode and card id. The adapter reports pageCount pages and wraps them by item count, so
 * onPageSelected maps each page to its item for showItemAt.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:mode2
 */
public class ViewPagerCard implements CardViewProvider, ViewPager.OnPageChangeListener {
    private CardActionListener callback;

    /**
     * Raw data of the last accepted update; while it is null, no data has been accepted yet, which
     * decides whether empty data is reported.
     */
    Object lastCardData = null;
    MsoJsonParser jsonParser = new MsoJsonParser();
    /**
     * Set in createView; mode "3" shows item text and a fixed pager height.
     */
    String cardMode = "";
    /**
     * Page views handed to the adapter, which reuses them by page position modulo the list size.
     */
    private List<RelativeLayout> pageLayouts = new ArrayList<>();
    /**
     * Number of pages the adapter reports; with 3 items, 600 pages cycle through them 200 times.
     */
    int pageCount = 600;
    /**
     * The data the pager, caption and clicks use; replaced only when an update is accepted.
     */
    CardJsonData cardData;
    /**
     * Holds the latest parse, even when that update is rejected as empty or repeated.
     */
    CardJsonData modeData;
    View rootView;
    LinearLayout bottomLayout;
    TextView topTextView;
    TextView countTextView;
    TextView contentTextView;
    CardTitleView titleBar;
    CardModeMenuLayout menuView;
    ViewPager viewPager;
    String cardId;
    MSearchImageLoader imageLoader;
    CardPagerAdapter pagerAdapter;

    @Override
    public void setActionListener(CardActionListener listener) {
        callback = listener;
    }

    private void initTitle(View rootView, int position_id) {
        titleBar = (CardTitleView) rootView.findViewById(R.id.card_mode2_title);
        // 刷新按钮点击事件
        titleBar.setOnRefreshListener(new RefreshClickListener(this));
        // 标题点击事件
        titleBar.setOnTitleClickListener(new TitleClickListener2(this));
    }

    @Override
    public void setStyle(int position_id) {
        if (titleBar != null)
            titleBar.setPosition(position_id);

    }

    @Override
    public int getLayoutRes() {
        if (titleBar != null)
            return titleBar.getPosition();
        else
            return -1;
    }

    public void setProviderData(Context context, CardTypeBean item) {
        // 给控件赋值

        modeData = jsonParser.parseCardJsonData(item.getCardData());
        if(modeData == null ) {
            Logger.logWarning("error!!! setProviderData modeData is null");
            return ;
        } else if (modeData.getItems_data().size() == 0) {
            Logger.logWarningWithTag("card", "error!!! setProviderData modeData_itemdata size is 0");
            // An empty item list is reported through the action listener only if no data was ever
            // accepted; after that, empty updates keep the old content.
            if(lastCardData == null) {
                // cardId is already set on the first call from createView, since it is assigned
                // before setProviderData is called.
                callback.onCardAction(cardId);
            }
            return;
        }

        //如果新的json串与旧的相同，不刷新ui
        if(lastCardData != null && lastCardData.equals(item.getCardData())){
            return;
        }
        // Both fields are replaced before the views are built, so if the steps below fail, the
        // same input is still skipped as a repeat.
        lastCardData = item.getCardData();

        cardData = modeData;

        try {
            titleBar.setTitleText(modeData.getTitle());
            // Each accepted update inflates four page layouts and appends them to the list the
            // adapter reuses.
            for (int i = 0; i < 4; i++) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.card_mode2_viewpager, null);
                pageLayouts.add(layout);
            }

            // Card id "25" shows the play icon on every page.
            if (item.getCardId().equals("25")) {
                pagerAdapter = new CardPagerAdapter(this, modeData, pageLayouts, true);
            } else {
                pagerAdapter = new CardPagerAdapter(this, modeData, pageLayouts, false);
            }
            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(0);
            // Fills the caption for item 0 to match page 0 just selected.
            showItemAt(0);

            // Height is 140dp in mode "3"; otherwise card id "22" gets 190dp, "24" gets 210dp and
            // any other id 140dp, converted to pixels for the screen density.
            if (cardMode.equals("3")) {           //有文字 设置固定大小
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.height = DensityUtils.dipToPx(context, 140.0F);
                viewPager.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                if (item.getCardId().equals("22"))
                    lp.height = DensityUtils.dipToPx(context, 190.0F);
                else if (item.getCardId().equals("24"))
                    lp.height = DensityUtils.dipToPx(context, 210.0F);
                else
                    lp.height = DensityUtils.dipToPx(context, 140.0F);
                viewPager.setLayoutParams(lp);
            }

            ArrayList<CardMenuDataJson> menu_data = modeData.getMenu_data();
            // The menu is shown when data has one and hidden when later data lacks it.
            if (menu_data != null) {
                menuView.setVisibility(View.VISIBLE);
                menuView.setMenuView(menu_data);
                menuView.setCardId(cardId);
            } else {
                menuView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Failures while building the views are logged, not thrown.
            Logger.logWarningWithThrowable("card", e);
        }

    }


    final void autoScroll() {
        // Does nothing without a pager or items, and moves one page forward, back to page 0 when
        // the next page would reach pageCount, e.g. from page 599 to 0.
        if (viewPager != null && cardData != null && cardData.getItems_data() != null && cardData.getItems_data().size() > 0) {
            if (viewPager.getCurrentItem() + 1 >= pageCount) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The page is wrapped by item count, e.g. page 7 with 3 items shows item 1.
        if (cardData.getItems_data().size() > 0)
            showItemAt(arg0 % cardData.getItems_data().size());
    }


    private void showItemAt(int position) {
        try {
            //标题是否为空
            if (TextUtils.isEmpty(cardData.getItems_data().get(position).getTitle())) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                topTextView.setText(cardData.getItems_data().get(position).getTitle());
            if (cardData.getItems_data().size() <= 1) {
                countTextView.setVisibility(View.GONE);
            } else {
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText((position + 1) + "/" + cardData.getItems_data().size());
                }
            }

            if (cardMode.equals("3")) {           //有文字
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(cardData.getItems_data().get(position).getContent());
                // A new listener is set for each item shown, so a click on the text opens the item
                // currently displayed.
                contentTextView.setOnClickListener(new ItemClickListener(this, position));
            } else {
                contentTextView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger.logWarningWithThrowable("card", e);
        }
    }

    /**
     * Only strings accepted by UrlUtils.isUrl are opened; "src=mso_app" is appended as a query
     * parameter, starting a query string when the URL has none.
     */
    void openUrl(String url) {
        if (UrlUtils.isUrl(url)) {
            url = UrlUtils.appendQuery(url, "src=mso_app");
            // The URL is sent in-process as a local broadcast with action
            // "msearch_action_start_url".
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", url);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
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
    public View createView(Context context, LayoutInflater inflater, Object cardTypeBean, int position_id) {
        // 布局初始化
        CardTypeBean item = (CardTypeBean) cardTypeBean;
        // Read before setProviderData, which uses the mode to choose the pager height.
        cardMode = item.getCardMode();

        View rootView = inflater.inflate(R.layout.card_mode2, null);
        initTitle(rootView, position_id);

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.card_mode2_bottom_layout);
        topTextView = (TextView) rootView.findViewById(R.id.card_mode2_top_txt);
        countTextView = (TextView) rootView.findViewById(R.id.card_mode2_count_txt);
        contentTextView = (TextView) rootView.findViewById(R.id.card_mode2_content_txt);
        menuView = (CardModeMenuLayout) rootView.findViewById(R.id.card_mode2_menu);
        viewPager = (ViewPager) rootView.findViewById(R.id.card_mode2_view_pager);
        // Page changes reach onPageSelected, which updates the caption.
        viewPager.setOnPageChangeListener(this);
        imageLoader = HttpManager.getInstance().getImageLoader();

        // cardId is set before this call, so the first data pass already has it for the menu
        // and empty-data callback.
        cardId = item.getCardId();
        // setProviderData uses the pager, title bar, menu and text views, so it must run after
        // they are all found.
        setProviderData(context, item);

        setStyle(position_id);
        // Stored only after setProviderData; applyTheme uses it for the background.
        this.rootView = rootView;
        return rootView;
    }


    @Override
    public void bindData(Context context, Object data) {

        // Data given before createView is dropped, because titleBar is still null.
        if (titleBar != null) {
            setProviderData(context, (CardTypeBean) data);

        }
    }

    @Override
    public void applyTheme(int theme_id, TypedArray typedArray) {

        // Needs createView to have run first, since the view fields are used without null checks.
        titleBar.applyTheme(theme_id, typedArray);

        if (menuView.getVisibility() == View.VISIBLE)
            menuView.applyStyle(theme_id,typedArray);

        topTextView.setTextColor(typedArray.getColor(10, 0));
        countTextView.setTextColor(typedArray.getColor(10, 0));
        // The item text is colored only while it is shown, i.e. in mode "3".
        if (contentTextView.getVisibility() == View.VISIBLE)
            contentTextView.setTextColor(typedArray.getColor(3, 0));
        rootView.setBackgroundResource(typedArray.getResourceId(12, 0));

    }

}
