/*
 * Draws a translucent dark overlay around a centred hole the size of the frame view given to
 * setFrame, on top of what the superclass draws. The frame's current size is read at every draw.
 * setFrame, startScanning and stopScanning each only invalidate so the overlay is redrawn.
 */
package com.qihoo360.barcode.ui.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    private static final String TAG = "BARCODE.MaskView";

    private View mFrame;

    private Paint mPaint;


    public MaskView(Context context) {
        super(context);
        init();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The overlay is drawn after super.dispatchDraw so it lands above the superclass output; with
     * no frame set, drawMask runs instead of drawCrop.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mFrame != null) {
            drawCrop(canvas);
        } else {
            drawMask(canvas);
        }
    }

    private final void init() {
        mPaint = new Paint();
        mPaint.setAlpha(160);
        mPaint.setColor(0x66000000);
    }

    private final void drawMask(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

    }

    /**
     * Paints four bands around a rectangle of the frame's size centred in this view, leaving that
     * rectangle unpainted. For a 1080x1920 view and a 600x600 frame: l=240, r=840, t=660, b=1260.
     * The frame must already be laid out, or its size is zero and there is no hole.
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
