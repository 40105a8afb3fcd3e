package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.other.CommonUIUtils;

/**
 * List row of the common widgets (layout common_list_row1): icon on the left, a title with an
 * optional summary in the middle, a status text and an image (or any view given to setRightView)
 * on the right. In a layout tag the row's title is its "text" attribute.
 */
public class CommonListRow1 extends LinearLayout {

    protected TextView mTxtTitle;

    protected TextView mTxtSummary;

    private View mRoot;

    private ImageView mImgIcon;

    private View mMiddle;

    private ViewGroup mRight;

    private TextView mTxtStatus;

    private ImageView mImgRight;

    public CommonListRow1(Context context) {
        super(context);
        init(context);
    }

    public CommonListRow1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        String title = CommonUIUtils.getTextFromAttrs(context, attrs);
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    /**
     * A null drawable hides that image.
     */
    public CommonListRow1(Context context, Drawable drawLeft, String title, String status, Drawable drawRight) {
        super(context);
        init(context);
        if (drawLeft != null) {
            mImgIcon.setImageDrawable(drawLeft);
        } else {
            mImgIcon.setVisibility(View.GONE);
        }
        setTitleText(title);
        setStatusText(status);
        if (drawRight != null) {
            mImgRight.setImageDrawable(drawRight);
        } else {
            mImgRight.setVisibility(View.GONE);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_list_row1, this);
        mRoot = findViewById(R.id.common_ll_root);
        mImgIcon = (ImageView) findViewById(R.id.common_img_icon);
        mMiddle = findViewById(R.id.common_ll_middle);
        mTxtTitle = (TextView) findViewById(R.id.common_tv_title);
        mTxtSummary = (TextView) findViewById(R.id.common_tv_summary);
        mRight = (ViewGroup) findViewById(R.id.common_ll_right);
        mTxtStatus = (TextView) findViewById(R.id.common_tv_status);
        mImgRight = (ImageView) findViewById(R.id.common_img_right);
    }

    public void setTitleText(String title) {
        mTxtTitle.setText(title);
    }

    /**
     * An empty status hides the status text.
     */
    public void setStatusText(String status) {
        mTxtStatus.setText(status);
        mTxtStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows view at the right end in place of the right image.
     */
    public void setRightView(View view) {
        mImgRight.setVisibility(View.GONE);
        mRight.addView(view);
    }

    public void setMarginLeftMiddle(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMiddle.getLayoutParams();
        lp.leftMargin = margin;
        mMiddle.setLayoutParams(lp);
    }

    /**
     * Height of the row in pixels.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = mRoot.getLayoutParams();
        lp.height = height;
        mRoot.setLayoutParams(lp);
    }

    public ImageView getImageIcon() {
        return mImgIcon;
    }

    public ImageView getImageRight() {
        return mImgRight;
    }

    public TextView getTitleView() {
        return mTxtTitle;
    }

    public void setImageIcon(int resId) {
        mImgIcon.setImageResource(resId);
    }

    public void setRowPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
    }
}
