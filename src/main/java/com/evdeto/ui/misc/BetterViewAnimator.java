/*
 * Declares only the (Context, AttributeSet) constructor, the one XML inflation calls, so code
 * cannot create it from a Context alone.
 */
package com.evdeto.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * A ViewAnimator usable from layouts.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
