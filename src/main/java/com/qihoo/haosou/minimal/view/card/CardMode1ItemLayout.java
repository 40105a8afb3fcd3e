/*
 * Shows one card row: an optional image, a title, an optional snippet with a tag icon, and an
 * action button shown only for type "5". bind fills the inflated child views for one item,
 * applyStyle recolors the visible ones from a theme TypedArray, and openUrl sends a local
 * broadcast asking the app to load a link.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

public class CardMode1ItemLayout extends RelativeLayout {

    private MaskImageView imageView;
    private TextView titleView;
    private TextView snippetView;
    private Button actionButton;

    private String imageUrl = "";

    public CardMode1ItemLayout(Context context) {
        super(context);
        initViews();
    }

    public CardMode1ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardMode1ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the row layout into this view and keeps its children for bind.
        inflate(getContext(),R.layout.card_mode1_item, this);
        imageView = (MaskImageView) findViewById(R.id.card_mode1_item_img);
        titleView = (TextView)findViewById(R.id.card_mode1_item_title);
        snippetView = (TextView)findViewById(R.id.card_mode1_item_snippet);
        actionButton = (Button)findViewById(R.id.card_mode1_item_btn);

        Resources.Theme theme = getContext().getTheme();
        TypedValue value = new TypedValue();
        // The background comes from the current theme's selector attribute; applyStyle later
        // replaces it.
        if (theme.resolveAttribute(R.attr.settingItemSelector, value, true)) {
            setBackgroundResource(value.resourceId);
        }
    }

    public void bind(String type,String imageUrl, String title, String tag, String snippet,String actionUrl,int position) {
        // type must be non-null, as equals is called on it; other values hide the button and keep
        // its old listener.
        if (type.equals("5")) {
            actionButton.setVisibility(VISIBLE);
            // A new listener is made on each bind, carrying this layout, the action URL, type and
            // position.
            actionButton.setOnClickListener(new Mode1LinkClickListener(this, actionUrl, type, position));
        } else {
            actionButton.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            // The field keeps the last non-empty URL; an empty one leaves it unchanged.
            this.imageUrl = imageUrl;
            // In no-image mode a stretched placeholder is shown instead of fetching.
            if (DeviceUtils.isNoImageMode()) {
                imageView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.getImageView().setImageResource(R.drawable.default_download);
            } else {
                MSearchImageLoader imageLoader = HttpManager.getInstance().getImageLoader();
                // Without a loader the image view stays visible with whatever it showed before.
                if (imageLoader != null) {
                    imageLoader.get(imageUrl, new ImageViewListener(imageView, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false),0, 0,ImageRequest.class);
                }
            }
        }

        titleView.setText(title);

        // Without a snippet the title gets two lines; with one, the title gets a single line.
        if (TextUtils.isEmpty(snippet)) {
            titleView.setMaxLines(2);
            snippetView.setVisibility(GONE);
        } else {
            titleView.setMaxLines(1);
            snippetView.setVisibility(VISIBLE);
            snippetView.setText(snippet);
            snippetView.setCompoundDrawablePadding(5);
            // A null tag matches none. Tags are matched against localized strings, so they must
            // use the same wording as the resources.
            if (getResources().getString(R.string.card_text_tag_hot).equals(tag))
                snippetView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_hot, 0);
            else if (getResources().getString(R.string.card_text_tag_new).equals(tag))
                snippetView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_new, 0);
            else if (getResources().getString(R.string.card_text_tag_original).equals(tag))
                snippetView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tag_original, 0);
            else
                snippetView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }




    /**
     * Only strings that UrlUtils accepts as URLs are sent; anything else is dropped silently.
     */
    final void openUrl(String url) {
        if (UrlUtils.isUrl(url)) {
            // The suffix starts with "&" after a query string, else with "?".
            url = UrlUtils.appendQuery(url, "src=mso_app");
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url",url);
            // The broadcast stays in this process; receivers registered for the action read the
            // link from extra_load_url.
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * Colors and resources come from fixed indices of the caller's TypedArray, with 0 as the
     * fallback.
     */
    public void applyStyle(int themeResId, TypedArray typedArray) {
        // Only visible children are restyled, so a view hidden during this call keeps its old
        // colors if a later bind shows it.
        if(titleView != null && titleView.getVisibility() == VISIBLE) {
            titleView.setTextColor(typedArray.getColor(1, 0));
        }
        if(snippetView != null && snippetView.getVisibility() == VISIBLE) {
            snippetView.setTextColor(typedArray.getColor(4, 0));
        }
        if(actionButton != null && actionButton.getVisibility() == VISIBLE) {
            actionButton.setTextColor(typedArray.getColor(3, 0));
            actionButton.setBackgroundResource(typedArray.getResourceId(23, 0));
        }
        // The background is always replaced, overriding the selector set in initViews.
        setBackgroundResource(typedArray.getResourceId(13, 0));
    }
}
