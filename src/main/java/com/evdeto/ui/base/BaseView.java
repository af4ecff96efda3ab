/*
 * Builds a view animator whose first three children are generated loading, error and empty
 * screens, each a padded RelativeLayout with a centred image and a message beneath it. The
 * constructor injects the lifecycle dispatcher, adds the three screens, and registers the view
 * with the dispatcher under its context's class. Attaching registers it again and detaching
 * unregisters it. After inflation the last child is shown, which is the XML content when there is
 * any. The seven activity callbacks are empty here, so events reach the view without effect unless
 * a subclass overrides them.
 */
package com.evdeto.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.ui.Injectable;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import com.evdeto.ui.misc.BetterViewAnimator;
import com.evdeto.ui.misc.DensityUtils;
import com.buluolive.live.R;

public class BaseView extends BetterViewAnimator implements Injectable {
  /**
   * Package-private so the injector in this package can assign it; it stays null until the
   * injection call in the constructor.
   */
  ActivityLifecycleDispatcher lifecycleDispatcher;

  public BaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before the register call below, which would otherwise dereference a null
    // dispatcher.
    Injector.getAppComponent(context).inject(this);
    // Replaces any id given in XML, so every BaseView carries this same id.
    setId(R.id.base_layout);

    // The order fixes the child indices: loading 0, error 1, empty 2, with children inflated from
    // XML following from 3.
    addLoadingView(context, attrs);
    addErrorView(context,attrs);
    addEmptyView(context, attrs);

    // Registering again on attach does not create a duplicate, since the dispatcher keeps
    // callbacks in a HashSet.
    lifecycleDispatcher.register(getContext(),this);
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A view detached and attached again (a tab or page switch) registers again.
    lifecycleDispatcher.register(getContext(),this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Removes this view from its context class's set, so later activity events no longer reach it
    // until it is attached again.
    lifecycleDispatcher.unregister(getContext(),this);
    super.onDetachedFromWindow();
  }

  @Override
  public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    super.setOnHierarchyChangeListener(listener);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Example: the three state screens plus one XML content child give a count of 4, so index 3,
    // the content, is shown; with no XML children the count is 3 and the empty screen at index 2
    // is shown.
    int childCount = getChildCount();
    setDisplayedChild(childCount - 1);
  }


  /**
   * 设置加载状态
   */
  void addLoadingView(Context context, AttributeSet attrs) {
    // The BaseView's own attrs go to each inner view's constructor, so attributes those views read
    // from it apply to them as well; the id and padding set next replace the inflated ones.
    RelativeLayout loadingLayout = new RelativeLayout(context, attrs);
    loadingLayout.setId(R.id.loading);
    final int loadingPadding = DensityUtils.dpToPx(context,48);
    loadingLayout.setPadding(loadingPadding,loadingPadding,loadingPadding,loadingPadding);
    // Built from attrs, then width and height are forced to MATCH_PARENT so the screen fills the
    // animator whatever layout size the XML gave.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context, attrs);
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;


    ImageView imageView = new ImageView(context, attrs);
    imageView.setId(R.id.loading_image);
    imageView.setScaleType(ImageView.ScaleType.CENTER);
    imageView.setImageResource(R.drawable.loading);
    // A clickable image consumes taps on it instead of letting them fall through to its parent.
    imageView.setClickable(true);
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.topMargin = DensityUtils.dpToPx(context,32);
    imageParams.bottomMargin = DensityUtils.dpToPx(context,32);
    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    imageView.setLayoutParams(imageParams);
    loadingLayout.addView(imageView,imageParams);

    TextView textView = new TextView(context, attrs);
    textView.setId(R.id.loading_message);
    textView.setText(R.string.loading_message);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Anchors the message under the image by the id set above; without that id the BELOW rule has
    // nothing to refer to.
    textParams.addRule(RelativeLayout.BELOW,R.id.loading_image);
    loadingLayout.addView(textView,textParams);
    // The cast requires dancing_ellipsis to be an animation-list drawable; any other type throws
    // ClassCastException here, during construction.
    AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
    // Puts the drawable to the right of the text at its intrinsic size.
    textView.setCompoundDrawablesWithIntrinsicBounds(null,null,animationDrawable,null);

    addView(loadingLayout,params);
  }

  /**
   * 设置错误状态
   */
  void addErrorView(Context context, AttributeSet attrs) {
    // Same structure as the loading screen, with the error image and message and no animated
    // drawable.
    RelativeLayout errorLayout = new RelativeLayout(context, attrs);
    errorLayout.setId(R.id.error);
    final int loadingPadding = DensityUtils.dpToPx(context,48);
    errorLayout.setPadding(loadingPadding,loadingPadding,loadingPadding,loadingPadding);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context, attrs);
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;


    ImageView imageView = new ImageView(context, attrs);
    imageView.setId(R.id.error_image);
    imageView.setScaleType(ImageView.ScaleType.CENTER);
    imageView.setImageResource(R.drawable.error);
    imageView.setClickable(true);
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.topMargin = DensityUtils.dpToPx(context,32);
    imageParams.bottomMargin = DensityUtils.dpToPx(context,32);
    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    imageView.setLayoutParams(imageParams);
    errorLayout.addView(imageView,imageParams);

    TextView textView = new TextView(context, attrs);
    textView.setId(R.id.error_message);
    textView.setText(R.string.error_message);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    textParams.addRule(RelativeLayout.BELOW,R.id.error_image);
    errorLayout.addView(textView,textParams);

    addView(errorLayout,params);
  }

  /**
   * 设置空状态
   */
  void addEmptyView(Context context, AttributeSet attrs) {
    // Same structure again for the empty screen, added last so it sits at index 2.
    RelativeLayout emptyLayout = new RelativeLayout(context, attrs);
    emptyLayout.setId(R.id.empty);
    final int padding = DensityUtils.dpToPx(context,48);
    emptyLayout.setPadding(padding,padding,padding,padding);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context, attrs);
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;

    ImageView imageView = new ImageView(context, attrs);
    imageView.setId(R.id.empty_image);
    imageView.setScaleType(ImageView.ScaleType.CENTER);
    imageView.setImageResource(R.drawable.empty);
    imageView.setClickable(true);
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.topMargin = DensityUtils.dpToPx(context,32);
    imageParams.bottomMargin = DensityUtils.dpToPx(context,32);
    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    imageView.setLayoutParams(imageParams);
    emptyLayout.addView(imageView,imageParams);

    TextView textView = new TextView(context, attrs);
    textView.setId(R.id.empty_message);
    textView.setText(R.string.empty_message);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    textParams.addRule(RelativeLayout.BELOW,R.id.empty_image);
    emptyLayout.addView(textView,textParams);

    addView(emptyLayout,params);
  }

  /**
   * No-ops: the dispatcher calls these for this view's context class, and nothing happens here.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

}
