/*
 * Binds the logo ImageView of WelcomeActivity after the BaseActivity binder has run, and clears
 * that field in unbind after the base unbind.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class WelcomeActivity$$ViewBinder<T extends com.evdeto.ui.module.home.WelcomeActivity> extends com.evdeto.ui.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing logo view makes this required lookup fail.
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.logo = null;
  }
}
