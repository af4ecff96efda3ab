/*
 * Draws a circular progress ring made of an inner disc, a finished arc whose sweep is progress/max
 * of 360 degrees from startingDegree, the rest of the circle in a second colour, centred text and
 * optional text below it. Values come from the DonutProgress styleable attributes, with dp and sp
 * defaults. Every setter ends in invalidate, which is overridden to rebuild all Paints from the
 * fields, so changed colours and sizes take effect on the next draw. onMeasure picks the size,
 * onDraw derives all geometry from the current width and height, and the state methods save and
 * restore the configuration through a Bundle.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evdeto.utils.DensityUtils;
import com.buluolive.live.R;

/**
 * A CircleProgressBar with a donut view.
 */
 class DonutProgressView extends View {
  /**
   * The progress of bar
   */
  private int progress = 0;

  /**
   * The max progress of the circle
   */
  private int max;

  /**
   * The finished stroke color
   */
  private int finishedStrokeColor;

  /**
   * The unfinished stroke color
   */
  private int unfinishedStrokeColor;

  /**
   * Angle where the finished arc begins, in Canvas.drawArc degrees, where 0 points right and
   * angles grow clockwise; -90 would start at the top.
   */
  private int startingDegree;

  /**
   * The finished stroke width
   */
  private float finishedStrokeWidth;

  /**
   * The unfinished stroke width
   */
  private float unfinishedStrokeWidth;

  /**
   * The inner bg color
   */
  private int innerBackgroundColor;

  private float innerBottomTextSize;

  /**
   * Drawn below the centre only when non-empty, using its own size and colour.
   */
  private String innerBottomText;

  private int innerBottomTextColor;

  /**
   * Both rects get the same inset bounds in onDraw; keeping them as fields means drawing allocates
   * no new rects.
   */
  private RectF finishedOuterRect = new RectF();
  private RectF unfinishedOuterRect = new RectF();

  protected Paint textPaint;
  private Paint finishedStrokePaint;
  private Paint unfinishedStrokePaint;
  private Paint backgroundPaint;
  protected Paint bottomTextPaint;

  private float textSize;
  private int textColor;

  /**
   * With text null, the centre shows prefix + progress + suffix, for example "" + 42 + "%" =
   * "42%"; a non-null text replaces that whole string.
   */
  private String prefix ="";
  private String suffix = "%";
  private String text = null;

  private final int defaultFinishedStrokeColor = Color.rgb(66, 145, 241);
  private final int defaultUnfinishedStrokeColor = Color.rgb(204, 204, 204);
  private final int defaultTextColor = Color.rgb(66, 145, 241);
  private final int defaultInnerBottomTextColor = Color.rgb(66, 145, 241);
  private final int defaultMax = 100;
  private final int defaultMin = 0;
  private final int defaultProgress = 0;
  /**
   * These call getResources() in field initialisers, which works because initialisers run after
   * the View super constructor.
   */
  private final float defaultTextSize=DensityUtils.spToPx(getResources(), 18);
  private final int defaultViewSize =(int)DensityUtils.dpToPx(getResources(), 100);
  private final float defaultStrokeWidth= DensityUtils.dpToPx(getResources(), 10);
  private final float defaultInnerBottomTextSize = DensityUtils.spToPx(getResources(), 18);

  /**
   * Set in onMeasure to a quarter of the measured height and used in onDraw to place the bottom
   * text.
   */
  private float innerBottomTextBaseline;

  public DonutProgressView(Context context) {
    this(context, null);
  }

  public DonutProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attributes are read first and painters built last. setMax and setProgress inside
   * initByAttributes already call invalidate, which builds paints from fields not yet read, so the
   * final initPainters is what applies the complete set.
   */
  public DonutProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray attributes = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.DonutProgress, defStyleAttr, 0);
    initByAttributes(attributes);
    attributes.recycle();

    initPainters();
  }

  /**
   * Recreates every Paint from the current fields; called from the constructor, from invalidate
   * and during state restore.
   */
  protected void initPainters() {

    //init textPaint
    textPaint = new TextPaint();
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setAntiAlias(true);
    //init bottomTextPaint
    bottomTextPaint = new TextPaint();
    bottomTextPaint.setColor(innerBottomTextColor);
    bottomTextPaint.setTextSize(innerBottomTextSize);
    bottomTextPaint.setAntiAlias(true);

    // init finished Paint
    finishedStrokePaint = new Paint();
    finishedStrokePaint.setColor(finishedStrokeColor);
    finishedStrokePaint.setStyle(Paint.Style.STROKE);
    finishedStrokePaint.setAntiAlias(true);
    finishedStrokePaint.setStrokeWidth(finishedStrokeWidth);

    // init unfinished Paint
    unfinishedStrokePaint = new Paint();
    unfinishedStrokePaint.setColor(unfinishedStrokeColor);
    unfinishedStrokePaint.setStyle(Paint.Style.STROKE);
    unfinishedStrokePaint.setAntiAlias(true);
    unfinishedStrokePaint.setStrokeWidth(unfinishedStrokeWidth);

    // init inner backgroundPaint
    backgroundPaint = new Paint();
    backgroundPaint.setColor(innerBackgroundColor);
    backgroundPaint.setAntiAlias(true);
  }

  /**
   * setMax runs before setProgress so the wrap check in setProgress sees the configured max.
   * prefix, suffix and text keep their defaults when an attribute is absent.
   */
  protected void initByAttributes(TypedArray attributes) {
    finishedStrokeColor = attributes.getColor(R.styleable.DonutProgress_donut_finished_color, defaultFinishedStrokeColor);
    unfinishedStrokeColor = attributes.getColor(R.styleable.DonutProgress_donut_unfinished_color, defaultUnfinishedStrokeColor);
    textColor = attributes.getColor(R.styleable.DonutProgress_donut_text_color, defaultTextColor);
    textSize = attributes.getDimension(R.styleable.DonutProgress_donut_text_size, defaultTextSize);
    setMax(attributes.getInt(R.styleable.DonutProgress_donut_max, defaultMax));
    setProgress(attributes.getInt(R.styleable.DonutProgress_donut_progress, defaultProgress));
    finishedStrokeWidth = attributes.getDimension(R.styleable.DonutProgress_donut_finished_stroke_width, defaultStrokeWidth);
    unfinishedStrokeWidth = attributes.getDimension(R.styleable.DonutProgress_donut_unfinished_stroke_width, defaultStrokeWidth);

    if (attributes.getString(R.styleable.DonutProgress_donut_prefix_text) != null) {
      prefix = attributes.getString(R.styleable.DonutProgress_donut_prefix_text);
    }

    if (attributes.getString(R.styleable.DonutProgress_donut_suffix_text) != null) {
      suffix = attributes.getString(R.styleable.DonutProgress_donut_suffix_text);
    }

    if (attributes.getString(R.styleable.DonutProgress_donut_text) != null) {
      text = attributes.getString(R.styleable.DonutProgress_donut_text);
    }

    // Defaults to 0, which is Color.TRANSPARENT, so the inner disc is invisible unless the
    // attribute is set.
    innerBackgroundColor = attributes.getColor(R.styleable.DonutProgress_donut_background_color, 0);

    innerBottomTextSize = attributes.getDimension(R.styleable.DonutProgress_donut_inner_bottom_text_size, defaultInnerBottomTextSize);
    innerBottomTextColor = attributes.getColor(R.styleable.DonutProgress_donut_inner_bottom_text_color, defaultInnerBottomTextColor);
    innerBottomText = attributes.getString(R.styleable.DonutProgress_donut_inner_bottom_text);

    startingDegree = attributes.getInt(R.styleable.DonutProgress_donut_circle_starting_degree, 0);
  }

  @Override
  public void invalidate() {
    initPainters();
    super.invalidate();
  }

  /**
   * get the finished stroke width of view
   *
   * @return the finished stroke width
   */
  public float getFinishedStrokeWidth() {
    return finishedStrokeWidth;
  }

  /**
   * get the unfinished stroke width of view
   *
   * @return the unfinished stroke width
   */
  public float getUnfinishedStrokeWidth() {
    return unfinishedStrokeWidth;
  }

  /**
   * get the arc angle
   *
   * @return the sweep angle
   */
  private float calcArcAngle() {
    // Casting to float before dividing avoids integer division: progress 25 with max 100 gives
    // 0.25 * 360 = 90 degrees.
    return (float) getProgress() / max * 360;
  }

  /**
   * get the progress of view
   *
   * @return the progress
   */
  public int getProgress() {
    return progress;
  }

  /**
   * set the progress of view
   *
   * @param progress the progress
   */
  public void setProgress(int progress) {
    // Values above max wrap by remainder rather than being clamped: with max 100, 150 becomes 50,
    // while 100 stays a full ring. Values at or below max, negatives included, are stored as
    // given.
    this.progress = progress;

    if (this.progress > getMax()) {
      this.progress %= getMax();
    }

    invalidate();
  }

  /**
   * get the max progress of view
   *
   * @return the max
   */
  public int getMax() {
    return max;
  }

  /**
   * set the max progress of view
   *
   * @param maxValue the max
   */
  public void setMax(int maxValue) {
    // Zero or negative values are ignored, keeping the previous max.
    if (maxValue > 0) {
      this.max = maxValue;
      invalidate();
    }
  }

  /**
   * get the progress text size
   *
   * @return the text size
   */
  public float getTextSize() {
    return textSize;
  }

  /**
   * get the text color of view
   *
   * @return the text color
   */
  public int getTextColor() {
    return textColor;
  }

  /**
   * get the finished color of view
   *
   * @return the finished color
   */
  public int getFinishedStrokeColor() {
    return finishedStrokeColor;
  }

  /**
   * get the unfinished color of the view
   *
   * @return the unfinished color
   */
  public int getUnfinishedStrokeColor() {
    return unfinishedStrokeColor;
  }

  /**
   * get the custom text in the view
   *
   * @return the custom text
   */
  public String getText() {
    return text;
  }

  /**
   * set the custom text in the view
   *
   * @param text the custom text
   */
  public void setText(String text) {
    // Non-null text replaces the prefix, progress and suffix string in onDraw; null brings that
    // string back.
    this.text = text;
    this.invalidate();
  }

  /**
   * get the suffix of progress
   *
   * @return the suffix
   */
  public String getSuffix() { return suffix; }

  /**
   * get the prefix of progress
   *
   * @return the prefix
   */
  public String getPrefix() { return prefix; }

  public int getInnerBackgroundColor() {
    return innerBackgroundColor;
  }

  public String getInnerBottomText() {
    return innerBottomText;
  }

  public float getInnerBottomTextSize() {
    return innerBottomTextSize;
  }

  public int getInnerBottomTextColor() {
    return innerBottomTextColor;
  }

  /**
   * get start stroke angle of the circle
   *
   * @return the degree
   */
  public int getStartingDegree() { return startingDegree; }

  /**
   * set the start stroke angle of the circle
   *
   * @param startingDegree the degree
   */
  public void setStartingDegree(int startingDegree) {
    this.startingDegree = startingDegree;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureSize(widthMeasureSpec);
    int height = measureSize(heightMeasureSpec);
    setMeasuredDimension(width, height);

    // Integer arithmetic: for a height of 200 this is 200 - 150 = 50, so onDraw centres the bottom
    // text around y = 150, three quarters of the way down.
    innerBottomTextBaseline = height - (height * 3 / 4);
  }

  /**
   * EXACTLY uses the parent's size, AT_MOST caps the 100dp default at the available size, and
   * UNSPECIFIED uses the 100dp default. Width and height are measured separately, so a non-square
   * size makes the arcs an oval.
   */
  private int measureSize(int measureSpec) {
    int result;
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    int defaultSize = defaultViewSize;
    if (mode == MeasureSpec.EXACTLY) {
      result = size;
    } else if (mode == MeasureSpec.AT_MOST) {
      result = Math.min(defaultSize, size);
    } else {
      result = defaultSize;
    }
    return result;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Insetting both rects by the wider stroke keeps each arc's stroke, which is centred on the
    // rect edge, inside the view.
    float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
    finishedOuterRect.set(delta, delta, getWidth() - delta,
        getHeight() - delta);
    unfinishedOuterRect.set(delta, delta, getWidth() - delta,
        getHeight() - delta);

    // Uses the width only: for equal stroke widths of 10 on a 200px view the radius is (200 - 10 +
    // 0) / 2 = 95.
    float innerCircleRadius = (getWidth() - Math.min(finishedStrokeWidth,
        unfinishedStrokeWidth) + Math.abs(finishedStrokeWidth
        - unfinishedStrokeWidth)) / 2f;

    canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
        innerCircleRadius, backgroundPaint);

    canvas.drawArc(finishedOuterRect, getStartingDegree(), calcArcAngle(), false,
        finishedStrokePaint);
    // The unfinished arc starts where the finished one ends and covers the rest of the circle, so
    // 90 finished degrees leave 270 unfinished.
    canvas.drawArc(unfinishedOuterRect, getStartingDegree() + calcArcAngle(), 360 - calcArcAngle(), false,
        unfinishedStrokePaint);
    String text = this.text != null ? this.text : prefix + this.progress + this.suffix;
    if (!TextUtils.isEmpty(text)) {

      // ascent is negative, so this sum is minus the glyph height; with ascent -40 and descent 10
      // on a 200px view the baseline is (200 + 30) / 2 = 115, which centres the text vertically.
      float textHeight = textPaint.descent() + textPaint.ascent();
      float textBaseline = (getHeight() - textHeight) / 2.0f;
      canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, textBaseline, textPaint);
    }

    // draw inner bottom text
    if (!TextUtils.isEmpty(getInnerBottomText())) {
      bottomTextPaint.setTextSize(innerBottomTextSize);

      // Offsets by half of the main text paint's ascent plus descent to centre the line around
      // height minus innerBottomTextBaseline.
      float bottomTextBaseline = getHeight() - innerBottomTextBaseline - (textPaint.descent() + textPaint.ascent()) / 2;
      canvas.drawText(getInnerBottomText(),
          (getWidth() - bottomTextPaint.measureText(getInnerBottomText())) / 2.0f,
          bottomTextBaseline,
          bottomTextPaint);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    // Wraps the superclass state under "saved_instance" and stores each setting under its own key;
    // onRestoreInstanceState reads the same keys, so renaming one needs both sides changed.
    final Bundle bundle = new Bundle();
    bundle.putParcelable("saved_instance", super.onSaveInstanceState());

    bundle.putInt("text_color", getTextColor());
    bundle.putFloat("text_size", getTextSize());

    bundle.putFloat("inner_bottom_text_size", getInnerBottomTextSize());
    bundle.putFloat("inner_bottom_text_color", getInnerBottomTextColor());
    bundle.putString("inner_bottom_text", getInnerBottomText());
    bundle.putInt("inner_bottom_text_color", getInnerBottomTextColor());

    bundle.putInt("finished_stroke_color", getFinishedStrokeColor());
    bundle.putInt("unfinished_stroke_color", getUnfinishedStrokeColor());

    bundle.putInt("max", getMax());
    bundle.putInt("starting_degree", getStartingDegree());
    bundle.putInt("progress", getProgress());
    bundle.putString("suffix", getSuffix());
    bundle.putString("prefix", getPrefix());
    bundle.putString("text", getText());

    bundle.putFloat("finished_stroke_width", getFinishedStrokeWidth());
    bundle.putFloat("unfinished_stroke_width", getUnfinishedStrokeWidth());
    bundle.putInt("inner_background_color", getInnerBackgroundColor());
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Fields are restored and painters rebuilt first. setMax then precedes setProgress, so the
    // restored progress is checked against the restored max. prefix, suffix and text are assigned
    // after those setters, and the superclass state is restored last from the wrapped entry. A
    // non-Bundle state goes straight to the superclass.
    if (state instanceof Bundle) {
      final Bundle bundle = (Bundle) state;

      this.textColor = bundle.getInt("text_color");
      this.textSize = bundle.getFloat("text_size");

      this.innerBottomTextSize = bundle.getFloat("inner_bottom_text_size");
      this.innerBottomText = bundle.getString("inner_bottom_text");
      this.innerBottomTextColor = bundle.getInt("inner_bottom_text_color");

      this.finishedStrokeColor = bundle.getInt("finished_stroke_color");
      this.unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");

      this.finishedStrokeWidth = bundle.getFloat("finished_stroke_width");
      this.unfinishedStrokeWidth = bundle.getFloat("unfinished_stroke_width");
      this.innerBackgroundColor = bundle.getInt("inner_background_color");

      this.initPainters();

      this.setMax(bundle.getInt("max"));
      this.setStartingDegree(bundle.getInt("starting_degree"));
      this.setProgress(bundle.getInt("progress"));
      this.prefix = bundle.getString("prefix");
      this.suffix = bundle.getString("suffix");
      this.text = bundle.getString("text");

      super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
    } else {
      super.onRestoreInstanceState(state);
    }
  }
}
