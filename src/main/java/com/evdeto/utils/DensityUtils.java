/*
 * Unit conversions built on the display metrics: the int variants scale by density or
 * scaledDensity and round by adding 0.5 before truncating. The float variants leave the work to
 * TypedValue.applyDimension.
 */
package com.evdeto.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp/sp/px conversions.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // For example, 8 dp at density 1.5 gives 12 plus 0.5, truncated to 12; this rounds to the
        // nearest pixel only for non-negative values.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Same as dp2px. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Pixels to sp, rounded. */
    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float dpToPx(Resources resources, float dp) {
        // Returns an unrounded float, unlike dp2px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float spToPx(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
