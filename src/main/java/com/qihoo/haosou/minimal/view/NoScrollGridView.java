/*
 * Grid view that measures itself tall enough to hold all of its rows instead of scrolling, and
 * reports its column count on both old and new platform levels.
 */
package com.qihoo.haosou.minimal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public NoScrollGridView( Context context ) {
        super( context );
    }

    public NoScrollGridView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST then lets the grid take as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST );
        super.onMeasure( widthMeasureSpec, expandSpec );
    }

    public int getNumColumnsCompat()
    {
        int columns = 0;

        if (Build.VERSION.SDK_INT >= 11)
        {
            columns = getNumColumnsCompat11();
        } else {
            // Before API 11 the count is estimated from the first child's width, e.g. a 300px grid
            // with 100px children gives 3; no children or a zero width falls back to AUTO_FIT.
            if (getChildCount() > 0) {
                int childWidth = getChildAt(0).getMeasuredWidth();

                if (childWidth > 0) {
                    columns = getWidth() / childWidth;
                }
            }
            if (columns <= 0)
                columns = AUTO_FIT;
        }

        return columns;
    }

    @TargetApi(11)
    private int getNumColumnsCompat11()
    {
        return this.getNumColumns();
    }
}
