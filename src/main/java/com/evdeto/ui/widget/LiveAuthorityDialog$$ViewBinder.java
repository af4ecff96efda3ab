/*
 * Binds the seven LiveAuthorityDialog fields to views with matching ids in the source and clears
 * them on unbind. Every view is required, and castView casts it to the field's declared type, so
 * the layout must supply each id with a view of that type.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveAuthorityDialog$$ViewBinder<T extends LiveAuthorityDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.ib_cancel, "field 'ibCancel'");
    target.ibCancel = finder.castView(view, R.id.ib_cancel, "field 'ibCancel'");
    // The two edit fields are typed EditTextWithDel in the dialog, so edt_name and edt_phone must
    // be that widget in the layout.
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // dialog_container must be a RelativeLayout to match the field.
    view = finder.findRequiredView(source, R.id.dialog_container, "field 'dialogContainer'");
    target.dialogContainer = finder.castView(view, R.id.dialog_container, "field 'dialogContainer'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvContactName = null;
    target.ibCancel = null;
    target.edtName = null;
    target.edtPhone = null;
    target.tvTips = null;
    target.btnCommit = null;
    target.dialogContainer = null;
  }
}
