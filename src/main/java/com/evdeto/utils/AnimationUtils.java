/*
 * The owner builds this with the list and the three views, calls init once to install a scroll
 * listener, and may later call resume or reset. Each scroll event compares the first visible item
 * and its top offset with the last recorded ones and then calls show or hide. These flip barsShown
 * and animate a single fraction from 0 (shown) to 1 (hidden). apply maps that fraction onto both
 * bars' translations and the spacer's height, so all three move together.
 */
package com.evdeto.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Hides the top bar, the bottom bar and the spacer under the top bar while the list is scrolled
 * down, and brings them back when it is scrolled up or reaches its top.
 */
public class AnimationUtils {
    private static final int DURATION = 250;
    /** Scroll distance, in dp, that switches the bars. */
    private static final int THRESHOLD_DP = 8;

    private final Context context;
    private final PullToRefreshListView listView;
    private final RelativeLayout topBar;
    private final RelativeLayout bottomBar;
    private final View headView;

    /**
     * Guards show and hide, so repeated scroll events in one direction start only one animation.
     */
    private boolean barsShown = true;
    /**
     * The spacer's full height, read at the first animation so that layout has already happened;
     * it stays -1 until then, and apply leaves the spacer alone while it does.
     */
    private int headHeight = -1;
    private int lastFirstItem;
    private int lastTop;
    private ValueAnimator animator;

    public AnimationUtils(Context context, PullToRefreshListView listView, RelativeLayout topBar,
                          RelativeLayout bottomBar, View headView) {
        this.context = context;
        this.listView = listView;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.headView = headView;
    }

    /** Starts following the list's scrolling. */
    public void init() {
        // For example, 8 dp at a density of 2 is 16 px.
        final int threshold = DensityUtils.dp2px(context, THRESHOLD_DP);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                // At the very top of the list the bars always come back, whatever the scroll
                // direction.
                if (firstVisibleItem == 0 && top >= 0) {
                    show();
                } else if (firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && lastTop - top > threshold)) {
                    hide();
                } else if (firstVisibleItem < lastFirstItem || (firstVisibleItem == lastFirstItem && top - lastTop > threshold)) {
                    show();
                }
                // The reference point moves only when the item changes or the move passes the
                // threshold, so slow scrolling of a few pixels per event adds up until it crosses
                // the threshold.
                if (firstVisibleItem != lastFirstItem || Math.abs(top - lastTop) > threshold) {
                    lastFirstItem = firstVisibleItem;
                    lastTop = top;
                }
            }
        });
    }

    /** Back on screen: the bars are shown again. */
    public void resume() {
        show();
    }

    /** Puts the bars back at once, without animation. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        barsShown = true;
        apply(0f);
    }

    private void show() {
        if (!barsShown) {
            barsShown = true;
            animateTo(0f);
        }
    }

    private void hide() {
        if (barsShown) {
            barsShown = false;
            animateTo(1f);
        }
    }

    /** fraction 0 = shown, 1 = hidden. */
    private void animateTo(float target) {
        if (headHeight < 0) {
            headHeight = headView.getHeight();
        }
        if (animator != null) {
            animator.cancel();
        }
        // Starts from where the top bar is now, so reversing in mid-animation does not jump: a 100
        // px bar translated to -40 gives 0.4.
        float current = topBar.getHeight() == 0 ? 0f : -topBar.getTranslationY() / topBar.getHeight();
        animator = ValueAnimator.ofFloat(current, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void apply(float fraction) {
        // For example, at fraction 0.5 the top bar moves up by half its height, the bottom bar
        // moves down by half of its own height, and the spacer shrinks to half its stored height.
        topBar.setTranslationY(-topBar.getHeight() * fraction);
        bottomBar.setTranslationY(bottomBar.getHeight() * fraction);
        if (headHeight >= 0) {
            ViewGroup.LayoutParams params = headView.getLayoutParams();
            params.height = Math.round(headHeight * (1 - fraction));
            headView.setLayoutParams(params);
        }
    }
}
