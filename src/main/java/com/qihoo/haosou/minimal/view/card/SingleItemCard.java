/*
 * Shows one card item at a time: its title, up to three abstract lines and an image, under a title
 * bar whose refresh control steps through the items in a cycle. createView inflates the layout,
 * finds the views and sets cardId before the first pass through setProviderData. bindData later
 * repeats that pass, which parses the JSON, skips unchanged input, sets the title, shows item 0
 * and shows or hides the menu. position is shared by nextItem, showItemAt and onClick, so a click
 * on the body opens the item currently shown.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;

public class SingleItemCard implements CardViewProvider, View.OnClickListener {
    private CardActionListener callback;
    /**
     * Index of the item on screen; set by showItemAt and read by nextItem and onClick.
     */
    private int position = 0;
    /**
     * Raw card data of the last accepted update, compared with equals to skip repeats.
     */
    Object lastCardData = null;
    MsoJsonParser jsonParser = new MsoJsonParser();
    /**
     * Holds the latest parse even when that update is skipped as a repeat.
     */
    CardJsonData parsedData;
    /**
     * The data the views show; replaced only when new input differs from lastCardData.
     */
    CardJsonData modeData;
    MSearchImageLoader imageLoader;
    RelativeLayout itemView;
    View rootView;
    TextView titleTextView;
    TextView content1View;
    TextView content2View;
    TextView content3View;
    MaskImageView imageView;
    CardTitleView titleBar;
    String cardId;
    CardModeMenuLayout menuView;
    /**
     * URL of the last image requested; updated only while the image view is visible.
     */
    private String imageUrl = "";

    @Override
    public void setActionListener(CardActionListener listener) {
        callback = listener;
    }

    private void initTitle(View rootView, int position_id) {
        titleBar = (CardTitleView) rootView.findViewById(R.id.card_mode4_title);
        // 刷新和标题点击事件
        titleBar.setOnRefreshListener(new SingleItemRefreshListener(this));
        titleBar.setOnTitleClickListener(new UrlClickListener(this));
    }

    @Override
    public void setStyle(int position_id) {
        // Does nothing until createView has found the title bar.
        if (titleBar != null) {
            titleBar.setPosition(position_id);
        }
    }

    @Override
    public int getLayoutRes() {
        // Returns -1 until createView has created the title bar.
        if (titleBar != null) {
            return titleBar.getPosition();
        } else {
            return -1;
        }
    }

    @Override
    public void recycle() {
    }

    protected void nextItem() {
        // The item does not change while the network monitor reports refresh as disabled.
        if (NetworkStateMonitor.getInstance().isRefreshDisabled()) {
            return;
        }
        if (modeData != null && modeData.getItems_data() != null) {
            // Wraps to the first item after the last, e.g. with 3 items, position 2 goes to 0.
            position++;
            if (position >= modeData.getItems_data().size()) {
                position = 0;
            }
            showItemAt(position);
        }
    }

    public void setProviderData(Context context, CardTypeBean bean) {

        parsedData = jsonParser.parseCardJsonData(bean.getCardData());
        // Unparseable data leaves the shown item, modeData and lastCardData as they were.
        if (parsedData == null) {
            Logger.logWarning("error!!! setProviderData modeData is null");
            return;
        }
        //如果新的json串与旧的相同，不刷新ui
        if (lastCardData != null && lastCardData.equals(bean.getCardData())) {
            return;
        }
        // modeData is replaced only after the repeat check, so the views and click handling keep
        // the old data when input is unchanged.
        modeData = parsedData;

        lastCardData = bean.getCardData();

        titleBar.setTitleText(parsedData.getTitle());
        // Every accepted update restarts at the first item.
        showItemAt(0);

        // 设置menu
        ArrayList<CardMenuDataJson> menu_data = parsedData.getMenu_data();
        // The menu is shown or hidden here; cardId is set before the first call from createView.
        if (menu_data != null) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setMenuView(menu_data);
            menuView.setCardId(cardId);
        } else {
            menuView.setVisibility(View.GONE);
        }

    }

    /**
     * Any exception here, such as an index past the list end or missing abstracts, is logged and
     * not thrown, which can leave the views partly updated.
     */
    private void showItemAt(int position) {

        try {
            this.position = position;
            titleTextView.setText(modeData.getItems_data().get(position).getTitle());

            // The layout depends on the abstract count: one abstract gets up to three lines in the
            // first view, while two or three get one line each. Any other count leaves the text
            // views as they were.
            if (modeData.getItems_data().get(position).getAbstracts().size() == 1) {
                content1View.setText(modeData.getItems_data().get(position).getAbstracts().get(0));
                content1View.setMaxLines(3);
                content2View.setVisibility(View.GONE);
                content3View.setVisibility(View.GONE);
            } else  if (modeData.getItems_data().get(position).getAbstracts().size() == 2) {
                content1View.setText(modeData.getItems_data().get(position).getAbstracts().get(0));
                content2View.setText(modeData.getItems_data().get(position).getAbstracts().get(1));
                content1View.setMaxLines(1);
                content2View.setMaxLines(1);
                content1View.setVisibility(View.VISIBLE);
                content2View.setVisibility(View.VISIBLE);
                content3View.setVisibility(View.GONE);
            }else  if (modeData.getItems_data().get(position).getAbstracts().size() == 3) {
                content1View.setText(modeData.getItems_data().get(position).getAbstracts().get(0));
                content2View.setText(modeData.getItems_data().get(position).getAbstracts().get(1));
                content3View.setText(modeData.getItems_data().get(position).getAbstracts().get(2));
                content1View.setMaxLines(1);
                content2View.setMaxLines(1);
                content3View.setMaxLines(1);
                content1View.setVisibility(View.VISIBLE);
                content2View.setVisibility(View.VISIBLE);
                content3View.setVisibility(View.VISIBLE);
            }

            // The image is loaded only while its view is visible; when DeviceUtils reports image
            // loading disabled, a default drawable stretched to fit is shown instead.
            if (imageView.getVisibility() == View.VISIBLE) {
                imageUrl = modeData.getItems_data().get(position).getImg();
                if (DeviceUtils.isImageLoadingDisabled()) {
                    imageView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.getImageView().setImageResource(R.drawable.default_download);
                } else {
                    if (imageLoader != null) {
                        imageLoader.get(imageUrl,
                                new ImageViewListener(imageView, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0,
                                ImageRequest.class);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logWarningWithThrowable("card", e);
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onClick(View v) {
        if (modeData == null)
            return;
        switch (v.getId()) {
            case R.id.card_mode4_item:
                // The bounds and null checks guard the lookup; the click parameter numbers the
                // item from one, so position 0 sends "title1".
                if (modeData != null && modeData.getItems_data() != null && position < modeData.getItems_data().size() && modeData.getItems_data().get(position) != null) {
                    openUrl(modeData.getItems_data().get(position).getUrl() + UrlCount.getCardClickParam(cardId, "title", "title" + String.valueOf(position + 1)));
                }
                break;
        }
    }

    void openUrl(String hurl) {
        // Only strings UrlUtils accepts as URLs are opened; "src=mso_app" is appended to the
        // query.
        if (UrlUtils.isUrl(hurl)) {
            hurl = UrlUtils.appendQuery(hurl, "src=mso_app");
            // The URL is sent in-process as a local broadcast with action
            // "msearch_action_start_url".
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", hurl);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }

    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, Object cardTypeBean, int position_id) {
        // 布局初始化
        CardTypeBean item = (CardTypeBean) cardTypeBean;
        // Inflated without a parent; the caller places the returned view.
        rootView = layoutInflater.inflate(R.layout.card_mode4, null);
        initTitle(rootView, position_id);

        itemView = (RelativeLayout) rootView.findViewById(R.id.card_mode4_item);
        imageView = (MaskImageView) rootView.findViewById(R.id.card_mode4_img);
        titleTextView = (TextView) rootView.findViewById(R.id.card_mode4_top_title);
        content1View = (TextView) rootView.findViewById(R.id.card_mode4_content1);
        content2View = (TextView) rootView.findViewById(R.id.card_mode4_content2);
        content3View = (TextView) rootView.findViewById(R.id.card_mode4_content3);
        menuView = (CardModeMenuLayout) rootView.findViewById(R.id.card_mode4_menu);
        // Clicks on the item body reach onClick, which acts only on this view's id.
        itemView.setOnClickListener(this);
        imageLoader = HttpManager.getInstance().getImageLoader();

        // cardId is assigned before this first data pass, so the menu gets the card id.
        cardId = item.getCardId();
        // setProviderData uses titleBar, menuView and the text views, so it must run after they
        // are all found.
        setProviderData(context, item);

        setStyle(position_id);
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

        // Needs createView to have run first, since every view field is used without a null check;
        // colors fall back to 0 when an attribute is missing.
        titleBar.applyTheme(theme_id, typedArray);

        // The menu is styled only while visible.
        if (menuView.getVisibility() == View.VISIBLE)
            menuView.applyStyle(theme_id, typedArray);

        titleTextView.setTextColor(typedArray.getColor(1, 0));
        content1View.setTextColor(typedArray.getColor(3, 0));
        content2View.setTextColor(typedArray.getColor(3, 0));
        content3View.setTextColor(typedArray.getColor(3, 0));

        rootView.setBackgroundResource(typedArray.getResourceId(12, 0));

    }

}
