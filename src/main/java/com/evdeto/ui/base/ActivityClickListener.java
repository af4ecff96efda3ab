/*
 * Turns a BaseActivity into a click listener: a click on any view it is set on calls that
 * activity's onBackClicked with the clicked view.
 */
package com.evdeto.ui.base;

import android.view.View;

/**
 * Forwards clicks to the given {@link BaseActivity}.
 */
final class ActivityClickListener implements View.OnClickListener {

  private final BaseActivity activity;

  private ActivityClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }

}
