/*
 * A VideoView whose measured size can be forced. setVideoSize stores a width and height, switches
 * layoutMode to 0 and requests a new layout. onMeasure then replaces whatever size VideoView
 * computed with the stored values.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyCustomVideoView extends VideoView {

    public MyCustomVideoView(Context context) {
        super(context);
    }

    public MyCustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int videoWidth = 0;
    protected int videoHeight = 0;

    /**
     * 以固定尺寸显示VideoView
     */
    public void setVideoSize(int width, int height) {
        layoutMode = 0;

        videoWidth = width;
        videoHeight = height;

        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Mode 1 keeps the measured height and takes the width from videoWidth; mode 2 keeps the
        // measured width and takes the height from videoHeight. At the initial -1 no branch
        // matches, so VideoView's own measurement stands.
        if (layoutMode == 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else if (layoutMode == 1) {
            videoHeight = getMeasuredHeight();
            setMeasuredDimension(videoWidth, videoHeight);
        } else if (layoutMode == 2) {
            videoWidth = getMeasuredWidth();
            setMeasuredDimension(videoWidth, videoHeight);
        }

    }

    /**
     * Starts at -1, which leaves measuring to VideoView until setVideoSize switches it to 0.
     */
    private int layoutMode = -1;
}
