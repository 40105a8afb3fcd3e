/*
 * Renders a card with a title, an optional banner with image and tag, a vertical list of item rows
 * and an optional menu, all built from one JSON string. createView finds the child views, sizes
 * the banner image from the screen width, sets cardId and calls updateData; bindData calls
 * updateData again for later strings. updateData rebuilds the views only when the raw string
 * differs from the last one, and records a page number that refresh passes to the action listener
 * together with the card id. Click handlers for the title, banner and rows open their URLs through
 * openUrl.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardJsonItem;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;

public class Mode1Card implements View.OnClickListener, CardViewProvider {
    private CardActionListener listener;
    int pageSize = 0;
    /**
     * Raw JSON last rendered; updateData compares against it to skip repeat work.
     */
    String lastCardData = "";
    MsoJsonParser parser = new MsoJsonParser();
    /**
     * One more than the page number in the last rendered data; refresh sends this value.
     */
    int page = 0;

    View rootView;
    RelativeLayout topLayout;
    MaskImageView topImage;
    TextView topText;
    LinearLayout contentLayout;
    CardModeMenuLayout menuLayout;
    CardTitleView titleView;

    MSearchImageLoader imageLoader;
    String cardId;
    String imageUrl = "";

    /**
     * Latest parsed data, replaced on every updateData call even when the raw string is unchanged,
     * and null after a failed parse; the title and banner click handlers read it.
     */
    CardJsonData cardData;

    @Override
    public void setStyle(int i) {
        if (null != titleView)titleView.setPosition(i);
    }
    @Override
    public int getLayoutRes() {
        return null != titleView?titleView.getPosition():-1;
    }
    @Override
    public void setActionListener(CardActionListener listener) {
        this.listener = listener;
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
    }

    /**
     * Needs the views from createView and a set cardId, since rows and menu receive it.
     * lastCardData is stored before rendering, so if the try block throws, a later call with the
     * same string does not render again.
     */
    public void updateData(final Context context, CardTypeBean data) {
        cardData = parser.parseCardJsonData(data.getCardData());
        if (cardData == null) {
            Logger.logWarning("error!!! setProviderData modeData is null");
            return;
        }
        if (TextUtils.isEmpty(lastCardData) || !lastCardData.equals(data.getCardData())) {
            lastCardData = data.getCardData();
            try {
                titleView.setTitleText(cardData.getTitle());
                if (cardData.getTop_data() != null) {
                    // A banner with neither URL nor title is hidden, even if it has an image.
                    if (TextUtils.isEmpty(cardData.getTop_data().getUrl()) && TextUtils.isEmpty(cardData.getTop_data().getTitle())) {
                        topLayout.setVisibility(View.GONE);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        imageUrl = cardData.getTop_data().getImg();
                        // In no-image mode a stretched placeholder is shown; otherwise the image
                        // is requested with an ImageViewListener bound to topImage using
                        // CENTER_CROP.
                        if (DeviceUtils.isNoImageMode()) {
                            topImage.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                            topImage.getImageView().setImageResource(R.drawable.default_download);
                        } else if (imageLoader != null)
                            imageLoader.get(imageUrl, new ImageViewListener(topImage, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0, ImageRequest.class);
                        topText.setText(cardData.getTop_data().getTitle());
                        topText.setCompoundDrawablePadding(10);
                        // A null tag matches no known tag and shows no tag drawable.
                        if (context.getString(R.string.card_text_tag_hot).equals(cardData.getTop_data().getTag())) {
                            topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_hot, 0);
                        } else if (context.getString(R.string.card_text_tag_new).equals(cardData.getTop_data().getTag())) {
                            topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_new, 0);
                        } else if (context.getString(R.string.card_text_tag_original).equals(cardData.getTop_data().getTag())) {
                            topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_original, 0);
                        } else {
                            topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                    // The banner click handler is attached whenever top data exists, including
                    // when the banner is hidden.
                    topLayout.setOnClickListener(new Mode1TopClickListener(this));
                }else {
                    topLayout.setVisibility(View.GONE);
                }

                ArrayList<CardJsonItem> cardItemsList = cardData.getItems_data();
                // A null list leaves the previous rows in place, while a non-null list replaces
                // them all.
                if (cardItemsList != null) {
                    contentLayout.removeAllViews();
                    for (int index = 0; index < cardItemsList.size(); index++) {
                        CardJsonItem cardItem = cardItemsList.get(index);
                        if (cardItem != null) {
                            // Each row keeps its list index for click tracking; null entries add
                            // no row but still use up their index.
                            CardMode1ItemLayout view = new CardMode1ItemLayout(context);
                            view.bind(cardId, cardItem.getImg(), cardItem.getTitle(), cardItem.getTag(), cardItem.getContent(), cardItem.getUrl(), index);
                            contentLayout.addView(view);
                            view.setOnClickListener(new Mode1ItemClickListener(this, cardItem, index));
                        }
                    }
                }
                ArrayList<CardMenuDataJson> menu_data = cardData.getMenu_data();
                // The menu is shown when data has one and hidden when later data lacks it.
                if (menu_data != null) {
                    menuLayout.setVisibility(View.VISIBLE);
                    menuLayout.setMenuView(menu_data);
                    menuLayout.setCardId(cardId);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                // Logs the page value from the previous render, before it is replaced.
                Logger.logDebugWithTag("card", "--------mode1 :setproviderdata page=" + page);
                // Example: data with page 2 leaves page at 3, which the next refresh sends.
                page=cardData.getPage();
                ++page;
            } catch (Exception e) {
                Logger.logWarningWithThrowable("card", e);
            }
        }
    }

    /**
     * Only strings accepted by UrlUtils.isUrl are opened; the tagged URL goes out in a local
     * broadcast under extra_load_url.
     */
    void openUrl(String url) {
        if (UrlUtils.isUrl(url)) {
            // Appends with "&" after a query string, else with "?".
            String realUrl = UrlUtils.appendQuery(url, "src=mso_app");
            Intent localIntent = new Intent("msearch_action_start_url");
            localIntent.putExtra("extra_load_url", realUrl);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(localIntent);
        }
    }

    @Override
    public View createView(final Context context, LayoutInflater inflater, Object data, int position) {
        CardTypeBean model = (CardTypeBean) data;
        View view = inflater.inflate(R.layout.card_mode1, null);
        titleView = (CardTitleView) view.findViewById(R.id.card_mode1_title);
        titleView.setOnRefreshListener(new Mode1RefreshListener(this));
        titleView.setOnTitleClickListener(new Mode1TitleClickListener(this));
        topLayout = (RelativeLayout) view.findViewById(R.id.card_mode1_top);
        topImage = (MaskImageView) view.findViewById(R.id.card_mode1_top_image);
        topText = (TextView) view.findViewById(R.id.card_mode1_top_txt);
        contentLayout = (LinearLayout) view.findViewById(R.id.card_mode1_content);
        menuLayout = (CardModeMenuLayout) view.findViewById(R.id.card_mode_menu);
        int hpadding = (int) QihooApplication.getInstance().getResources().getDimension(R.dimen.msearch_search_history_list_margin);
        int topWidth = QihooApplication.getInstance().getResources().getDisplayMetrics().widthPixels - hpadding * 2;
        // The banner keeps a 680:320 ratio at the screen width minus both margins; a 1080px screen
        // with a 30px margin gives 1020 by 480, with integer division rounding down.
        int topHeight = topWidth * 320 / 680;
        topImage.setMinimumHeight(topHeight);
        topImage.setMinimumWidth(topWidth);
        // Fetched before updateData, which uses it for the banner image.
        imageLoader = HttpManager.getInstance().getImageLoader();
        // cardId must be set before updateData, which passes it to every row and to the menu.
        cardId = model.getCardId();
        updateData(view.getContext(), model);
        setStyle(position);
        rootView = view;
        return view;
    }

    /**
     * Needs setActionListener to have been called first; it sends cardId, the stored page and "0".
     */
    protected void refresh() {
        UrlCount.functionCount(UrlCount.FunctionCount.Card_Refresh.getAction() + cardId);
        listener.onCardActionWithArgs(cardId,page, String.valueOf(0));
    }

    @Override
    public void bindData(Context context, Object data) {
        // Skips data that arrives before createView, while titleView is still null.
        if (this.titleView != null) updateData(context, (CardTypeBean)data);
    }

    @Override
    public void applyTheme(int themeId, TypedArray t) {
        titleView.applyTheme(themeId, t);
        topText.setTextColor(t.getColor(10, 0));
        if(null != topLayout && topLayout.getVisibility() == View.VISIBLE){
            topLayout.setBackgroundResource(t.getResourceId(13, 0));
        }
        for (int i=0; i<contentLayout.getChildCount();i++){
            ((CardMode1ItemLayout)(contentLayout.getChildAt(i))).applyStyle(themeId, t);
        }
        if(menuLayout.getVisibility() == View.VISIBLE){
            menuLayout.applyStyle(themeId,t);
        }
        rootView.setBackgroundResource(t.getResourceId(12, 0));
    }
}
