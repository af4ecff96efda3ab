/*
 * Binds the SearchActivity views marked with @Bind to their fields and clears them again. bind
 * first lets the BaseActivity binder handle inherited views, then looks up six required views by
 * id and casts each to its field's type. unbind runs the base unbind and then sets the same six
 * fields to null.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class SearchActivity$$ViewBinder<T extends com.evdeto.ui.module.home.SearchActivity> extends com.evdeto.ui.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from source, and the text passed names the
    // field in that error. The field edtInput is bound to R.id.et_input.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'edtInput'");
    target.edtInput = finder.castView(view, R.id.et_input, "field 'edtInput'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.ptr_search, "field 'ptrSearch'");
    target.ptrSearch = finder.castView(view, R.id.ptr_search, "field 'ptrSearch'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnSearch = null;
    target.edtInput = null;
    target.searchContainer = null;
    target.ptrSearch = null;
    target.emptyContainer = null;
    target.tvEmpty = null;
  }
}
