/*
 * SurfaceView variant of the scanning overlay. It darkens the area around a centred hole sized
 * like the frame view passed to setFrame, and adds a switch that suppresses the overlay entirely.
 * setFrame and the scanning calls invalidate the view. setMaskEnabled does not, so its change
 * shows at the next redraw.
 */
package com.qihoo360.barcode.ui.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class MySurfaceView extends SurfaceView {

    private static final String TAG = "BARCODE.MySurfaceView";

    private View mFrame;

    private Paint mPaint;

    private boolean mEnabled = true;

    public MySurfaceView(Context context) {
        super(context);
        init();
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setFrame(View view) {
        mFrame = view;
        invalidate();
    }

    public void startScanning() {
        invalidate();
    }

    public void stopScanning() {
        invalidate();
    }

    public final void setMaskEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The enabled check comes first, so a disabled mask draws neither the cropped bands nor
     * drawMask.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!mEnabled) {
            return;
        }

        if (mFrame != null) {
            drawCrop(canvas);
        } else {
            drawMask(canvas);
        }
    }

    private final void init() {
        mPaint = new Paint();
        mPaint.setAlpha(102);
        mPaint.setColor(0x66000000);
    }

    private final void drawMask(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

    }

    /**
     * Centres a frame-sized rectangle and paints four bands around it. Top and bottom span the
     * full width, while left and right only fill between t and b, so no pixel is painted twice.
     * Example: a 720x1280 view and a 500x500 frame give l=110, r=610, t=390, b=890. With an odd
     * leftover width, the truncating division makes the right band one pixel wider.
     */
    private final void drawCrop(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

        final int l = (w - mFrame.getWidth()) / 2;
        final int r = l + mFrame.getWidth();
        final int t = (h - mFrame.getHeight()) / 2;
        final int b = t + mFrame.getHeight();

        // drawRect(left, top, right, bottom, paint)
        canvas.drawRect(0, 0, w, t, mPaint);// top
        canvas.drawRect(0, t, l, b, mPaint);// left
        canvas.drawRect(r, t, w, b, mPaint);// right
        canvas.drawRect(0, b, w, h, mPaint);// bottom

    }


}
