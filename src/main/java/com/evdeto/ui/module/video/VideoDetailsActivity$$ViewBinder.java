/*
 * Looks up each annotated view of a VideoDetailsActivity by resource id, casts it to its field's
 * type and stores it on the activity, after the base binder fills the inherited fields. The share
 * and play buttons also get click listeners that call shareVideo and startVideo. unbind undoes
 * bind by clearing every field set here, after the base class clears its own, so the activity
 * holds no references to these views afterwards.
 */
package com.evdeto.ui.module.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity>  extends BaseActivity$$ViewBinder<T>{
  /**
   * Must run after the layout is set, because findRequiredView fails when an id is absent from
   * source. The quoted description then names the field, and for the buttons the method, in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead'");
    target.sdvHead = finder.castView(view, R.id.sdv_head, "field 'sdvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_watch_num, "field 'tvLookNum'");
    target.tvLookNum = finder.castView(view, R.id.tv_watch_num, "field 'tvLookNum'");
    view = finder.findRequiredView(source, R.id.details_container, "field 'detailsContainer'");
    target.detailsContainer = finder.castView(view, R.id.details_container, "field 'detailsContainer'");
    view = finder.findRequiredView(source, R.id.sdv_bg, "field 'sdvVideo'");
    target.sdvVideo = finder.castView(view, R.id.sdv_bg, "field 'sdvVideo'");
    view = finder.findRequiredView(source, R.id.tv_tabs, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tv_tabs, "field 'tvTab'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'shareVideo'");
    target.ibShare = finder.castView(view, R.id.ib_share, "field 'ibShare'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap sends one share request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs_container, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, R.id.tabs_container, "field 'tabContainer'");
    view = finder.findRequiredView(source, R.id.video, "field 'svVideo'");
    target.svVideo = finder.castView(view, R.id.video, "field 'svVideo'");
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'startVideo'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    // This uses the same debouncing as the share button, and a tap enters the playing state
    // through startVideo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.pic_container, "field 'picContainer'");
    target.picContainer = finder.castView(view, R.id.pic_container, "field 'picContainer'");
  }

  /**
   * Clears the same fields that bind filled. A field added to bind must also be set to null here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.sdvHead = null;
    target.tvUsername = null;
    target.tvDay = null;
    target.tvLookNum = null;
    target.detailsContainer = null;
    target.sdvVideo = null;
    target.tvTab = null;
    target.ibShare = null;
    target.tabContainer = null;
    target.svVideo = null;
    target.ibPlay = null;
    target.pb = null;
    target.picContainer = null;
  }
}
