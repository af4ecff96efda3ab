/*
 * Pop-menu text item whose three constructors pass through to TextView unchanged; its static
 * locate helper turns a view's on-screen top-left corner into its centre point.
 */
package com.evdeto.ui.widget.popmenu;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text item of the pop menu (icon above the word). The menu scales it in and out from the point
 * given by {@link #locate(View)}.
 */
public class ScalableTextView extends TextView {

    public ScalableTextView(Context context) {
        super(context);
    }

    public ScalableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Centre of the view on the screen, in pixels.
     */
    public static PointF locate(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a 200 by 120 view whose top-left corner is at (100, 1700) on screen gives
        // (200, 1760).
        return new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }
}
