/*
 * Draws a centred row of round dots, one per page, with the current page's dot in the bg_color
 * resource and the rest white. setTotalPage and setCurrentPage keep the current index within
 * 0..totalPage-1, or -1 for none, and onDraw lays out the dots from those two values.
 */
package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.R;

/**
 * 页号指示器.
 *
 */
public class PageIndicatorView extends View {
    /**
     * -1 means no dot is highlighted.
     */
    private int currentPage = -1;
    private int totalPage = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
                                                    | Paint.FILTER_BITMAP_FLAG);
    private Rect drawingRect = new Rect();
    private Rect indicatorRect = new Rect();
    private Context context;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // Pulls the current index back to the new last page; with zero pages it becomes -1.
        if (this.currentPage >= this.totalPage) {
            this.currentPage = this.totalPage - 1;
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Out-of-range or unchanged indices are ignored, so a redraw happens only on a real
        // change.
        if (currentPage >= 0 && currentPage < this.totalPage
                && this.currentPage != currentPage) {
            this.currentPage = currentPage;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Style.FILL);
        paint.setColor(Color.BLACK);

        getDrawingRect(drawingRect);

        int dotWidth = DensityUtils.dp2px(this.context, 8.0F);
        int dotHeight = DensityUtils.dp2px(this.context, 8.0F);
        int dotPad = DensityUtils.dp2px(this.context, 15.0F);

        // Centres the row: if 8dp is 16px and 15dp is 30px, three dots need 3*16+2*30=108px, so a
        // 300px-wide view starts drawing at x=96.
        int offsetX = (drawingRect.width() - (dotWidth * this.totalPage + (this.totalPage - 1) * dotPad)) / 2;
        int offsetY = (drawingRect.height() - dotHeight) / 2;

        for (int i = 0; i < this.totalPage; i++) {
            int color =  Color.WHITE;
            Bitmap dot = createDotBitmap(color, DensityUtils.dp2px(this.context, 8.0F));
            int width = i == this.currentPage ? DensityUtils.dp2px(this.context, 8.0F): DensityUtils.dp2px(this.context, 8.0F);

            indicatorRect.left = offsetX;
            indicatorRect.top = offsetY;
            indicatorRect.right = offsetX + width;
            indicatorRect.bottom = offsetY + dotHeight;

            if (i == this.currentPage) {
                int lightColor = getResources().getColor(R.color.bg_color);
                dot = createDotBitmap(lightColor,
                        DensityUtils.dp2px(this.context, 8.0F));
            }

            // A null source rectangle draws the whole dot bitmap, which is 2*radius pixels square,
            // scaled down into the dot-sized indicatorRect.
            canvas.drawBitmap(dot, null, indicatorRect, paint);

            offsetX += width + dotPad;
        }
    }

    public Bitmap createDotBitmap(int color, int radius) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2,
                Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(3);

        // The circle's centre coordinates and its radius all equal radius, so it exactly fills the
        // bitmap.
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }
}
