/*
 * Image view that overlays a short speed text, drawn once along each of its four edges in a
 * semi-transparent grey. The text's width is measured again whenever the text changes, so that
 * onDraw can centre each copy on its edge.
 */
package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qihoo.haosou.core.util.DensityUtils;

public class SaveMoneySpeedImageView extends ImageView {

    private String speedText = "2.8k/s";

    Paint		paint			= null;

    int			viewWidth		= 0;
    int			viewHeight		= 0;
    float		textWidth		= 0f;

    private int			textSize		= 0;
    private float       textSizeDp      = 6;

    public SaveMoneySpeedImageView( Context context, AttributeSet attrs ) {
        super( context, attrs );

        getViewTreeObserver().addOnGlobalLayoutListener(
                new SpeedLayoutListener( this ) );

        paint = new Paint();
        paint.setAntiAlias( true );
        // The 6dp size is converted to pixels for the current screen.
        textSize = DensityUtils.dp2px( context, textSizeDp );
        paint.setTextSize( textSize );
        paint.setColor( Color.argb( 170, 138, 138, 138 ) );
        textWidth = paint.measureText( speedText );
    }

    public void setSpeedText( String speed ) {
        speedText = speed;
        // Re-measured so the centring in onDraw uses the new width; postInvalidate allows this to
        // be called from a non-UI thread.
        textWidth = paint.measureText( speedText );
        postInvalidate();
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        // the speed text is drawn along all four edges
        drawRotatedText( canvas, speedText, viewWidth / 2 - textWidth / 2f,
                viewHeight / 20f, paint, 0 );
        // Each copy sits viewHeight/20 in from its edge; e.g. with a 200x200 view and 40px text,
        // the top copy starts at x=80, y=10, and the left one is turned 270 degrees around (10,
        // 120) so it reads upward.
        drawRotatedText( canvas, speedText, viewHeight / 20f, viewHeight / 2
                + textWidth / 2f, paint, 270 );
        drawRotatedText( canvas, speedText, viewWidth / 2 + textWidth / 2f,
                viewHeight - viewHeight / 20f, paint, 180 );
        drawRotatedText( canvas, speedText, viewWidth - viewHeight / 20f,
                viewHeight / 2 - textWidth / 2f, paint, 90 );
    }

    void drawRotatedText( Canvas canvas, String text, float x, float y,
                          Paint paint, float angle ) {
        if ( angle != 0 ) {
            // Rotating about the text origin and then back by the same angle leaves the canvas as
            // it was for the next call.
            canvas.rotate( angle, x, y );
        }
        canvas.drawText( text, x, y, paint );
        if ( angle != 0 ) {
            canvas.rotate( -angle, x, y );
        }
    }
}
