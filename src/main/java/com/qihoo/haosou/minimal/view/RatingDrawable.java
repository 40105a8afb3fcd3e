/*
 * Draws five square stars in a row, starting at the top-left of the bounds. Each star is full,
 * half or empty depending on how many rating units are left for it. The rating is clamped once in
 * the constructor. Alpha and colour filter always go to both paints together. The intrinsic size
 * is five density-scaled stars wide and one star tall.
 */
package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A row of five stars showing a rating from 0 to 10, one unit per half star: 7 gives three full
 * stars, one half star and one empty star.
 */
public class RatingDrawable extends Drawable {
    private static final int STARS = 5;
    /**
     * Size of one star in dp.
     */
    private static final float STAR_DP = 12f;

    private final int rating;
    private final int starSize;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingDrawable(Context context, int rating) {
        // Clamps the rating to 0..10, so -3 draws five empty stars and 15 draws five full ones.
        this.rating = Math.max(0, Math.min(2 * STARS, rating));
        // Converts dp to pixels with rounding: 12 dp at density 1.5 gives (int) 18.5 = 18.
        this.starSize = (int) (STAR_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        filledPaint.setColor(Color.rgb(0xff, 0xa8, 0x00));
        emptyPaint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
    }

    @Override
    public int getIntrinsicWidth() {
        return starSize * STARS;
    }

    @Override
    public int getIntrinsicHeight() {
        return starSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Stars stay square, with the smaller of the height and a fifth of the width as their
        // side: a 100 x 30 box gives 20 px stars.
        float size = Math.min(bounds.height(), bounds.width() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            float left = bounds.left + i * size;
            buildStar(left, bounds.top, size);
            // Units left for star i: with rating 7, stars 0 to 2 get 7, 5 and 3 (full), star 3
            // gets 1 (half) and star 4 gets -1 (empty).
            int units = rating - 2 * i;
            if (units >= 2) {
                canvas.drawPath(star, filledPaint);
            } else if (units == 1) {
                // A half star draws the empty star first and then the filled star clipped to its
                // left half. save/restore keeps the clip from reaching later stars.
                canvas.drawPath(star, emptyPaint);
                canvas.save();
                canvas.clipRect(left, bounds.top, left + size / 2f, bounds.top + size);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            } else {
                canvas.drawPath(star, emptyPaint);
            }
        }
    }

    /**
     * A five-pointed star inscribed in the size x size square at (left, top).
     */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner corners sit at 0.4 of the tip radius, which sets how sharp the points are.
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices 36 degrees apart, starting straight up; even ones are tips and odd ones
            // inner corners.
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            // Subtracted because canvas y grows downward, so p = 0 lands at the top.
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public void setAlpha(int alpha) {
        filledPaint.setAlpha(alpha);
        emptyPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        filledPaint.setColorFilter(colorFilter);
        emptyPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Anti-aliased edges and the gaps around the stars are not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
