/*
 * Looks up the three views a LoadingDialog needs by resource id in the given source and stores
 * them in its fields; unbind clears them again. Each lookup is required, and castView converts the
 * found view to the field's declared type, such as ProgressBar or TextView.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LoadingDialog$$ViewBinder<T extends LoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.loading_dialog, "field 'loadingDialog'");
    target.loadingDialog = finder.castView(view, R.id.loading_dialog, "field 'loadingDialog'");
  }

  /**
   * Nulls every field set in bind, so the dialog no longer references its views until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.progress = null;
    target.message = null;
    target.loadingDialog = null;
  }
}
