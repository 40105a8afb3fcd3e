/*
 * Draws a divider made of two thin parallel lines of different colors. refreshView reads the
 * layout's orientation, switches the layout to the other orientation, and then adds two lines
 * sized by common_divider_width. A horizontal divider therefore becomes a vertical stack of two
 * full-width lines, and a vertical divider becomes two full-height lines side by side. A color of
 * -1 selects the default color for that line.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.barcode.common.R;

/**
 * 
 * 双线分割组件.
 * 根据布局的方向自适应,在横向状态下,有宽度,上下2条颜色不一样的线
 * 在纵向状态下,有高度,左右2条颜色不一样的线 
 *
 */
public class CommonDivider2 extends CustomDivider {

	/**
	 * -1 means "use the default", so passing -1, which as an ARGB int is opaque white, also gives
	 * the default color.
	 */
	private int mColor1 = -1;
	private int mColor2 = -1;
	
	public CommonDivider2(Context context) {
		super(context);
		refreshView();
	}

	public CommonDivider2(Context context, int defStyle) {
		super(context, defStyle);
		refreshView();
	}
	/**
	 * 自行指定2种线图颜色
	 */
	public CommonDivider2(Context context, int defStyle,int color1,int color2) {
		super(context, defStyle);
		mColor1 = color1;
		mColor2 = color2;
		refreshView();
	}
	
	public CommonDivider2(Context context, AttributeSet attr) {
		super(context, attr);
		refreshView();
	}
	
	protected void refreshView(){
		// Clears earlier lines so that a second call does not add two more.
		removeAllViews();
		int orientation = getOrientation();
		LinearLayout.LayoutParams linePar = null;
		int width = (int) getResources().getDimension(R.dimen.common_divider_width);
		if(orientation == LinearLayout.HORIZONTAL){
			// Through super, so the orientation is changed directly. For example, a HORIZONTAL
			// divider becomes VERTICAL with MATCH_PARENT-wide lines, each one divider width tall.
			super.setOrientation(LinearLayout.VERTICAL);
			linePar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width);
		}else if(orientation == LinearLayout.VERTICAL){
			super.setOrientation(LinearLayout.HORIZONTAL);
			linePar = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		}
		addTwoLines(linePar);
	}
	
	private void addTwoLines(LayoutParams plp){
		// No lines are added if the orientation matched neither value.
		if(plp == null) return;
		//第一根分割线
		View item1 = new View(getContext());
		if(mColor1 != -1){
			item1.setBackgroundColor(mColor1);
		}else{
			item1.setBackgroundColor(getResources().getColor(R.color.common_grey_color1));
		}
		// Both lines share this one LayoutParams object.
		item1.setLayoutParams(plp);
		addView(item1);
		
		//第二根分割线
		View item2 = new View(getContext());
		if(mColor2 != -1){
			item2.setBackgroundColor(mColor2);
		}else{
			item2.setBackgroundColor(0xFFfafafa);
		}
		item2.setLayoutParams(plp);
		addView(item2);
	}
}
