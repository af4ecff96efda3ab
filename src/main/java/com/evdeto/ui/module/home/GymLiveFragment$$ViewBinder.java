/*
 * Connects a GymLiveFragment to its layout: bind finds gym_refresh_view and headView by id,
 * failing if either is absent, and stores them in the fragment's fields; unbind sets both fields
 * back to null.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class GymLiveFragment$$ViewBinder<T extends GymLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gym_refresh_view, "field 'gymRefreshView'");
    target.gymRefreshView = finder.castView(view, R.id.gym_refresh_view, "field 'gymRefreshView'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = view;
  }

  @Override public void unbind(T target) {
    target.gymRefreshView = null;
    target.headView = null;
  }
}
