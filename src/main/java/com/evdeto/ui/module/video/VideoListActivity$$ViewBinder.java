/*
 * Finds the pull-to-refresh list, the empty-state container and its text for a VideoListActivity
 * by id, after the base binder runs, and stores them on the activity. unbind clears the same three
 * fields after the base class clears its own. A missing id makes findRequiredView fail with the
 * quoted field description.
 */
package com.evdeto.ui.module.video;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity>  extends BaseActivity$$ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ptrVideo = null;
    target.emptyContainer = null;
    target.tvEmpty = null;
  }
}
