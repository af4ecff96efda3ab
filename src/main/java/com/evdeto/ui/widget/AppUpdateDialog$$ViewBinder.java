/*
 * Binds and releases the views of AppUpdateDialog for ButterKnife. bind looks up each @Bind id in
 * the source view, casts it to the field's declared type and stores it on the dialog. unbind sets
 * the same fields back to null. ButterKnife.bind(this) in the dialog's initViews runs bind, so
 * every view must be found before any listener or setter in the dialog touches it.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class AppUpdateDialog$$ViewBinder<T extends AppUpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name appears in that
    // error message; castView likewise names the field when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.app_update_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.app_update_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.app_update_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.app_update_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.app_update_version, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.app_update_version, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.app_update_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.app_update_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.app_update_confirm, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.app_update_confirm, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.app_update_progress, "field 'donutProgress'");
    target.donutProgress = finder.castView(view, R.id.app_update_progress, "field 'donutProgress'");
    view = finder.findRequiredView(source, R.id.app_update_run_in_bg, "field 'runInBgBtn'");
    target.runInBgBtn = finder.castView(view, R.id.app_update_run_in_bg, "field 'runInBgBtn'");
    view = finder.findRequiredView(source, R.id.app_update_content_scroll, "field 'contentScrollView'");
    target.contentScrollView = finder.castView(view, R.id.app_update_content_scroll, "field 'contentScrollView'");
    view = finder.findRequiredView(source, R.id.app_update_btn_divider, "field 'btnDivider'");
    // btnDivider is declared as a plain View, so it is stored without a cast.
    target.btnDivider = view;
  }

  /**
   * After this, any dialog code that touches these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
    target.versionTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.donutProgress = null;
    target.runInBgBtn = null;
    target.contentScrollView = null;
    target.btnDivider = null;
  }
}
