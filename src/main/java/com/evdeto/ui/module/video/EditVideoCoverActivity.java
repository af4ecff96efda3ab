/*
 * Lets the user pick a video cover by dragging a preview frame along a strip of thumbnail images.
 * The thumbnail paths come from the launching intent, and the strip is filled once in onCreate.
 * Whenever window focus changes, the free track width is split into nine slots. Touches on the
 * scroller pass through a gesture detector to moveCover, which clamps the frame, finds the slot
 * under it and shows that image in both the preview and the large cover. Tapping finish returns
 * the chosen slot index.
 */
package com.evdeto.ui.module.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdeto.ui.base.BaseActivity;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * EditVideoCoverActivity
 * 视频封面选择
 */
public class EditVideoCoverActivity extends BaseActivity {

    @Bind(R.id.ll_thums) public LinearLayout llThums;
    @Bind(R.id.rl_thums_scroller) public RelativeLayout rlThumsScroller;
    @Bind(R.id.sdv_preview) public ImageView sdvPreview;
    @Bind(R.id.sdv_big_cover) public ImageView sdvBigCover;

    private GestureDetector gestureDetector;
    private RelativeLayout.LayoutParams thumbLayoutParams;
    private int screenWidth, maxOffset, itemWidth;
    private int[] thumbPositions;
    private String[] thumbs;

    /**
     * Slot index returned under the "picture" extra; it is 0 until the frame is moved.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_cover);
        ButterKnife.bind(this);
        bindViews();
        initView();
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new CoverGestureListener());

        rlThumsScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(gestureDetector != null){
                    // Returning the detector's result lets onDown's true claim the gesture, so the
                    // scroll events that follow reach onScroll.
                    return gestureDetector.onTouchEvent(event);
                }

                return false;
            }
        });
    }

    @OnClick(R.id.tv_finish)
    public void pickCover(){

        Intent intent = new Intent();
        intent.putExtra("picture",selectedIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindViews() {

    }

    private void initView() {
        // These must be set before loadThumbs, and before moveCover first reads
        // thumbLayoutParams.
        thumbLayoutParams = (RelativeLayout.LayoutParams) sdvPreview.getLayoutParams();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        loadThumbs();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // maxOffset is the widest left margin the frame may take. With a 1080px screen and a 120px
        // frame it is 960. The slot ends are then 106, 213, 320, 426, 533, 640, 746, 853 and 960.
        maxOffset = sdvPreview.getWidth();
        maxOffset = screenWidth - maxOffset;
        itemWidth = maxOffset / 9;
        thumbPositions = new int[9];

        for (int i = 0; i < 9; i ++) {
            // The last position is maxOffset itself, so the frame dragged to the right end picks
            // the last frame even when maxOffset is not a multiple of 9.
            thumbPositions[i] = (i + 1) * maxOffset / 9;
        }

        // The frame stays where the user left it (at the start the first time).
        moveCover(thumbLayoutParams.leftMargin + sdvPreview.getWidth() / 2);

        super.onWindowFocusChanged(hasFocus);
    }

    private class CoverGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            float x = e.getX();
            moveCover(x);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float x = e2.getX();
            moveCover(x);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void moveCover(float x) {
        // Centres the frame on the touch point and clamps its left edge to the range 0 to
        // maxOffset. A touch at 500 with a 120px frame gives 440. On the 960 track, the first slot
        // end at or past 440 is 533, so slot 4 is chosen.
        x = x - sdvPreview.getWidth() / 2;
        x = x < 0 ? 0 : x;

        if (x > maxOffset) {
            x = maxOffset;
        }

        thumbLayoutParams.leftMargin = (int)x;

        // Requires thumbs to hold at least as many paths as there are slots, since any slot index
        // up to eight may be read here.
        for (int i = 0; i < thumbPositions.length; i ++) {

            if (thumbPositions[i] >= x) {
                selectedIndex = i;

                Uri uri = Uri.parse("file://" + thumbs[i]);
                sdvPreview.setImageURI(uri);
                sdvBigCover.setImageURI(uri);

                break;
            }

        }

        sdvPreview.setLayoutParams(thumbLayoutParams);
    }

    public void loadThumbs() {
        // The launching intent must supply this "thums" string array; only the first ten paths are
        // added to the strip.
        thumbs = getIntent().getStringArrayExtra("thums");

        for (int i = 0; i < thumbs.length; i ++) {

            if(i >= 10){
                break;
            }
            addThumb(thumbs[i]);

        }
    }

    public void addThumb(String path) {
        SquareImageView sdv = new SquareImageView(this);
        // Weight 1 with wrap-content gives each thumbnail an equal share of the strip's leftover
        // width.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        sdv.setLayoutParams(layout);

        Uri uri = Uri.parse("file://" + path);
        sdv.setImageURI(uri);
        llThums.addView(sdv);
    }

    public static class SquareImageView extends SimpleDraweeView {

        public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public SquareImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize takes the size the parent offers, or 0 when the spec is unspecified.
            // That width is then passed as an exact spec for both axes, so each thumbnail comes
            // out square.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            int width = getMeasuredWidth();
            int viewSize = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            super.onMeasure(viewSize, viewSize);
        }
    }

}
