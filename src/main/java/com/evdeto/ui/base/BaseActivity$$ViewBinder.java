/*
 * Binds BaseActivity.content to the view with id main_content found from the given source.
 * findRequiredView fails when that view is absent, and unbind clears the field again.
 */
package com.evdeto.ui.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'content'");
    target.content = finder.castView(view, R.id.main_content, "field 'content'");
  }

  public void unbind(T target) {
    target.content = null;
  }
}
