/*
 * Floats an image up the screen from an anchor view. start adds an ImageView to the container just
 * above the anchor, fades and scales it in, moves it along a random cubic Bezier path to a point
 * on the top edge while fading it out, and removes it when the whole set ends. setAnchorView and
 * setContainer must both be called before start, since start reads both. Screen size, drawables
 * and interpolators are loaded once in init; the end point is redrawn only by setAnchorView, while
 * control points are redrawn on every start.
 */
package com.evdeto.ui.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.buluolive.live.R;

import java.util.Random;

/**
 * 漂浮动画
 */
public class FloatAnimator {

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Filled in init in the order linear, accelerate, decelerate, accelerate-decelerate;
     * createMotionAnimator picks an index with nextInt(4), so any of 0 to 3.
     */
    private Interpolator interpolators[];
    private Drawable highlightDrawable;
    private Drawable[] drawables;
    /**
     * Read once in init from the default display, so later display changes are not picked up; the
     * random end and control points are bounded by these values.
     */
    private int screenWidth, screenHeight;
    private int drawableHeight, drawableWidth;
    /**
     * One instance is shared by every floating ImageView.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * startPoint is set by start before createPathAnimator runs, and createPathAnimator reads it
     * together with endPoint, so start must come first.
     */
    private PointF startPoint, endPoint, controlPoint1, controlPoint2;
    private Random random = new Random();
    private View anchorView;
    private ViewGroup container;
    private Context context = null;

    public FloatAnimator(Context context) {
        init(context);
    }

    /**
     * 初始化相关依赖对象
     */
    private void init(Context context) {
        this.context = context;
        drawables = new Drawable[3];
        Drawable red = this.context.getResources().getDrawable(R.drawable.pl_red);
        Drawable yellow = this.context.getResources().getDrawable(R.drawable.pl_yellow);
        Drawable blue = this.context.getResources().getDrawable(R.drawable.pl_blue);
        highlightDrawable = this.context.getResources().getDrawable(R.drawable.pl_beile_yellow);

        drawables[0] = red;
        drawables[1] = yellow;
        drawables[2] = blue;

        // Every floating view takes the red drawable's intrinsic size, whatever image it shows.
        drawableHeight = red.getIntrinsicHeight();
        drawableWidth = red.getIntrinsicWidth();

        screenWidth = getScreenWidth(this.context);
        screenHeight = getScreenHeight(this.context);
        layoutParams = new ViewGroup.LayoutParams(drawableWidth, drawableHeight);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    /**
     * 设置开始动画的锚点
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // The end point changes only here, so every float started before the next setAnchorView
        // call ends at the same top-edge point.
        randomizeEndPoint();
    }

    /**
     * 设置最终的容器
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 随机生成结束点
     */
    private void randomizeEndPoint() {
        // x is in [0, screenWidth) and y is 0, the top of the screen; nextInt throws if
        // screenWidth is 0.
        endPoint = new PointF(random.nextInt(screenWidth), 0);
    }

    /**
     * 创建漂浮的视图并启动动画
     */
    public void start() {
        //获得anchor视图的坐标
        int[] location = new int[2];
        // setX and setY place the view relative to the container, so these screen coordinates
        // match the anchor only when the container's origin is the screen's top-left corner.
        anchorView.getLocationOnScreen(location);
        // Starts two anchor heights above the anchor's top: an anchor at y = 1500 with height 100
        // gives a start y of 1300.
        startPoint = new PointF(location[0], location[1] - anchorView.getHeight()*2);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(highlightDrawable);
        imageView.setLayoutParams(layoutParams);
        // Added before animating; RemoveViewListener takes it out again when the whole set ends.
        container.addView(imageView);
        imageView.setX(startPoint.x);
        imageView.setY(startPoint.y);

        Animator animator = createMotionAnimator(imageView);
        animator.addListener(new RemoveViewListener(imageView));
        animator.start();
    }

    /**
     * 组合运动动画,包括淡入淡出和运动路径
     */
    private Animator createMotionAnimator(View v) {
        // Both child animators are built before the set; building the path animator also draws new
        // control points.
        AnimatorSet fadeScale = createFadeScaleAnimator(v);
        Animator path = createPathAnimator(v);
        AnimatorSet set = new AnimatorSet();

        set.playSequentially(fadeScale);
        // The 500 ms fade-in and scale run first, then the 3000 ms path, so each view is removed
        // about 3.5 s after start.
        set.playSequentially(fadeScale, path);// 设置先后顺序
        //获得随机的interpolator
        set.setInterpolator(interpolators[random.nextInt(4)]);
        // The interpolator chosen at random just above is set on the outer set, which passes it to
        // its child animations, so the pacing varies from float to float.
        set.setTarget(v);
        return set;
    }

    /**
     * 淡入并放大的动画
     */
    private AnimatorSet createFadeScaleAnimator(View target) {
        // Alpha and both scales rise from 0.2 to 1 together, so the image starts at a fifth of its
        // size and mostly transparent.
        ObjectAnimator fade = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(fade, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }

    /**
     * 创建坐标运动动画
     * 利用 ValueAnimator, 并设置 估值算法返回的PointF, 将其直接应用于视图的坐标属性上面
     */
    private ValueAnimator createPathAnimator(View target) {
        controlPoint1 = randomControlPoint(2);
        // Level 2 halves the y range for the first control point, keeping it in the upper half of
        // the usable height; the second may fall anywhere in it.
        controlPoint2 = randomControlPoint(1);
        // The evaluator takes startPoint and endPoint as the curve's ends on every frame, so both
        // must be set before this runs.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), startPoint, endPoint);
        valueAnimator.addUpdateListener(new PositionUpdateListener(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    /**
     * 创建随机的控制点
     */
    private PointF randomControlPoint(int level) {
        PointF pointF = new PointF();
        // Integer bounds: on a 1080 x 1920 screen x is in [0, 979] and y is in [0, 1819] / level,
        // so level 2 gives at most 909; nextInt throws if either dimension is 100 or less.
        pointF.x = random.nextInt(screenWidth - 100);
        pointF.y = random.nextInt(screenHeight - 100) / level;
        return pointF;
    }
    /**
     * 坐标发生变化时，更改坐标的监听器
     */
    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public PositionUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The PointF that BezierEvaluator returned for this frame.
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);

            // Fades the view out along the path after the fade-in left it at 1: at fraction 0.25
            // alpha is 0.75, and it reaches 0 at the end.
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }
    /**
     * 当动画结束时，将视图移除
     */
    private class RemoveViewListener extends AnimatorListenerAdapter {
        private View view;

        public RemoveViewListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Runs once the whole set has finished, so each float's view leaves the container when
            // its path is done.
            container.removeView(view);
        }
    }


    /****************************************************************************************
     * 获取屏幕宽高
     *********************************************************************************/

    public static int getScreenWidth(Context context) {
        Point screenSize = getScreenSize(context);
        return screenSize.x;
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Below API 13 the older Display width and height getters are used; from API 13 on,
        // getSize fills the point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    public static int getScreenHeight(Context context) {
        Point screenSize = getScreenSize(context);
        return screenSize.y;
    }
}
