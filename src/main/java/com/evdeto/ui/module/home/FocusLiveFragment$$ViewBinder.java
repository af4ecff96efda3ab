/*
 * Connects a FocusLiveFragment to its inflated views: bind finds the pull-to-refresh list, the
 * head view and tvShow by id, stores them in the fragment's fields and sends tvShow clicks to
 * setLiveShow; unbind clears those fields.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.buluolive.live.R;

public class FocusLiveFragment$$ViewBinder<T extends FocusLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout, so
    // a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.ptr_focus_live, "field 'ptrFocusLive'");
    target.ptrFocusLive = finder.castView(view, R.id.ptr_focus_live, "field 'ptrFocusLive'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = view;
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'setLiveShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLiveShow();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ptrFocusLive = null;
    target.headView = null;
    target.tvShow = null;
  }
}
