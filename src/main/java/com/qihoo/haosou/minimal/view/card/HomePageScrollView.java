package com.qihoo.haosou.minimal.view.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.util.SkinManager;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Home page scroll view that moves the floating search box while scrolling.
 */
@SuppressLint("NewApi")
public class HomePageScrollView extends MyScrollView {

    /**
     * searchbox float view at the top of scrollview.
     */
    private MainCardFloatSearchView floatSearchView;
    /**
     * searchbox float view bg.
     */
    private RelativeLayout floatSearchBg;
    /**
     * Listener called when the ScrollView is scrolled to the bottom.
     */
    private WeatherUpdateCallback scrollPageEndListener;
    /**
     * Scroll offset, clamped to noAnimationDistance.
     */
    private int clampedScrollY = 0;
    /**
     * If scrolled past scrollY threshold.
     */
    private Boolean isScrolledPastThreshold = false;
    /**
     * The header at the top of scrollview.
     */
    private MainHeader mainHeader;

    // entry point for the touch listener
    static void dispatchScrollEvent(HomePageScrollView view, Object event) {
        view.postScrollEvent(event);
    }

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inits views
     */
    public void initViews(View v) {
        setSmoothScrollingEnabled(true);
        // Touch handling is delegated to ScrollStopListener, which calls back through
        // dispatchScrollEvent.
        setOnTouchListener(new ScrollStopListener(this));
        floatSearchView = (MainCardFloatSearchView) v.findViewById(R.id.main_float_search_view);
        floatSearchView.setCodeButtonClickListener(new SafeBarcodeClickListener(this));
        floatSearchView.setVoiceButtonClickListener(new VoiceSearchClickListener(this));
        floatSearchView.setSearchViewClickListener(new WebSearchClickListener(this));
        floatSearchBg = (RelativeLayout) v.findViewById(R.id.main_float_search_view_bg);
        // The float box background starts fully transparent and fades in as the page scrolls.
        SkinUtil.setViewAlpha(floatSearchBg, 0);
    }

    /**
     * Sets mainHeader.
     *
     * @param mainHeader
     */
    public void setMainHeader(MainHeader mainHeader) {
        this.mainHeader = mainHeader;
    }

    public void setOnScrollPageEndListener(WeatherUpdateCallback listener) {
        scrollPageEndListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null) {
            // Only ACTION_DOWN is forwarded, and the touch is still handled normally by the scroll
            // view.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //把按下事件转发给首页
                TouchEventHolder touchEventHolder =
                        new TouchEventHolder(ev);
                QEventBus.getEventBus(HomePageFragment.class.getName()).post(touchEventHolder);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Posts a scroll event to the home page fragment.
     */
    private void postScrollEvent(Object event) {
        HomeScrolledEvent weatherUpdateHolder = new HomeScrolledEvent(0);
        // Every scroll event first posts an HomeScrolledEvent(0) to the home page fragment bus.
        QEventBus.getEventBus(HomePageFragment.class.getName()).post(weatherUpdateHolder);
        if (mainHeader != null) {
            if (getScrollY() < mainHeader.getHeight() - bgHeight && getScrollY() < mainHeader.getHeight() * 7 / 20) {

            }
        }
    }

    private int scrollY;

    @Override
    protected void onScrollChanged(int currentX, int currentY, int oldCurrentX, int oldCurrentY) {
        scrollY = 0;
        if (mainHeader != null) {
            scrollY = getScrollY();
            clampedScrollY = scrollY;
            // Below the threshold the box moves 1:1 with the scroll; beyond it the offset is held
            // at noAnimationDistance.
            if (clampedScrollY < noAnimationDistance) {
                isScrolledPastThreshold = false;
            } else {
                clampedScrollY = noAnimationDistance;
                isScrolledPastThreshold = true;
            }
            //move the float window
            float dy = (float) ((scrollY - noAnimationDistance) * 1.0 / (mainHeader.getHeight() - marginTop));
            dy = clamp(dy, 0, 1);
            float alpha = (float) (scrollY * 1.0 / (mainHeader.getHeight() - marginTop));
            alpha = clamp(alpha, 0, 1);
            applyScrollProgress(dy, alpha, isScrolledPastThreshold);
            mainHeader.setAnimationValue(dy);
            // If the user has dragged the ScrollView to its limit.
            if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                if (scrollPageEndListener != null) scrollPageEndListener.onUpdate();
            }
        }
    }

    public static float clamp(float value, float lowerLimit, float upperLimit) {
        return Math.max(Math.min(value, upperLimit), lowerLimit);
    }


