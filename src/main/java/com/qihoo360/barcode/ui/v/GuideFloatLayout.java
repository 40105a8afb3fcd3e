/*
 * Floating guide panel shown as a system-alert window, built on the FloatLayout hooks it
 * overrides. It sizes the window to the full display width and a fraction of the height. After
 * init it slides its first child down from above. On each orientation change it clears its
 * children and, unless full screen, recomputes the window params with createWMLP and applies them
 * through PopViewUtils.updateFloatView. The back key hands the layout to
 * Barcode.closeGuideFloatLayout.
 */
package com.qihoo360.barcode.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.utils.PopViewUtils;

public class GuideFloatLayout extends FloatLayout {

    private static final String TAG = "BARCODE.GuideFloatLayout";


    public GuideFloatLayout(Context context) {
        super(context);
    }

    public GuideFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideFloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Refreshes the inherited display metrics and fills the inherited params object in place,
     * anchored at the top-left corner. Height is 3/5 of the display when width < height and 4/5
     * otherwise, using integer division. A 1080x1920 display gives a 1080x1152 window and
     * 1920x1080 gives 1920x864; a square display takes the 4/5 branch.
     */
    @Override
    protected WindowManager.LayoutParams onCreateWMLP() {
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        int fw = mDisplayMetrics.widthPixels;
        int fh = (mDisplayMetrics.widthPixels < mDisplayMetrics.heightPixels) ? mDisplayMetrics.heightPixels * 3 / 5
                : mDisplayMetrics.heightPixels * 4 / 5;

        mWindowManagerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowManagerLayoutParams.x = 0;
        mWindowManagerLayoutParams.y = 0;
        mWindowManagerLayoutParams.width = fw;
        mWindowManagerLayoutParams.height = fh;
        // System-alert window that may extend past screen decorations and is laid out as full
        // screen.
        mWindowManagerLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mWindowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        return mWindowManagerLayoutParams;
    }

    @Override
    protected void onPreInit() {

    }

    /**
     * Only the first child is animated, and nothing happens when the layout holds no children.
     */
    @Override
    protected void onPostInit(boolean isFull) {
        if (getChildCount() > 0) {
            startPushDown(getChildAt(0));
        }
    }

    @Override
    protected void onViewLoaded(boolean isFull) {

    }

    /**
     * Children are cleared before resizing; in full mode the window params are left as they are.
     */
    @Override
    protected void onPortrait(boolean isFull) {
        this.removeAllViews();
        LayoutInflater linflater = LayoutInflater.from(getContext());
        if (!isFull) {
            WindowManager.LayoutParams lp = createWMLP();
            PopViewUtils.updateFloatView(getContext(), this, lp);
        }
    }

    @Override
    protected void onLandscape(boolean isFull) {
        this.removeAllViews();
        LayoutInflater linflater = LayoutInflater.from(getContext());
        if (!isFull) {
            WindowManager.LayoutParams lp = createWMLP();
            PopViewUtils.updateFloatView(getContext(), this, lp);
        }
    }

    @Override
    protected void onBackPressed() {
        Barcode.closeGuideFloatLayout(getContext(), this);
    }

    /**
     * Slides the view vertically from one parent height above its slot (-1.0 relative to parent)
     * down to its resting place over 300 ms; the horizontal offset stays zero.
     */
    private final void startPushDown(View view) {
        Animation popupAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        popupAnimation.setDuration(300);

        view.startAnimation(popupAnimation);
    }
}
