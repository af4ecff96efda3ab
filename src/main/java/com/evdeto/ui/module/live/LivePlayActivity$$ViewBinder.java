/*
 * Binds the play screen's share and sign-out buttons, root layout, cover image and loading text
 * into LivePlayActivity after the parent binder has bound the base class's fields. unbind clears
 * these fields again after the parent clears its own. Both buttons pass their clicks to the single
 * target.onClick through DebouncingOnClickListener, which drops a click that arrives before the
 * previous one has cleared the main thread.
 */
package com.evdeto.ui.module.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evdeto.ui.module.live.zego.BaseShowActivity$$ViewBinder;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LivePlayActivity$$ViewBinder<T extends LivePlayActivity> extends BaseShowActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the method, since a missing live_share view leaves
    // both unbound.
    view = finder.findRequiredView(source, R.id.live_share, "field 'liveShare' and method 'onClick'");
    target.liveShare = finder.castView(view, R.id.live_share, "field 'liveShare'");
    // onClick tells the two buttons apart by view id, so one handler serves both listeners.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.live_sign_out, "field 'liveSignOut' and method 'onClick'");
    target.liveSignOut = finder.castView(view, R.id.live_sign_out, "field 'liveSignOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // These three views get no click handler; they are only stored.
    view = finder.findRequiredView(source, R.id.live_root_view, "field 'liveRootView'");
    target.liveRootView = finder.castView(view, R.id.live_root_view, "field 'liveRootView'");
    view = finder.findRequiredView(source, R.id.live_loading_view, "field 'liveLoadingView'");
    target.liveLoadingView = finder.castView(view, R.id.live_loading_view, "field 'liveLoadingView'");
    view = finder.findRequiredView(source, R.id.live_loading_text, "field 'liveLoadingText'");
    target.liveLoadingText = finder.castView(view, R.id.live_loading_text, "field 'liveLoadingText'");
  }

  /**
   * Listeners set in bind stay on the views; only the activity's field references are cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.liveShare = null;
    target.liveSignOut = null;
    target.liveRootView = null;
    target.liveLoadingView = null;
    target.liveLoadingText = null;
  }
}
