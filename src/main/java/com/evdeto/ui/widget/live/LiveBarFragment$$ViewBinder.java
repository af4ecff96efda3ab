/*
 * Connects LiveBarFragment's view fields to views in an inflated layout: bind looks up each id in
 * the source, casts the view to the field's type and assigns it, and unbind sets the same nine
 * fields back to null.
 */
package com.evdeto.ui.widget.live;

import android.view.View;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveBarFragment$$ViewBinder<T extends com.evdeto.ui.widget.live.LiveBarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when an id is absent, so the layout
   * must contain all nine views; the description strings only feed those error messages.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead'");
    target.sdvHead = finder.castView(view, R.id.sdv_head, "field 'sdvHead'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view = finder.findRequiredView(source, R.id.iv_person, "field 'ivPerson'");
    target.ivPerson = finder.castView(view, R.id.iv_person, "field 'ivPerson'");
    view = finder.findRequiredView(source, R.id.tv_live_num, "field 'tvLiveNum'");
    target.tvLiveNum = finder.castView(view, R.id.tv_live_num, "field 'tvLiveNum'");
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline'");
    target.tvOnline = finder.castView(view, R.id.tv_online, "field 'tvOnline'");
    view = finder.findRequiredView(source, R.id.head_details, "field 'headDetails'");
    target.headDetails = finder.castView(view, R.id.head_details, "field 'headDetails'");
    view = finder.findRequiredView(source, R.id.head_container, "field 'headContainer'");
    target.headContainer = finder.castView(view, R.id.head_container, "field 'headContainer'");
    view = finder.findRequiredView(source, R.id.rlv_head, "field 'rlvHead'");
    target.rlvHead = finder.castView(view, R.id.rlv_head, "field 'rlvHead'");
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'");
    target.btnFocus = finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
  }

  /**
   * Nulling the fields lets callbacks that outlive the view, such as the viewer-list reply that
   * checks tvLiveNum, tell that the view is gone.
   */
  @Override public void unbind(T target) {
    target.sdvHead = null;
    target.tvLive = null;
    target.ivPerson = null;
    target.tvLiveNum = null;
    target.tvOnline = null;
    target.headDetails = null;
    target.headContainer = null;
    target.rlvHead = null;
    target.btnFocus = null;
  }
}