    /**
     * These fields are read from resources as the instance is built, so getContext() must already
     * be set; baseMarginTop keeps the starting marginTop.
     */
    float marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_margin_top);
    private float bgHeight = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_bg_height);
    private int noAnimationDistance = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_no_animation_distance);
    private int totalUpDistance = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_total_up_distance);
    int marginLeftRight = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_margin_left_and_right);
    int finalMarginLeftRight = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_floatwin_final_margin_left_and_right);
    float baseMarginTop = marginTop;

    /**
     * Handle the floating searchbox view and bg.
     * Moves the searchbox up (further once past the threshold) and sets the bg alpha.
     *
     * @param rateDy           Percentage of scrolling that we're into the fade range.
     * @param ry               value for alpha
     * @param bIsPassThreshold If scrolled past threshold.  Threshold is noAnimationDistance.
     */
    public void applyScrollProgress(float rateDy, float ry, Boolean bIsPassThreshold) {
        if (bIsPassThreshold) {
            // Past the threshold the box moves up by the clamped scroll plus a share of
            // totalUpDistance set by rateDy.
            translateView(floatSearchView, -rateDy * totalUpDistance - clampedScrollY, rateDy, bIsPassThreshold);
            SkinUtil.setViewAlpha(floatSearchBg, ry);  // fade in bg
        } else {
            translateView(floatSearchView, -clampedScrollY, rateDy, bIsPassThreshold);
            SkinUtil.setViewAlpha(floatSearchBg, ry);
        }
    }

    /**
     * Moves the float window vertically by y.
     * On old platforms a zero-length TranslateAnimation is used,
     * otherwise the translation is set directly and, past the threshold,
     * the side margins shrink with progress.
     *
     * @param v                v
     * @param y                y
     * @param progress         progress
     * @param bIsPassThreshold bIsPassThreshold
     */
    private void translateView(final View v, final float y, final float progress, final Boolean bIsPassThreshold) {
        // Before setTranslationY existed, a zero-length TranslateAnimation whose start and end are
        // the same offset places the view for a single frame.
        if (Build.VERSION.SDK_INT <= 11) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            Logger.logWarningWithTag("aaaaa", marginTop + " " + lp.topMargin + " " + y);
            // marginTop minus baseMarginTop is 0 unless marginTop was changed, so rty is normally
            // just y.
            float rty = marginTop - baseMarginTop + y;
            Logger.logWarningWithTag("aaaaa", rty + " " + baseMarginTop);
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, rty, rty);
            mTranslateAnimation.setFillAfter(false);
            mTranslateAnimation.setDuration(0);

            mTranslateAnimation.setAnimationListener(new CardSlideAnimationListener(this, v, progress, y));

            v.startAnimation(mTranslateAnimation);
        } else {
            v.setTranslationY(y);
            if (bIsPassThreshold) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Side margins shrink from marginLeftRight by finalMarginLeftRight times progress,
                // e.g. 20 - 10 * 0.5 = 15 px.
                lp.setMargins((int) (marginLeftRight - finalMarginLeftRight * progress), (int) marginTop, (int) (marginLeftRight - finalMarginLeftRight * progress), 0);
                v.setLayoutParams(lp);
            }
        }
    }

    /**
     * Set "v" as selection.
     * It will scroll "v" to the center of the visible area,
     * or to the top if the visible area height is shorter than "v".
     * @param v   v
     */
    public void setCardSelection(View v) {
        if (v != null) {
            Rect outRect = new Rect();
            int childHeight = v.getHeight();
            int childTop = v.getTop();
            v.getWindowVisibleDisplayFrame(outRect);
            int visibleHeight = outRect.height();
            // The float box background covers the top of the visible area, so it is taken out of
            // the usable height.
            visibleHeight -= floatSearchBg.getHeight();
            if (childHeight < visibleHeight) {
                // Centers the card, e.g. 600 visible and 200 tall gives padding 200; mainHeader
                // must be set by then or this throws.
                int pading = (visibleHeight - childHeight) / 2;
                this.scrollTo(0, childTop + mainHeader.getHeight() - floatSearchBg.getHeight() - pading);
            } else {
                this.scrollTo(0, childTop + mainHeader.getHeight() - floatSearchBg.getHeight());
            }
        }
    }

    public void updateStyle(int theme, TypedArray ta) {
        Drawable drawable;
        drawable = SkinManager.getInstance().getDrawable("index_long_bg.png");
        if (floatSearchView != null) {
            floatSearchView.updateStyle(theme, ta, null == drawable);
        }
        if (floatSearchBg != null) {
            // Index 18 of the theme TypedArray holds the float background; 0 is used when the
            // attribute is missing.
            floatSearchBg.setBackgroundResource(ta.getResourceId(18, 0));

        }
    }

}
