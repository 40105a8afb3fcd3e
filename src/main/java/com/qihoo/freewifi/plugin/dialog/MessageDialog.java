/*
 * Builds a dialog from a fixed layout with three stacked areas: a title, a content area and a
 * bottom bar of up to two buttons. Callers set text, views and flags first. onCreate then reads
 * that state once, filling or hiding each area in turn, and a custom title or content view
 * replaces the text version when present. Clicks on either button go through a shared
 * DialogButtonListener to the single listener given by setButtonClickListener. setTitle and
 * setButtonEnabled also update the live views after creation. setButtonText only stores the text,
 * so it must be called before the dialog is created.
 */
package com.qihoo.freewifi.plugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.DimenRes;
import com.qihoo.freewifi.plugin.DrawableRes;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.LayoutRes;
import com.qihoo.haosou.core.util.DensityUtils;

public class MessageDialog extends Dialog {

    /** 窗口标题 **/
    protected CharSequence title;

    /** 按钮上的文字 **/
    protected CharSequence positiveText, negativeText;

    /** 标题控件 **/
    protected TextView titleView;

    /**
     * Shown only under a non-empty title, and only when subtitle text is set.
     */
    protected TextView subtitleView;

    protected FrameLayout titleContainer;

    /** 内容区域 **/
    protected FrameLayout contentContainer;
    protected CharSequence subtitle, message;
    protected TextView messageView;
    /**
     * When non-null, replaces the whole default title area, including the subtitle.
     */
    protected View customTitleView;
    protected View customContentView;

    /** 底部按钮条 **/
    protected LinearLayout buttonContainer;
    protected Button positiveButton, negativeButton;
    protected View buttonDivider;

    /** 监听按钮事件回调函数 **/
    protected DialogInterface.OnClickListener buttonClickListener;

    /** 按钮是否可点击状态 **/
    protected boolean positiveEnabled = true;
    /**
     * Hold the state requested before the buttons exist; setupButtons applies them, and later
     * calls to setButtonEnabled go straight to the buttons.
     */
    protected boolean negativeEnabled = true;

    /** 是否按单个按钮的样式显示 **/
    protected boolean singleButton = false;

    /** 窗口内容区域文字对齐 **/
    protected int messageGravity = Gravity.CENTER_VERTICAL;

    /** 按钮点击事件，转发给 buttonClickListener **/
    private View.OnClickListener buttonListener = new DialogButtonListener(this);

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * One listener receives clicks for both buttons, told apart by its which argument. It may be
     * set at any time, because DialogButtonListener reads the field when a click happens.
     */
    public void setButtonClickListener(DialogInterface.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: the three setup steps below look up their views by id inside this
        // layout.
        setContentView(LayoutRes.dialog_layout);
        setupTitleArea();
        setupContentArea();
        setupButtons();
    }

    protected void setupTitleArea() {
        titleContainer = (FrameLayout) findViewById(IdRes.title_container);
        if (customTitleView == null) {
            // An empty or null title hides the whole title area, so a subtitle alone is never
            // shown.
            if (TextUtils.isEmpty(title)) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleView = (TextView) titleContainer.findViewById(IdRes.title);
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                subtitleView = (TextView) titleContainer.findViewById(IdRes.subtitle);
                if (subtitleView != null) {
                    if (TextUtils.isEmpty(subtitle)) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(subtitle);
                        subtitleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // The default children are removed and titleView is not looked up, so later setTitle
            // calls only store the text.
            titleContainer.removeAllViews();
            ViewGroup.LayoutParams lp = customTitleView.getLayoutParams();
            // A view without layout params gets full width and the height given by
            // DimenRes.dialog_title_height.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                getContext().getResources().getDimensionPixelSize(DimenRes.dialog_title_height));
            }
            titleContainer.addView(customTitleView, lp);
        }
    }

    protected void setupContentArea() {
        contentContainer = (FrameLayout) findViewById(IdRes.content_container);
        if (customContentView == null) {
            // An empty or null message with no custom view hides the content area entirely.
            if (TextUtils.isEmpty(message)) {
                contentContainer.setVisibility(View.GONE);
            } else {
                messageView = (TextView) contentContainer.findViewById(IdRes.message);
                messageView.setText(message);
                // CENTER_VERTICAL is the default and means the layout's own gravity is kept; any
                // other value is applied to the message text.
                if (messageGravity != Gravity.CENTER_VERTICAL) {
                    messageView.setGravity(messageGravity);
                }
            }
        } else {
            // The custom view replaces the default message child, so messageView stays unset in
            // this case.
            contentContainer.removeAllViews();
            contentContainer.addView(customContentView);
        }
    }

