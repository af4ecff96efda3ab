/*
 * Connects HomeActivity's six view fields to the views in its layout, then clears them again. bind
 * runs the parent binder first. It then looks up each id as a required view and casts it to the
 * field's type. unbind calls the parent too, then sets every one of these fields to null so the
 * activity no longer holds the views.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup reuses the view local. The quoted string names the field in the error raised
    // when source lacks the id. castView converts the result to the field's declared type, such as
    // ImageButton for ibLive.
    view = finder.findRequiredView(source, R.id.ib_live, "field 'ibLive'");
    target.ibLive = finder.castView(view, R.id.ib_live, "field 'ibLive'");
    view = finder.findRequiredView(source, R.id.pop_content_container, "field 'popContentContainer'");
    target.popContentContainer = finder.castView(view, R.id.pop_content_container, "field 'popContentContainer'");
    view = finder.findRequiredView(source, R.id.btn_train, "field 'btnTrain'");
    target.btnTrain = finder.castView(view, R.id.btn_train, "field 'btnTrain'");
    view = finder.findRequiredView(source, R.id.btn_center, "field 'btnCenter'");
    target.btnCenter = finder.castView(view, R.id.btn_center, "field 'btnCenter'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottom_container, "field 'bottomContainer'");
    view = finder.findRequiredView(source, R.id.home_content_container, "field 'homeContentContainer'");
    target.homeContentContainer = finder.castView(view, R.id.home_content_container, "field 'homeContentContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ibLive = null;
    target.popContentContainer = null;
    target.btnTrain = null;
    target.btnCenter = null;
    target.bottomContainer = null;
    target.homeContentContainer = null;
  }
}
