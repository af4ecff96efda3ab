/*
 * Looks up the progress text and its container by id in the source and casts them, failing with
 * the quoted field name if either is missing. unbind sets both fields back to null.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class VideoDialog$$ViewBinder<T extends VideoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.process, "field 'tvProcess'");
    target.tvProcess = finder.castView(view, R.id.process, "field 'tvProcess'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progress_container, "field 'progressContainer'");
  }

  /**
   * Clears the two fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.tvProcess = null;
    target.progressContainer = null;
  }
}
