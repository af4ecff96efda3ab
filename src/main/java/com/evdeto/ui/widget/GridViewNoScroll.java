/*
 * A GridView that measures itself at the full height of all its rows instead of scrolling its own
 * content.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewNoScroll extends GridView {


    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public GridViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    //设置不滚动
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is large enough to act as unbounded yet fits the size bits of a
        // MeasureSpec, so with AT_MOST the grid reports its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
