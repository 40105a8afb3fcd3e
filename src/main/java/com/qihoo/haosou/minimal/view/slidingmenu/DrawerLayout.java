/*
 * Slides left-gravity children in and out over the rest of the frame. At most one drawer is held
 * as open in openDrawer. openDrawer and closeDrawer drive a single ValueAnimator from 0 to 1 or
 * back, and each frame translates the drawer and reports the offset. When a slide ends, a closed
 * drawer is hidden and the listener hears IDLE, then opened or closed. The touch methods read
 * openDrawer to close the drawer on outside taps.
 */
package com.qihoo.haosou.minimal.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main screen's frame: the content, and over it a drawer that slides in from the left. The
 * drawer is a child with layout_gravity start or left; it starts closed (gone). A tap beside an
 * open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {
    /**
     * Only these two states are reported: settling when a slide starts, idle when it finishes.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_SETTLING = 2;
    private static final long SLIDE_MS = 250L;

    private DrawerListener drawerListener;
    private View openDrawer;
    private ValueAnimator animator;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                child.setVisibility(GONE);
            }
        }
    }

    private static boolean isDrawerView(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == -1) {
            return false;
        }
        // START resolves to LEFT because the direction is fixed to left-to-right, so start and
        // left both mark a drawer. A child with no gravity (-1) counts as content.
        int horizontal = Gravity.getAbsoluteGravity(gravity, LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT;
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer != null && drawer == openDrawer;
    }

    public void openDrawer(View drawer) {
        if (drawer == null || drawer == openDrawer) {
            return;
        }
        openDrawer = drawer;
        drawer.setVisibility(VISIBLE);
        // Brought to the front so it draws over the content and sees touches first.
        drawer.bringToFront();
        slide(drawer, 0f, 1f, true);
    }

    public void closeDrawer(View drawer) {
        closeDrawer(drawer, true);
    }

    /**
     * Without animation the drawer is gone at once and the listener hears of it before this
     * returns.
     */
    public void closeDrawer(View drawer, boolean animate) {
        if (drawer == null || drawer != openDrawer) {
            return;
        }
        // Cleared before the slide, so during the slide-out isDrawerOpen is false, a repeated
        // close returns early and outside taps are no longer intercepted.
        openDrawer = null;
        if (animate) {
            slide(drawer, 1f, 0f, false);
        } else {
            if (animator != null) {
                // Cancelling keeps a running slide from finishing later and reporting a state that
                // contradicts this close.
                animator.cancel();
            }
            finishSlide(drawer, 0f, false);
        }
    }

    private void slide(final View drawer, float from, float to, final boolean opening) {
        if (animator != null) {
            // Only one slide runs at a time. The cancelled one skips its finish, so a close that
            // interrupts an open never reports the drawer opened.
            animator.cancel();
        }
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(STATE_SETTLING);
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(SLIDE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset(drawer, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel also calls onAnimationEnd, so this flag is what stops a cancelled
            // slide from finishing.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishSlide(drawer, opening ? 1f : 0f, opening);
                }
            }
        });
        animator.start();
    }

    private void applyOffset(View drawer, float offset) {
        int width = drawer.getWidth();
        // Offset 0 puts the drawer a full width off the left edge and 1 leaves it at rest; width
        // 300 and offset 0.25 give translationX -225.
        drawer.setTranslationX(-width * (1f - offset));
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawer, offset);
        }
    }

    private void finishSlide(View drawer, float offset, boolean opened) {
        applyOffset(drawer, offset);
        if (!opened) {
            drawer.setVisibility(GONE);
        }
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(STATE_IDLE);
            if (opened) {
                drawerListener.onDrawerOpened(drawer);
            } else {
                drawerListener.onDrawerClosed(drawer);
            }
        }
    }

    /**
     * While a drawer is open, a touch beside it closes it and goes no further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getRight is the laid-out edge, so a tap counts as outside when it lands right of the
        // drawer's fully open position.
        if (openDrawer != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() > openDrawer.getRight()) {
            closeDrawer(openDrawer);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a drawer is open, touches that reach the frame itself are consumed instead of
        // passing on.
        return openDrawer != null || super.onTouchEvent(event);
    }
}
