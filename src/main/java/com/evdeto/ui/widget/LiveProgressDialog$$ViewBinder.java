/*
 * Binds the dialog's single LiveProgress field to the view with id live_progress in the source,
 * casting it to LiveProgress, and clears the field on unbind.
 */
package com.evdeto.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveProgressDialog$$ViewBinder<T extends LiveProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_progress, "field 'liveProgress'");
    target.liveProgress = finder.castView(view, R.id.live_progress, "field 'liveProgress'");
  }

  @Override public void unbind(T target) {
    target.liveProgress = null;
  }
}
