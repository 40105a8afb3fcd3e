/*
 * Floating search box shown at the top of the home page, built from the main_card_float_search
 * layout with a search field, a voice button and a code button. Its background comes from the
 * current theme, picked by whether the skin supplies the index_long_bg.png image, both when built
 * and when updateStyle reapplies a theme. The click listeners for the three parts are set from
 * outside after construction.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.SkinManager;

/**
 * Floating search box shown over the HomePageScrollView.
 */
public class MainCardFloatSearchView extends RelativeLayout {

    private ImageView voiceButton;
    private ImageView codeButton;
    private TextView searchEdit;

    public MainCardFloatSearchView(Context context) {
        super(context);
        initView(context);
    }

    public MainCardFloatSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The background depends on whether the skin (SkinManager) has the long background image;
     * without it the grey box style from floatSearchBox is used.
     */
    private void initView(Context context) {
        // The layout is inflated into this view, so the findViewById calls below search its own
        // children.
        inflate(getContext(), R.layout.main_card_float_search, this);
        searchEdit = (TextView) findViewById(R.id.card_main_header_edit);
        voiceButton = (ImageView) findViewById(R.id.card_main_header_voice);
        Drawable drawable = SkinManager.getInstance().getDrawable("index_long_bg.png");
        Resources.Theme theme = getContext().getTheme();
        TypedValue typedValue = new TypedValue();
        // Without the skin image the theme's floatSearchBox background is used; with it,
        // floatSearchBoxnoGrey. If the theme lacks the attribute the background is left as is.
        if (null == drawable) {
            if (theme.resolveAttribute(R.attr.floatSearchBox, typedValue, true)) {
                this.setBackgroundResource(typedValue.resourceId);
            }
        } else {
            if (theme.resolveAttribute(R.attr.floatSearchBoxnoGrey, typedValue, true)) {
                this.setBackgroundResource(typedValue.resourceId);
            }
        }
        codeButton = (ImageView) findViewById(R.id.card_main_header_code);
        // The code button is always made visible here, whatever the layout sets.
        codeButton.setVisibility(VISIBLE);
    }

    /**
     * Set voice button click listener
     *
     * @param listener
     */
    public void setVoiceButtonClickListener(OnClickListener listener) {
        // Each setter replaces the listener of a view found in initView, so it works on any
        // instance after construction.
        voiceButton.setOnClickListener(listener);
    }

    /**
     * Set barcode button click listener
     *
     * @param listener
     */
    public void setCodeButtonClickListener(OnClickListener listener) {
        codeButton.setOnClickListener(listener);
    }

    /**
     * Set Search Edit click listener
     *
     * @param listener
     */
    public void setSearchViewClickListener(OnClickListener listener) {
        searchEdit.setOnClickListener(listener);
    }

    /**
     * The flag picks the background at index 16 without the skin image or 17 with it; both buttons
     * take the background at index 13 of the same array.
     */
    public void updateStyle(int theme, TypedArray ta, boolean noBackgroundImage) {
        if (noBackgroundImage) {
            this.setBackgroundResource(ta.getResourceId(16, 0));
        } else {
            this.setBackgroundResource(ta.getResourceId(17, 0));
        }
        voiceButton.setBackgroundResource(ta.getResourceId(13, 0));
        codeButton.setBackgroundResource(ta.getResourceId(13, 0));
    }

}
