/*
 * Looks up each view of the end-of-live screen by resource id and stores it in the matching field
 * of the target activity. The parent binder runs first, so base-class fields are bound before
 * these. findRequiredView fails when an id is absent from the source. castView converts the found
 * View to the field's declared type, and the quoted text names the field in any failure message.
 * unbind clears the same fields after the parent clears its own.
 */
package com.evdeto.ui.module.live;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

/**
 * The bound on T lets one binder serve LiveEndActivity or any subclass of it.
 */
public class LiveEndActivity$$ViewBinder<T extends LiveEndActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * source is where the views are searched; ButterKnife.bind(this) in the activity passes the
   * activity itself as both target and source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused, holding each found view only until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_living_over, "field 'tvLivingOver'");
    target.tvLivingOver = finder.castView(view, R.id.tv_living_over, "field 'tvLivingOver'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_time_txt, "field 'tvTimeTxt'");
    target.tvTimeTxt = finder.castView(view, R.id.tv_time_txt, "field 'tvTimeTxt'");
    view = finder.findRequiredView(source, R.id.time_container, "field 'timeContainer'");
    target.timeContainer = finder.castView(view, R.id.time_container, "field 'timeContainer'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'tvViewNum'");
    target.tvViewNum = finder.castView(view, R.id.tv_view_num, "field 'tvViewNum'");
    view = finder.findRequiredView(source, R.id.tv_look_txt, "field 'tvLookTxt'");
    target.tvLookTxt = finder.castView(view, R.id.tv_look_txt, "field 'tvLookTxt'");
    view = finder.findRequiredView(source, R.id.live_num_container, "field 'liveNumContainer'");
    target.liveNumContainer = finder.castView(view, R.id.live_num_container, "field 'liveNumContainer'");
    view = finder.findRequiredView(source, R.id.tv_video_num, "field 'tvVideoNum'");
    target.tvVideoNum = finder.castView(view, R.id.tv_video_num, "field 'tvVideoNum'");
    view = finder.findRequiredView(source, R.id.tv_video_txt, "field 'tvVideoTxt'");
    target.tvVideoTxt = finder.castView(view, R.id.tv_video_txt, "field 'tvVideoTxt'");
    view = finder.findRequiredView(source, R.id.video_num_container, "field 'videoNumContainer'");
    target.videoNumContainer = finder.castView(view, R.id.video_num_container, "field 'videoNumContainer'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome'");
    target.btnBackHome = finder.castView(view, R.id.btn_back_home, "field 'btnBackHome'");
    view = finder.findRequiredView(source, R.id.living_over_container, "field 'livingOverContainer'");
    target.livingOverContainer = finder.castView(view, R.id.living_over_container, "field 'livingOverContainer'");
  }

  /**
   * Only field references are dropped here; after this, any use of these fields in the activity
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvLivingOver = null;
    target.tvTime = null;
    target.tvTimeTxt = null;
    target.timeContainer = null;
    target.tvViewNum = null;
    target.tvLookTxt = null;
    target.liveNumContainer = null;
    target.tvVideoNum = null;
    target.tvVideoTxt = null;
    target.videoNumContainer = null;
    target.container = null;
    target.btnBackHome = null;
    target.livingOverContainer = null;
  }
}
