/*
 * Multiplies dp by the display density and rounds the result; for example, 3 dp at density 1.5 is
 * 4.5, which becomes 5 px.
 */
package com.evdeto.ui.misc;

import android.content.Context;

/**
 * dp to pixel conversion for the state views of BaseView.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
