/*
 * Binds LiveFragment's six view fields to views found in the fragment's layout, then clears them
 * again. Unlike the activity binder it has no parent binder to call. headView is stored as a plain
 * View without a cast, and unbind sets every field to null.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each required lookup fails with the quoted field name if source lacks the id. castView
    // converts the result to the field's type, such as ViewPagerNoScroll for viewPager.
    view = finder.findRequiredView(source, R.id.btn_gym, "field 'btnGym'");
    target.btnGym = finder.castView(view, R.id.btn_gym, "field 'btnGym'");
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'");
    target.btnFocus = finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view = finder.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    target.topContainer = finder.castView(view, R.id.top_container, "field 'topContainer'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = view;
  }

  @Override public void unbind(T target) {
    target.btnGym = null;
    target.btnFocus = null;
    target.ibSearch = null;
    target.topContainer = null;
    target.viewPager = null;
    target.headView = null;
  }
}
