/*
 * Base class for the home screen's pop-up menus: the host passes itself in through setMainView and
 * passes a HideListener, then calls open and close, which subclasses implement. The interceptor
 * flag, off by default, decides how touches are routed. While it is true, both
 * onInterceptTouchEvent and onTouchEvent return true, so children never see events and the frame's
 * own click handling in super is skipped as well.
 */
package com.evdeto.ui.widget.popmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evdeto.ui.module.home.HomeActivity;

/**
 * Full-size overlay that opens and closes a menu. While it animates it takes every touch, so a
 * tap cannot reach the items; the host turns that off again through setInterceptor(false).
 */
public abstract class PopMenu extends FrameLayout {

    /**
     * What the menu asks of its host.
     */
    public interface PopMenuCallback {
        /** An item was tapped; the view's id tells which. */
        void choose(View view);

        /** The menu wants to be closed, animated or at once. */
        void onLiveToggle(boolean animate);

        /** The open animation has finished. */
        void onMenuOpened();
    }

    protected HomeActivity mainView;
    protected PopMenuView.HideListener hideListener;
    /**
     * PopMenuView sets this to true at the start of open and of close and never clears it itself.
     */
    private boolean interceptor = false;

    public PopMenu(Context context) {
        super(context);
    }

    /**
     * The host, which gives the point the menu opens from (HomeActivity.getPopOrigin()).
     */
    public void setMainView(HomeActivity mainView) {
        this.mainView = mainView;
    }

    public void setHideListener(PopMenuView.HideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setInterceptor(boolean interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptor || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super also keeps the background's click listener from
        // firing while the menu animates.
        return interceptor || super.onTouchEvent(event);
    }

    public abstract void open();

    public abstract void close();
}
