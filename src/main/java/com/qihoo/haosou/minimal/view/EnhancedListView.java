package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped sideways to remove them. a(int) names the part of a row that
 * moves, a(DismissCallback) who removes the row; b(int) removes a row at once (a close button),
 * b() ends the removal the callback is handling, a() drops any half-done swipe after the data
 * changed.
 */
public class EnhancedListView extends ListView {
    private int swipeLayoutId;
    private DismissCallback dismissCallback;
    private UndoAction pendingUndo;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int swipePosition = INVALID_POSITION;
    private View swipeView;
    private boolean swiping;

    public EnhancedListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public EnhancedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public EnhancedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The id of the view inside a row that follows the finger; without it the whole row moves.
     */
    public void a(int swipeLayoutId) {
        this.swipeLayoutId = swipeLayoutId;
    }

    public void a(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Puts every row back in place; called after the adapter's data changed.
     */
    public void a() {
        resetSwipe();
        for (int i = 0; i < getChildCount(); i++) {
            View moving = movingPart(getChildAt(i));
            moving.setTranslationX(0);
            moving.setAlpha(1f);
        }
    }

    /**
     * Removes the row at the position through the callback.
     */
    public void b(int position) {
        if (dismissCallback != null && position >= 0 && position < getCount()) {
            pendingUndo = dismissCallback.onRemoveTab(this, position);
        }
    }

    /**
     * Called by the callback once it has taken the row out: nothing is left to undo.
     */
    public void b() {
        pendingUndo = null;
        resetSwipe();
    }

    private View movingPart(View row) {
        View part = swipeLayoutId != 0 ? row.findViewById(swipeLayoutId) : null;
        return part != null ? part : row;
    }

    private void resetSwipe() {
        swiping = false;
        swipePosition = INVALID_POSITION;
        swipeView = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                swipePosition = pointToPosition((int) downX, (int) downY);
                swipeView = swipePosition == INVALID_POSITION ? null
                        : movingPart(getChildAt(swipePosition - getFirstVisiblePosition()));
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (swipeView == null) {
                    break;
                }
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list stops scrolling and its rows stop seeing this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    swipeView.setTranslationX(dx);
                    swipeView.setAlpha(Math.max(0f, 1f - Math.abs(dx) / getWidth()));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (swiping) {
                    float dx = ev.getX() - downX;
                    View view = swipeView;
                    int position = swipePosition;
                    view.setTranslationX(0);
                    view.setAlpha(1f);
                    resetSwipe();
                    // A swipe over a third of the width removes the row; a shorter one springs
                    // back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                        b(position);
                    }
                    return true;
                }
                resetSwipe();
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
