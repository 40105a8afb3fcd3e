/*
 * Wraps an XML-declared content layout in a RelativeLayout with a background color and a
 * CommonTitleBar laid over the top. The attrs constructor captures a title string. onFinishInflate
 * then pushes the first child down by the title bar's height and appends the bar, applying the
 * title if it is not empty. mTitleBar stays null until that step has run.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.other.CommonUIUtils;

public class CommonTitleContainer extends RelativeLayout {

    private String mTitleText;
    private CommonTitleBar mTitleBar;
    
 
    public CommonTitleContainer(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        // In the layout editor a fixed light gray replaces the color resource, just as a fixed 56
        // replaces the title bar height dimension below.
        if (isInEditMode()) {
        	setBackgroundColor(0xFFF0F0F0); // #f0f0f0
        } else {
            setBackgroundColor(getResources().getColor(R.color.common_bg_color_3));
        }
    }

    public CommonTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText = CommonUIUtils.getTextFromAttrs(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount() > 0 && (getChildAt(getChildCount() - 1) == mTitleBar)) {
            // title bar is already the last child; don't add it twice
        } else {
            if(getChildCount() > 0) {
                // adjust first child view's position
                LayoutParams contentParams = (LayoutParams) getChildAt(0).getLayoutParams();
                // The margin is adjusted before the bar is added, so child 0 is still the content
                // view. getDimension returns a float that the compound assignment truncates, so
                // 56.5 adds 56.
                if(isInEditMode()) {
                    contentParams.topMargin += 56;
                }
                else {
                    contentParams.topMargin += getResources().getDimension(R.dimen.common_titlebar_content_height);
                }
            }
            mTitleBar = new CommonTitleBar(getContext());
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleBar.setTitle(mTitleText);
            }
            addView(mTitleBar);
        }
    }

    /**
     * 取得TitleBar实例
     */
    public CommonTitleBar getTitleBar() {
        return mTitleBar;
    }

}
