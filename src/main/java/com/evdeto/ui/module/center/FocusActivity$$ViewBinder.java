/*
 * Connects FocusActivity's four view fields to the views in its layout and releases them again.
 * bind lets the base binder attach the inherited fields first, then looks up each id in source.
 * ButterKnife's findRequiredView throws if an id is missing, and castView throws if the view's
 * class does not match the field's type. unbind clears the same four fields after the base binder.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class FocusActivity$$ViewBinder<T extends FocusActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.ptrFocus = finder.castView((View) finder.findRequiredView(source, R.id.ptr_focus, "field 'ptrFocus'"), R.id.ptr_focus, "field 'ptrFocus'");
        target.ivWarm = finder.castView((View) finder.findRequiredView(source, R.id.iv_warm, "field 'ivWarm'"), R.id.iv_warm, "field 'ivWarm'");
        target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.ptrFocus = null;
        target.ivWarm = null;
        target.tvEmpty = null;
        target.emptyContainer = null;
    }
}