    protected void setupButtons() {
        buttonContainer = (LinearLayout) findViewById(IdRes.button_container);
        buttonDivider = findViewById(IdRes.button_divider);

        // Worked cases: positive only gives a single styled positive button; negative only gives a
        // single styled negative button; both give two buttons with the vertical divider between
        // them; neither hides the bar.
        boolean hasButton = false;
        positiveButton = (Button) buttonContainer.findViewById(android.R.id.button1);
        if (!TextUtils.isEmpty(positiveText)) {
            // 创建确定按钮
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(buttonListener);
            positiveButton.setEnabled(positiveEnabled);
            hasButton = true;
        } else {
            positiveButton.setVisibility(View.GONE);
            // Marks the positive button as absent, so the negative branch below knows it stands
            // alone.
            singleButton = true;
        }

        negativeButton = (Button) buttonContainer.findViewById(android.R.id.button2);
        Button singleNegativeButton = null;
        if (!TextUtils.isEmpty(negativeText)) {
            // 创建取消按钮
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(buttonListener);
            negativeButton.setEnabled(negativeEnabled);
            hasButton = true;
            // 如果仅有一个按钮，需要美工样式
            if (singleButton) {
                singleNegativeButton = negativeButton;
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            // 只有确定按钮时，确定按钮使用单按钮样式
            if (!singleButton) {
                // singleNegativeButton here holds the positive button, the only visible one.
                singleNegativeButton = positiveButton;
                singleButton = true;
            }
        }

        if (!hasButton) {
            // 没有任何按钮，隐藏按钮条
            buttonContainer.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            View topButtonDivider = findViewById(IdRes.button_divider_top);
            // With no buttons, the top divider is still shown so the content keeps a lower edge.
            topButtonDivider.setVisibility(View.VISIBLE);
        } else if (singleButton) {
            // 隐藏左、右按钮之间的分割线
            buttonDivider.setVisibility(View.GONE);
            View topButtonDivider = findViewById(IdRes.button_divider_top);
            topButtonDivider.setVisibility(View.VISIBLE);
            // 有横向的分割线，但是没有竖向的分割线
            View splitDivider = findViewById(IdRes.button_divider_split);
            splitDivider.setVisibility(View.GONE);
            // hasButton is always true in this branch, so only singleNegativeButton decides
            // whether the single-button style is applied.
            if (hasButton && singleNegativeButton != null) {
                // 单个按钮，设置为下边按钮样式
                singleNegativeButton.setBackgroundResource(DrawableRes.btn_green_dialog);
                singleNegativeButton.setTextColor(Color.WHITE);
                // The lone button gets a fixed 44dp height, and the bar gets 15dp padding on every
                // side; both are converted to pixels with DensityUtils.dpToPx.
                singleNegativeButton.getLayoutParams().height = (int) DensityUtils.dpToPx(buttonContainer.getContext(), 44f);

                float buttonPadding = DensityUtils.dpToPx(buttonContainer.getContext(), 15f);
                buttonContainer.setPadding((int) buttonPadding, (int) buttonPadding, (int) buttonPadding, (int) buttonPadding);
            }
        }
    }

    public void setButtonTextRes(int which, int resId) {
        // Resolves the string resource and defers to setButtonText, so the same which values are
        // accepted.
        setButtonText(which, getContext().getString(resId));
    }

    /**
     * 设置按钮的文本
     * 
     * @param which
     *            目标视图。使用-1指代确定按钮，-2指代取消按钮
     * @param text
     *            按钮上的文字
     */
    public void setButtonText(int which, CharSequence text) {
        // Only stores the text for setupButtons in onCreate; calling it after the dialog is
        // created does not change the visible buttons.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = text;
        } else {
            throw new IllegalArgumentException("invalid which parameter");
        }
    }

    /**
     * Unlike setButtonText, unknown which values are silently ignored here.
     */
    public void setButtonEnabled(int which, boolean enabled) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (positiveButton != null) {
                positiveButton.setEnabled(enabled);
            } else {
                positiveEnabled = enabled;
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeButton != null) {
                negativeButton.setEnabled(enabled);
            } else {
                negativeEnabled = enabled;
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text is kept for setupTitleArea. If the title view already exists it is updated too.
        // Whether the title area is hidden is decided only in onCreate, so an empty title set
        // later leaves the area visible.
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    /**
     * 设置自定义内容区域视图（注意，同时设置了文字内容及自定义内容视图，自定义视图将会被采用）
     * 
     * @param view
     *            内容区域视图
     */
    public void setCustomContentView(View view) {
        // Read only in setupContentArea during onCreate, so it must be set before the dialog is
        // first shown.
        customContentView = view;
    }

    /**
     * 获取自定义内容区域视图
     * 
     * @return 自定义内容内区域视图
     */
    public View getCustomContentView() {
        return customContentView;
    }

    @Override
    public void show() {
        // Any exception from Dialog.show is discarded, so a failed show never reaches the caller
        // and the dialog simply stays hidden.
        try {
            super.show();
        } catch (Exception ignore) {
        }

    }
}
