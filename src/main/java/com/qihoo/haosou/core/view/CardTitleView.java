/*
 * A card header made of a title text and a refresh image, inflated from a layout on construction.
 * Clicks on both are bound once to small listener objects that read this view's package-visible
 * fields at tap time, so the refresh and title callbacks can be set or swapped at any point after
 * binding. Refresh taps also spin the image before the callback runs.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class CardTitleView extends RelativeLayout{
	View.OnClickListener refreshListener;
    RotateAnimation refreshAnimation;
	View.OnClickListener titleClickListener;
    /**
     * Starts at -1 until setPosition is called; this class only stores it.
     */
    private int position = -1;
	private TextView titleTextView;
    ImageView refreshImageView;
	public CardTitleView(Context context) {
		super(context);
		initView();
	}
	public CardTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public CardTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

	private void initView(){
		inflate(getContext(), R.layout.core_card_index_title, this);
		titleTextView = (TextView)findViewById(R.id.card_index_title);
        refreshImageView = ((ImageView) findViewById(R.id.card_index_refresh));
		// Must run after the findViewById calls, since the listeners are attached to those two
		// views.
		bindListeners();
	}

	private void bindListeners(){
		titleTextView.setOnClickListener(new TitleClickListener(this));
		refreshImageView.setOnClickListener(new RefreshClickListener(this));
	}

	public void setOnRefreshListener(View.OnClickListener l){
		refreshListener = l;
	}
	
	public void setOnTitleClickListener(View.OnClickListener l){
		titleClickListener = l;
	}
	
	public void setTitleText(CharSequence text){
		titleTextView.setText(text);
	}
	
	public void setRefreshButtonVisible(boolean enablte){
		if(enablte){
			refreshImageView.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
			refreshImageView.setVisibility(View.GONE);
		}
	}
	
	public void applyTheme(int theme,TypedArray array){
		// Falls back to the night text colour resource when the array lacks the attribute.
		titleTextView.setTextColor(array.getColor(R.styleable.nightTheme_cardTextColor,getResources().getColor(R.color.text1_night)));
		if(refreshImageView != null){
			// A missing selector attribute yields 0, which clears the background.
			refreshImageView.setBackgroundResource(array.getResourceId(R.styleable.nightTheme_settingItemSelector,0));
		}
	}

	public ImageView getmRefreshImageView() {
		return refreshImageView;
	}

	public void setmRefreshImageView(ImageView mRefreshImageView) {
		// Only the field changes; the click listener stays on the inflated image, and refresh taps
		// then animate this new view instead.
		this.refreshImageView = mRefreshImageView;
	}
}
