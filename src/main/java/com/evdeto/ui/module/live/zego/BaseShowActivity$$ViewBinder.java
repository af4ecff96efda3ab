/*
 * Finds the publish button and the texture view by id in the source and assigns them to the
 * activity's fields after the superclass has bound its own. unbind clears the same two fields
 * after the superclass unbinds. findRequiredView fails, quoting the field name, when a layout
 * lacks either id, so every subclass layout must contain both views.
 */
package com.evdeto.ui.module.live.zego;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

/**
 * Binds the views every live screen layout holds: the publish button and the video view.
 */
public class BaseShowActivity$$ViewBinder<T extends BaseShowActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.live_video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.live_video_view, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnPublish = null;
    target.videoView = null;
  }
}
