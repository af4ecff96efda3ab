/*
 * A ViewPager whose swipe paging can be switched off. While paging is disabled, both touch methods
 * return false without calling the superclass. Pages can still be changed in code, because only
 * touch handling is blocked.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的viewpager
 */
public class ViewPagerNoScroll extends ViewPager {

    //true can scroll, false can't scroll
    private boolean pagingEnabled=true;
    public ViewPagerNoScroll(Context context) {
        super(context);
    }

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so when paging is disabled the pager never sees the event and
        // does not scroll.
        return pagingEnabled&&super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves the children free to handle their own touches.
        return pagingEnabled&&super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled){
        this.pagingEnabled=pagingEnabled;
    }
}
