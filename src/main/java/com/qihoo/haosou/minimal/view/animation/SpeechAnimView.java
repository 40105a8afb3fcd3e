/*
 * Draws a filled circle whose radius follows a speech amplitude. Callers start the loop, feed
 * target amplitudes with setAmplitude and stop it. A FrameTask posted every 50 ms on the main
 * looper eases the current amplitude toward the target and redraws, while LayoutListener supplies
 * the size used for drawing.
 */
package com.qihoo.haosou.minimal.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;

public class SpeechAnimView extends ImageView {

    private float currentAmplitude = 0.0F;

    private float targetAmplitude = 0.0F;

    private Handler handler = null;

    private boolean running = false;

    int width = 0;

    int height = 0;

    Paint paint = new Paint();

    int minRadius = 0;


    public SpeechAnimView(Context context) {
        super(context);
        init();
    }

    public SpeechAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new Handler(Looper.getMainLooper());
        minRadius = 10;
        int color = AppSettings.getThemeId() == 1
                ? getResources().getColor(R.color.speech_anim_view_color_night)
                : getResources().getColor(R.color.speech_anim_view_color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);

        LayoutListener layoutListener = new LayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the layout listener has stored a nonzero size.
        if (width == 0 || height == 0) return;
        // With width 200 and minRadius 10, amplitude 0 gives 60 and amplitude 100 gives 100, half
        // the width; larger amplitudes are capped by the next check.
        float radius = width / 4.0F + minRadius + (width / 4.0F - minRadius) * currentAmplitude / 100.0F;
        if (radius >= width / 2)
            radius = width / 2;

        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    Runnable frameRunnable = new FrameTask(this);

    final void step() {
        if (running) {
            // Clearing pending posts keeps a single frame queued.
            handler.removeCallbacks(frameRunnable);
            if (Math.abs(currentAmplitude - targetAmplitude) < 0.1) {
                currentAmplitude = targetAmplitude;
            } else {
                // Each frame closes a third of the gap, so target 90 from 0 gives 30, 50, about
                // 63, snapping once within 0.1.
                currentAmplitude += (targetAmplitude - currentAmplitude) / 3;
            }
            postInvalidate();
            handler.postDelayed(frameRunnable, 50);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(frameRunnable);
        }
    }

    public void setAmplitude(float amplitude) {
        targetAmplitude = amplitude;
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(frameRunnable);
        }
        // Resetting both values draws the base circle at once rather than easing down.
        targetAmplitude = 0;
        currentAmplitude = 0;
        postInvalidate();
    }
}
