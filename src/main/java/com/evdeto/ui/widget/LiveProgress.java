/*
 * A ring-shaped progress view with three layers. A background arc is drawn in the unfinished
 * colour. A finished-colour arc sweeps counterclockwise toward progress × 90 degrees in 5-degree
 * steps, one step every 10 ms. A centred icon is picked from the progress step. The constructor
 * fills the fields from XML attributes or their defaults; each setter stores its value and calls
 * invalidate, which is overridden to rebuild the paints before redrawing. The sweep is held in
 * animatedAngle, which only onDraw advances and setProgress clamps. Stroke, text, colour, arc, max
 * and progress settings are saved in a Bundle.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evdeto.utils.DensityUtils;
import com.buluolive.live.R;

public class LiveProgress extends View {

    private final float defaultStrokeWidth;  //画笔的宽度
    private final float defaultSuffixTextSize;   //文字大小
    private final float defaultSuffixPadding;
    private final String defaultSuffixText;
    private final float defaultBottomTextSize;
    private final int defaultFinishedColor;  //完成准备的画笔颜色
    private final int defaultUnfinishedColor;  //为完成准备时候的画笔颜色
    private final int defaultTextColor;
    private final int defaultMax;
    private float defaultTextSize;
    private final int minimumSize;
    private final int defaultLabelColor;
    private final float fullArcAngle;


    private Paint strokePaint;  //画笔
    private float strokeWidth;
    private int finishedStrokeColor;
    private float arcAngle;
    private float bottomTextSize;
    private float arcOffset;
    protected Paint textPaint;
    private float suffixTextSize;
    private float suffixTextPadding;
    private int unfinishedStrokeColor;
    private int textColor;
    private float textSize;
    private int max;
    private int progress;
    private String suffixText;
    private String bottomText;
    private RectF arcBounds;    //RectF: 存放图形的四个浮点坐标  画圆带进去

    /**
     * Current sweep of the finished arc in degrees. It starts at 0 and only moves negative, so the
     * arc grows counterclockwise from the start angle.
     */
    private float animatedAngle = 0;
    private int zeroOffset = 0;

    public LiveProgress(Context context) {
        this(context, null);
    }

    public LiveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arcBounds = new RectF();

        // Defaults are assigned before applyAttributes runs, since it falls back to them; the
        // final ones can only be set here in the constructor.
        defaultLabelColor = Color.YELLOW;
        defaultFinishedColor = Color.YELLOW;
        defaultUnfinishedColor = Color.WHITE;
        defaultTextColor = Color.rgb(66, 252, 155);

        defaultMax = 100;
        fullArcAngle = 360;

        progress = 0;
        suffixText = "%";

        defaultTextSize = DensityUtils.spToPx(getResources(), 18);
        minimumSize = (int) DensityUtils.dpToPx(getResources(), 100);  //弧的大小
        defaultTextSize = DensityUtils.spToPx(getResources(), 80);
        defaultSuffixTextSize = DensityUtils.spToPx(getResources(), 15);
        defaultSuffixPadding = DensityUtils.dpToPx(getResources(), 6);
        defaultSuffixText = "%";
        defaultBottomTextSize = DensityUtils.spToPx(getResources(), 10);
        defaultStrokeWidth = DensityUtils.dpToPx(getResources(), 10);  //画笔的宽度

        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LiveProgress, defStyle, 0);
        applyAttributes(attributes);
        attributes.recycle();
        // Paints are built last because setMax and setProgress in applyAttributes call invalidate,
        // which builds paints before strokeWidth has been read. This call rebuilds them with the
        // final stroke width and text settings.
        initPaints();
    }

    protected void applyAttributes(TypedArray attributes) {
        // 默认值
        finishedStrokeColor = attributes.getColor(R.styleable.LiveProgress_live_progress_finished_color, defaultFinishedColor);
        unfinishedStrokeColor = attributes.getColor(R.styleable.LiveProgress_live_progress_unfinished_color, defaultUnfinishedColor);
        textColor = attributes.getColor(R.styleable.LiveProgress_live_progress_text_color, defaultTextColor);
        textSize = attributes.getDimension(R.styleable.LiveProgress_live_progress_text_size, defaultTextSize);

        arcAngle = attributes.getFloat(R.styleable.LiveProgress_live_progress_arc_angle, fullArcAngle);    //设置弧度

        // Max must be set before progress, because setProgress wraps the value against getMax().
        setMax(attributes.getInt(R.styleable.LiveProgress_live_progress_max, defaultMax));      //设置最大值
        setProgress(attributes.getInt(R.styleable.LiveProgress_live_progress_progress, 0));      //设置进度

        strokeWidth = attributes.getDimension(R.styleable.LiveProgress_live_progress_stroke_width, defaultStrokeWidth);  //画笔宽度

        suffixTextSize = attributes.getDimension(R.styleable.LiveProgress_live_progress_suffix_text_size, defaultSuffixTextSize);  //字体大小
        // An empty or missing suffix attribute falls back to the default suffix.
        suffixText = TextUtils.isEmpty(attributes.getString(R.styleable.LiveProgress_live_progress_suffix_text)) ?
                defaultSuffixText : attributes.getString(R.styleable.LiveProgress_live_progress_suffix_text);

        suffixTextPadding = attributes.getDimension(R.styleable.LiveProgress_live_progress_suffix_text_padding, defaultSuffixPadding);

        bottomTextSize = attributes.getDimension(R.styleable.LiveProgress_live_progress_bottom_text_size, defaultBottomTextSize);
        bottomText = attributes.getString(R.styleable.LiveProgress_live_progress_bottom_text);
    }

    protected void initPaints() {
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void invalidate() {
        initPaints();
        super.invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }

    public float getSuffixTextSize() {
        return suffixTextSize;
    }

    public void setSuffixTextSize(float suffixTextSize) {
        this.suffixTextSize = suffixTextSize;
        this.invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        this.invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // A value above max wraps around: with max 100, 250 becomes 50, while a value equal to
        // max, or a negative one, is kept as given. For the clamp that follows, an animatedAngle
        // of −270 with a new progress of 1 becomes −90.
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        // A smaller progress shortens a sweep that has already gone further.
        if (Math.abs(animatedAngle) > this.progress * 90)
            animatedAngle = -this.progress * 90;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, and the previous max is kept.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getBottomTextSize() {
        return bottomTextSize;
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
        this.invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.invalidate();
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        this.invalidate();
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        this.invalidate();
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        this.invalidate();
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        this.invalidate();
    }

    public float getSuffixTextPadding() {
        return suffixTextPadding;
    }

    public void setSuffixTextPadding(float suffixTextPadding) {
        this.suffixTextPadding = suffixTextPadding;
        this.invalidate();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return minimumSize;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return minimumSize;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // The oval is inset by half the stroke width on every side because a stroke is centred on
        // its path. For example, a 300 px wide view with a 10 px stroke gets left 5 and right 295.
        arcBounds.set(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f);   //实现圆的四个边的坐标或定点

        float radius = width / 2f;
        float angle = (360 - arcAngle) / 2f;
        // The offset is the distance from the circle's edge to the chord across the gap that
        // arcAngle leaves. With width 300 and arcAngle 270, angle is 45 and the offset is 150 × (1
        // − cos 45°) ≈ 43.9; a full 360 arc gives 0.
        arcOffset = (float) (radius * (1 - Math.cos(angle / 180 * Math.PI)));  //圆的半径*(1-cos)
    }

    @Override
    protected void onDraw(Canvas canvas) {   //这个是画圆弧
        super.onDraw(canvas);
        // Canvas angles run clockwise from 3 o'clock, so the default 360 sweep starts at 275
        // degrees, 5 degrees clockwise of 12 o'clock.
        float startAngle = arcAngle*3/4+5;
        // Target sweep for the finished arc is 90 degrees per step, so progress 4 closes the full
        // circle.
        float p = progress*90;

        // 画圆弧弧
        strokePaint.setColor(unfinishedStrokeColor);
        // The background is drawn first so that the finished arc paints over it.
        canvas.drawArc(arcBounds, startAngle, arcAngle, false, strokePaint);  //false:等于没填充颜色

        strokePaint.setColor(finishedStrokeColor);
        // While the sweep is short of the target, draw it at its current size, move it 5 degrees
        // further counterclockwise and schedule another frame in 10 ms, so each 90-degree step
        // takes 18 frames. For progress 1 the sweep runs 0, −5, … −90, and at −90 the else branch
        // takes over.
        if (Math.abs(animatedAngle)< p){
            canvas.drawArc(arcBounds, startAngle, animatedAngle, false, strokePaint);  //false:等于没填充颜色
            animatedAngle -= 5;
            postInvalidateDelayed(10);
            Log.e("计时:", "" + System.currentTimeMillis() );
        }else if (Math.abs(animatedAngle)>= p) {
            strokePaint.setColor(finishedStrokeColor);
            canvas.drawArc(arcBounds, startAngle, animatedAngle-5, false, strokePaint);  //false:等于没填充颜色
        }
        // Repaints the rest of the ring in the unfinished colour. With start 275 and animatedAngle
        // −90, it runs from 176 with sweep −261 and ends back at 275, while the finished arc above
        // ends at 180.
        if (Math.abs(animatedAngle)< 360 ) {
            strokePaint.setColor(unfinishedStrokeColor);
            float offset = animatedAngle+startAngle-9;
            float remainingSweep = -animatedAngle - 360+9;
            canvas.drawArc(arcBounds, offset, remainingSweep, false, strokePaint);  //false:等于没填充颜色
        }
        // Before any sweep is drawn, this also paints from the start angle with sweep −351, which
        // with the default angle runs from 275 round to 284 and leaves a 9-degree gap.
        if (animatedAngle == 0){
            strokePaint.setColor(unfinishedStrokeColor);
            float offset = animatedAngle+startAngle;
            float remainingSweep = -animatedAngle - 360+9;
            canvas.drawArc(arcBounds, offset, remainingSweep, false, strokePaint);  //false:等于没填充颜色
        }

        Bitmap bitmap = null;
        // While a step is still sweeping, the previous step's icon stays; once the step completes,
        // the next icon shows. For example, progress 3 shows icon_two during its sweep and
        // icon_one after it. Progress 0 draws no icon, and anything above 4 shows icon_live.
        if (progress ==0) {
        } else if (progress == 1) {
            // Both branches pick icon_three, and one of them always applies, since a zero sweep is
            // below 90.
            if (Math.abs(animatedAngle)< p){
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_three);
            } else if (animatedAngle != 0){
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_three);
            }
        } else if (progress == 2 ) {
            if (Math.abs(animatedAngle) < p) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_three);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_two);
            }
        } else if (progress == 3 ) {
            if (Math.abs(animatedAngle) < p) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_two);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_one);
            }
        }else if (progress == 4 ) {
            if (Math.abs(animatedAngle)< p) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_one);
            }else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_live);
            }
        }else if (progress > 4 ) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_live);
        }
        if (bitmap != null)
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f, strokePaint);
        if (progress >=5){
        }
        Log.e("计时2:", "" + System.currentTimeMillis() );

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // animatedAngle is not saved, so a restored view replays the sweep from 0 up to the saved
        // progress.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("stroke_width", getStrokeWidth());
        bundle.putFloat("bottom_text_size", getBottomTextSize());
        bundle.putString("bottom_text", getBottomText());

        bundle.putFloat("text_size", getTextSize());
        bundle.putInt("text_color", getTextColor());

        bundle.putInt("progress", getProgress());
        bundle.putInt("max", getMax());
        bundle.putInt("finished_stroke_color", getFinishedStrokeColor());
        bundle.putInt("unfinished_stroke_color", getUnfinishedStrokeColor());
        bundle.putFloat("arc_angle", getArcAngle());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // onSaveInstanceState returns a Bundle; any other state goes straight to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            strokeWidth = bundle.getFloat("stroke_width");
            bottomTextSize = bundle.getFloat("bottom_text_size");
            bottomText = bundle.getString("bottom_text");
            textSize = bundle.getFloat("text_size");
            textColor = bundle.getInt("text_color");
            // Max is restored first so that setProgress wraps against it. If the key is absent,
            // getInt gives 0, which setMax ignores.
            setMax(bundle.getInt("max"));
            setProgress(bundle.getInt("progress"));
            finishedStrokeColor = bundle.getInt("finished_stroke_color");
            unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
            arcAngle = bundle.getFloat("arc_angle");
            // Fields restored directly bypass the setters, so the paints are rebuilt here.
            initPaints();
            // The superclass gets back the state it saved itself, not the wrapping Bundle.
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

}
