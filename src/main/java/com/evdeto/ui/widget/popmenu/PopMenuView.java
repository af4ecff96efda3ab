/*
 * The layout is inflated into this view itself; its two item buttons and the frame share one click
 * listener, and onClick tells them apart by the view it receives. open and close animate each item
 * between its laid-out position and the origin point. Each reports only when the last item's
 * animation ends: onMenuOpened after opening, HideListener.onMenuHidden after closing. Both turn
 * the touch interceptor on before animating.
 */
package com.evdeto.ui.widget.popmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import com.buluolive.live.R;

/**
 * The "+" menu of the home screen: going live (R.id.ib_live) and recording a short video
 * (R.id.ib_video). The items fly out of the "+" button on open and back into it on close. Tapping
 * an item hands it to the callback and closes the menu at once; tapping the dim background closes
 * it with the animation.
 */
public class PopMenuView extends PopMenu implements View.OnClickListener {

    /**
     * Told when the menu has been closed.
     */
    public interface HideListener {
        void onMenuHidden();
    }

    private static final long DURATION = 300;

    private final PopMenuCallback callback;
    /**
     * The items keep the order of this array, and the last one carries the end listener in both
     * open and close.
     */
    private final View[] items;

    public PopMenuView(Context context, PopMenuCallback callback) {
        super(context);
        this.callback = callback;
        LayoutInflater.from(context).inflate(R.layout.pop_menu, this, true);
        items = new View[]{findViewById(R.id.ib_live), findViewById(R.id.ib_video)};
        for (View item : items) {
            item.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the frame outside the items arrives here with v being this view.
        if (v == this) {
            callback.onLiveToggle(true);
        } else {
            callback.choose(v);
            // After the item has been handled, asks for an immediate close with no animation.
            callback.onLiveToggle(false);
        }
    }

    @Override
    public void open() {
        setInterceptor(true);
        // Posted so the items have been laid out once the container has just become visible.
        post(new Runnable() {
            @Override
            public void run() {
                PointF origin = origin();
                for (int i = 0; i < items.length; i++) {
                    View item = items[i];
                    // Offsets the item so that its centre sits on the origin. For example, an
                    // origin x of 540 and an item with left 100 and width 200 give a centre of 200
                    // and a translationX of 340; animating back to 0 then returns it to its
                    // laid-out place.
                    item.setTranslationX(origin.x - (item.getLeft() + item.getWidth() / 2f));
                    item.setTranslationY(origin.y - (item.getTop() + item.getHeight() / 2f));
                    item.setScaleX(0f);
                    item.setScaleY(0f);
                    item.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f)
                            .setDuration(DURATION)
                            .setListener(i == items.length - 1 ? new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callback.onMenuOpened();
                                }
                            } : null)
                            .start();
                }
            }
        });
    }

    @Override
    public void close() {
        setInterceptor(true);
        // The targets match open's starting offsets, and animate() starts from the items' current
        // values, so closing during the open animation shrinks the items from wherever they are.
        PointF origin = origin();
        for (int i = 0; i < items.length; i++) {
            View item = items[i];
            item.animate()
                    .translationX(origin.x - (item.getLeft() + item.getWidth() / 2f))
                    .translationY(origin.y - (item.getTop() + item.getHeight() / 2f))
                    .scaleX(0f).scaleY(0f)
                    .setDuration(DURATION)
                    .setListener(i == items.length - 1 ? new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hideListener != null) hideListener.onMenuHidden();
                        }
                    } : null)
                    .start();
        }
    }

    /**
     * The point the items come from, in this view's coordinates: the host's "+" button, or the
     * bottom centre without a host.
     */
    private PointF origin() {
        if (mainView != null) {
            return mainView.getPopOrigin();
        }
        // For example, a 1080 by 1920 frame gives the point (540, 1920).
        return new PointF(getWidth() / 2f, getHeight());
    }
}
