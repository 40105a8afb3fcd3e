/*
 * Shows one recommended item as a row with a logo, title, description, add button and delete
 * control. bind stores the item and position and fills the views. The typed listener setters wrap
 * callbacks that receive that stored item at click time, while the plain setters attach a
 * View.OnClickListener directly.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardJsonRecommend;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;

public class CardSuggestItem extends LinearLayout {

    TextView titleView;
    TextView descView;
    MaskImageView logoView;
    Button addButton;
    ImageView delView;

    public CardSuggestItem(Context context) {
        super(context);
        initViews(context);
    }

    public CardSuggestItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardSuggestItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the recommendation layout into this row before its children are looked up.
        inflate(getContext(),R.layout.card_recommend,this);
        logoView = (MaskImageView) findViewById(R.id.card_recomm_logo);
        titleView = (TextView)findViewById(R.id.card_recomm_title);
        descView = (TextView)findViewById(R.id.card_recomm_snippet);
        addButton = (Button)findViewById(R.id.card_recomm_add);
        delView = (ImageView)findViewById(R.id.card_recomm_del);

        Resources.Theme theme = getContext().getTheme();
        TypedValue value = new TypedValue();
        //设置背景
        if (theme.resolveAttribute(R.attr.cardBg, value, true)) {
            setBackgroundResource(value.resourceId);
        }
    }

    /**
     * Told when the add button of a row is clicked, with the row's data, the button, the row's
     * position and the title view.
     */
    public interface OnAddClickedListener {
        void onClick(CardJsonRecommend.CardJsonRecomData item, View v, int position, TextView cardTitle);
    }

    /**
     * Told when the delete control of a row is clicked, with the row's data, the control and the
     * row's position.
     */
    public interface OnDelClickedListener {
        void onClick(CardJsonRecommend.CardJsonRecomData item, View v, int position);
    }

    /**
     * The data and position of the last bind, handed to the add and delete listeners.
     */
    private CardJsonRecommend.CardJsonRecomData boundData;
    private int boundPosition;

    public void bind(CardJsonRecommend.CardJsonRecomData data, int position) {
        // Kept for the typed listeners, which read them when clicked, so a listener set before a
        // rebind reports the newest item.
        boundData = data;
        boundPosition = position;

        titleView.setText(data.getTitle());
        descView.setText(data.getVice_desc());
        MSearchImageLoader imageLoader =  HttpManager.getInstance().getImageLoader();
        // Without a loader the logo is left as it was.
        if (imageLoader != null)
            imageLoader.get(data.getLogo(), new ImageViewListener(logoView, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0, ImageRequest.class);
        // Both controls take the position as view id and the item id as tag, so a plain listener
        // can read both from the clicked view.
        addButton.setId(position);
        addButton.setTag(data.getId());

        delView.setId(position);
        delView.setTag(data.getId());

        // The row's own id is the item id as an integer and its tag is the title.
        setId(Integer.valueOf(data.getId()));
        setTag(data.getTitle());
    }

    /**
     * A view keeps one click listener, so this and the typed setter for the same control replace
     * each other.
     */
    public void setAddButtonClickListener(View.OnClickListener l) {
        addButton.setOnClickListener(l);
    }

    public void setDelButtonClickListener(View.OnClickListener l) {
        delView.setOnClickListener(l);
    }

    /**
     * The wrapper passes the stored data and position, plus the title view, not the clicked view's
     * own tag.
     */
    public void setAddButtonClickListener(final OnAddClickedListener l) {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(boundData, v, boundPosition, titleView);
            }
        });
    }

    /**
     * The delete wrapper passes the same stored data and position, without the title view.
     */
    public void setDelButtonClickListener(final OnDelClickedListener l) {
        delView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(boundData, v, boundPosition);
            }
        });
    }
    
    /**
     * Unlike the menu and mode-1 layouts, every view is restyled regardless of visibility, using
     * fixed TypedArray indices with 0 as fallback.
     */
    public void applyStyle(int themeResId, TypedArray typedArray) {
        titleView.setTextColor(typedArray.getColor(1, 0));
        descView.setTextColor(typedArray.getColor(4, 0));
        addButton.setBackgroundResource(typedArray.getResourceId(21, 0));
        addButton.setTextColor(typedArray.getColor(22, 0));
        setBackgroundResource(typedArray.getResourceId(12, 0));
    }
}
