package com.qihoo360.barcode.ui.v;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Base of the floating overlay windows. When the window is attached, and again on each
 * configuration change, the subclass builds its content for the current orientation
 * (onPortrait/onLandscape) and then binds it (onViewLoaded); onPostInit follows the first build
 * only. The back key goes to onBackPressed.
 */
public abstract class FloatLayout extends FrameLayout {

    protected WindowManager mWindowManager;

    protected DisplayMetrics mDisplayMetrics;

    protected WindowManager.LayoutParams mWindowManagerLayoutParams;

    public FloatLayout(Context context) {
        super(context);
        init();
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final void init() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        mWindowManagerLayoutParams = new WindowManager.LayoutParams();
        onPreInit();
    }

    /**
     * The window parameters to show this layout with, as the subclass sizes them for the current
     * display.
     */
    public WindowManager.LayoutParams createWMLP() {
        return onCreateWMLP();
    }

    protected abstract WindowManager.LayoutParams onCreateWMLP();

    protected abstract void onPreInit();

    protected abstract void onPostInit(boolean isFull);

    protected abstract void onViewLoaded(boolean isFull);

    protected abstract void onPortrait(boolean isFull);

    protected abstract void onLandscape(boolean isFull);

    protected abstract void onBackPressed();

    /**
     * True when the window covers the whole screen, so it keeps its size whatever the orientation.
     */
    private final boolean isFull() {
        return mWindowManagerLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && mWindowManagerLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private final void loadViews(Configuration config) {
        final boolean isFull = isFull();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape(isFull);
        } else {
            onPortrait(isFull);
        }
        onViewLoaded(isFull);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadViews(getResources().getConfiguration());
        onPostInit(isFull());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadViews(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
