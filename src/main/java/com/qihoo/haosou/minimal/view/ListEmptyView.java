/*
 * Shows up to two lines of hint text for an empty list: both constructors inflate a layout into
 * this view and keep its two text views, and either setTitleText overload then fills them from
 * plain strings or from string resource ids, blanking any line that has no usable value.
 */
package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class ListEmptyView extends RelativeLayout {
    private TextView tipsView1;
    private TextView tipsView2;

    public ListEmptyView(Context context, AttributeSet attrs, int defxyle) {
        super(context, attrs, defxyle);
        initView(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Must run before setTitleText, which writes to the two text views looked up here; both
     * constructors call it.
     */
    public void initView(Context context) {
        inflate(context, R.layout.no_list_tips_view, this);
        tipsView1= (TextView) findViewById(R.id.empty_list_tips1);
        tipsView2= (TextView) findViewById(R.id.empty_list_tips2);
    }

    /**
     * 设置提示文字
     * @param strTips 两条提示文字
     * 若不存在第二条则设置为""，view将空出
     */
    public void setTitleText(String... strTips) {
        // Both indices are read, so callers pass at least two strings; a null or empty entry
        // blanks that line.
        if(!TextUtils.isEmpty(strTips[0])) {
            tipsView1.setText(strTips[0]);
        }else {
            tipsView1.setText("");
        }
        if(!TextUtils.isEmpty(strTips[1])) {
            tipsView2.setText(strTips[1]);
        } else {
            tipsView2.setText("");
        }
    }

    /**
     * 设置提示文字
     * @param strTips 两条提示文字
     * 若不存在第二条则设置为""，view将空出
     */
    public void setTitleText(int... strTips) {
        // A missing position or an id of zero or less blanks that line, so
        // setTitleText(R.string.a) shows one line and clears the second.
        if(strTips.length > 0 && strTips[0]>0) {
            tipsView1.setText(getContext().getResources().getString(strTips[0]));
        }else {
            tipsView1.setText("");
        }
        if(strTips.length > 1 && strTips[1]>0) {
            tipsView2.setText(getContext().getResources().getString(strTips[1]));
        } else {
            tipsView2.setText("");
        }
    }

}
