/*
 * Floating result panel that inflates a portrait or landscape layout on each orientation change.
 * It sizes its system-alert window to the display width and most of its height, and slides its
 * first child in from above after init. The decoded BarcodeInfo lives in mInfo: setInfo stores it
 * and reruns initContact. onViewLoaded runs the title, bottom-button and contact setup against the
 * layout currently inflated. The back key passes the layout to Barcode.closeResultFloatLayout.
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

import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.utils.PopViewUtils;
import com.qihoo360.saoma.R;

public class ResultFloatLayout extends FloatLayout {

    private static final String TAG = "BARCODE.ResultFloatLayout";

    /**
     * Barcode shown by this panel; stays null until setInfo is called, and initContact returns
     * early while it is null.
     */
    BarcodeInfo mInfo;

    /**
     * Records which layout was inflated last: true after onPortrait, false after onLandscape.
     */
    boolean mPortrait;

    public ResultFloatLayout(Context context) {
        super(context);
    }

    public ResultFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultFloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Can be called before the views exist, because initContact also runs from onViewLoaded and
     * reads mInfo again then.
     */
    public final void setInfo(BarcodeInfo info) {
        mInfo = info;
        initContact();
    }

    public final BarcodeInfo getInfo() {
        return mInfo;
    }

    /**
     * Same placement as the guide panel but taller: 4/5 of the display height when width < height,
     * 9/10 otherwise (including a square display). 1080x1920 gives 1080x1536 and 1920x1080 gives
     * 1920x972. The inherited params object is mutated and returned, not a new one.
     */
    @Override
    protected WindowManager.LayoutParams onCreateWMLP() {

        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        int fw = mDisplayMetrics.widthPixels;
        int fh = (mDisplayMetrics.widthPixels < mDisplayMetrics.heightPixels) ? mDisplayMetrics.heightPixels * 4 / 5
                : mDisplayMetrics.heightPixels * 9 / 10;

        mWindowManagerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowManagerLayoutParams.x = 0;
        mWindowManagerLayoutParams.y = 0;
        mWindowManagerLayoutParams.width = fw;
        mWindowManagerLayoutParams.height = fh;
        mWindowManagerLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mWindowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        return mWindowManagerLayoutParams;
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void onPostInit(boolean isFull) {
        if (getChildCount() > 0) {
            startPushDown(getChildAt(0));
        }
    }

    @Override
    protected void onViewLoaded(boolean isFull) {
        initTitle();
        initBottomButtons();
        initContact();
    }

    /**
     * Replaces all children with the portrait layout. Unless full screen, the recomputed window
     * params are then applied to the floating window.
     */
    @Override
    protected void onPortrait(boolean isFull) {
        this.removeAllViews();
        LayoutInflater linflater = LayoutInflater.from(getContext());
        View view = linflater.inflate(R.layout.barcode_result_view_portrait, null);
        addView(view);
        mPortrait = true;

        if (!isFull) {
            WindowManager.LayoutParams lp = createWMLP();
            PopViewUtils.updateFloatView(getContext(), this, lp);
        }
    }

    /**
     * Landscape counterpart: inflates the landscape layout and clears mPortrait before adding it.
     */
    @Override
    protected void onLandscape(boolean isFull) {
        this.removeAllViews();
        LayoutInflater linflater = LayoutInflater.from(getContext());
        View view = linflater.inflate(R.layout.barcode_result_view_landscape, null);
        mPortrait = false;
        addView(view);

        if (!isFull) {
            WindowManager.LayoutParams lp = createWMLP();
            PopViewUtils.updateFloatView(getContext(), this, lp);
        }
    }

    @Override
    protected void onBackPressed() {
        Barcode.closeResultFloatLayout(getContext(), this);
    }

    private final void initTitle() {
        View title = findViewById(R.id.main_title);

    }

    private final void initBottomButtons() {
        View bb = findViewById(R.id.barcode_bottom_part);

    }

    /**
     * Reads mInfo once into a local and does nothing when no info has been set.
     */
    private final void initContact() {
        final BarcodeInfo info = mInfo;
        if (info == null) {
            return;
        }

    }


    /**
     * Moves the view from one parent height above (-1.0 relative to parent) down to its place over
     * 300 ms.
     */
    private final void startPushDown(View view) {
        Animation popupAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        popupAnimation.setDuration(300);

        view.startAnimation(popupAnimation);
    }

}
