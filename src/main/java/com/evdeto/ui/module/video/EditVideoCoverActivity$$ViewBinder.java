/*
 * Connects EditVideoCoverActivity's four view fields to their views by id and routes taps on the
 * finish button to pickCover. bind runs the base binder first and then looks each id up in the
 * source. unbind lets the base class clear its own fields first, then clears these four.
 */
package com.evdeto.ui.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class EditVideoCoverActivity$$ViewBinder<T extends EditVideoCoverActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every bound view must exist.
    view = finder.findRequiredView(source, R.id.ll_thums, "field 'llThums'");
    target.llThums = finder.castView(view, R.id.ll_thums, "field 'llThums'");
    view = finder.findRequiredView(source, R.id.rl_thums_scroller, "field 'rlThumsScroller'");
    target.rlThumsScroller = finder.castView(view, R.id.rl_thums_scroller, "field 'rlThumsScroller'");
    view = finder.findRequiredView(source, R.id.sdv_preview, "field 'sdvPreview'");
    target.sdvPreview = finder.castView(view, R.id.sdv_preview, "field 'sdvPreview'");
    view = finder.findRequiredView(source, R.id.sdv_big_cover, "field 'sdvBigCover'");
    target.sdvBigCover = finder.castView(view, R.id.sdv_big_cover, "field 'sdvBigCover'");
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'pickCover'");
    // The debouncing listener ignores a tap that follows too closely on the previous one, so a
    // quick double tap does not run pickCover twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pickCover();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.llThums = null;
    target.rlThumsScroller = null;
    target.sdvPreview = null;
    target.sdvBigCover = null;
  }
}
