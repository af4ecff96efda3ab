/*
 * Binds the seven views of a ReportDialog by id from the source into its fields and clears them in
 * unbind. Each lookup is required, so a layout missing any of these ids fails during binding
 * rather than later with a null field. castView converts each view to the field's declared type,
 * including DonutProgressView for the progress field.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class ReportDialog$$ViewBinder<T extends ReportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_update_title, "field 'appUpdateTitle'");
    target.appUpdateTitle = finder.castView(view, R.id.app_update_title, "field 'appUpdateTitle'");
    view = finder.findRequiredView(source, R.id.tv_report_content, "field 'tvReportContent'");
    target.tvReportContent = finder.castView(view, R.id.tv_report_content, "field 'tvReportContent'");
    view = finder.findRequiredView(source, R.id.sv_report, "field 'svReport'");
    target.svReport = finder.castView(view, R.id.sv_report, "field 'svReport'");
    view = finder.findRequiredView(source, R.id.app_update_progress, "field 'appUpdateProgress'");
    target.appUpdateProgress = finder.castView(view, R.id.app_update_progress, "field 'appUpdateProgress'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.app_update_btn_divider, "field 'appUpdateBtnDivider'");
    // The divider field is declared as plain View, so the found view is assigned without a cast.
    target.appUpdateBtnDivider = view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Clears every field bound above; the views and any listeners set on them are left as they are.
   */
  @Override public void unbind(T target) {
    target.appUpdateTitle = null;
    target.tvReportContent = null;
    target.svReport = null;
    target.appUpdateProgress = null;
    target.tvCancel = null;
    target.appUpdateBtnDivider = null;
    target.tvConfirm = null;
  }
}
