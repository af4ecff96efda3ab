/*
 * Sizes an ImageView to a width:height ratio read from XML: one dimension must be EXACTLY, the
 * other is derived from it, and both are then passed on as exact sizes.
 */
package com.evdeto.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.buluolive.live.R;

public final class AspectRatioImageView extends ImageView {

    private final int ratioWidth;
    private final int ratioHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Both default to 1, giving a square.
        ratioWidth = a.getInteger(R.styleable.AspectRatioImageView_ratioWidth, 1);
        ratioHeight = a.getInteger(R.styleable.AspectRatioImageView_ratioHeight, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example with ratio 16:9: width EXACTLY 320 and height not exact gives 320 / 16 * 9 =
        // 180. When both are EXACTLY the given sizes are kept and the ratio plays no part.
        if (widthMode == MeasureSpec.EXACTLY) {
            if (heightMode != MeasureSpec.EXACTLY) {
                // The 1.0f makes the division floating point so a small ratio is not truncated to
                // zero first; the final cast drops the fraction.
                heightSize = (int) ((widthSize * 1.0f / ratioWidth * ratioHeight));
            }
        } else {
            if (heightMode == MeasureSpec.EXACTLY) {
                widthSize = (int) ((heightSize * 1.0f / ratioHeight * ratioWidth));
            } else {
                throw new IllegalStateException("Either width or height must be EXACTLY.");
            }
        }

        // Passing both as EXACTLY makes ImageView measure at the computed size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
