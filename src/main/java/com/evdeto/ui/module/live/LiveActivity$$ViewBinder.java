/*
 * Binds LiveActivity's container FrameLayout by id after the base fields, and nulls it again on
 * unbind.
 */
package com.evdeto.ui.module.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.container = null;
  }
}
