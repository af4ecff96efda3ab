/*
 * Maps an animation fraction to a point on a cubic Bezier curve whose ends are the animator's
 * start and end PointF values and whose two control points are fixed at construction.
 */
package com.evdeto.ui.widget.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF startControl, endControl;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF p1, PointF p2) {
        this.startControl = p1;
        this.endControl = p2;
    }

    /**
     * Weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 always sum to 1; at t = 0.5 they are 0.125,
     * 0.375, 0.375 and 0.125.
     */
    public PointF interpolate(float t, PointF from, PointF to) {
        float i = 1 - t;
        PointF point = new PointF();// 结果
        // 代入公式
        point.x = i * i * i * (from.x) + 3 * i * i * t * (startControl.x) + 3 * i * t * t * (endControl.x) + t * t * t * (to.x);
        point.y = i * i * i * (from.y) + 3 * i * i * t * (startControl.y) + 3 * i * t * t * (endControl.y) + t * t * t * (to.y);
        return point;
    }
}
