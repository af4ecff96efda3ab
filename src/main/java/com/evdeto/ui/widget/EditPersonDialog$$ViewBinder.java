/*
 * Connects the three EditPersonDialog fields to views found by id in the source: bind looks up
 * each required view and casts it to the field's type, and unbind clears the same fields.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class EditPersonDialog$$ViewBinder<T extends EditPersonDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_take_ablum, "field 'tvTakeAblum'");
    target.tvTakeAblum = finder.castView(view, R.id.tv_take_ablum, "field 'tvTakeAblum'");
    // vDivider is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto'");
    target.tvTakePhoto = finder.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'");
  }

  @Override public void unbind(T target) {
    target.tvTakeAblum = null;
    target.vDivider = null;
    target.tvTakePhoto = null;
  }
}
