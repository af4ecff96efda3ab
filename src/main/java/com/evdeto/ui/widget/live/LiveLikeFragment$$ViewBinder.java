/*
 * Connects LiveLikeFragment's ivLike field to the R.id.iv_like view found in source when
 * ButterKnife binds, and clears it on unbind. The lookup is required, so a layout without that id
 * fails at bind time.
 */
package com.evdeto.ui.widget.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveLikeFragment$$ViewBinder<T extends com.evdeto.ui.widget.live.LiveLikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
  }

  @Override
  public void unbind(T target) {
    target.ivLike = null;
  }
}
