/*
 * Wires ShareView's six subviews. bind finds each view by resource id in the source and casts it
 * to its field's type. A missing required view fails with the quoted field name. unbind sets the
 * same six fields back to null. ShareView.init calls this binder through ButterKnife.bind, on the
 * layout it has just inflated into itself.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class ShareView$$ViewBinder<T extends ShareView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.ib_weixin, "field 'ibWeixin'");
    target.ibWeixin = finder.castView(view, R.id.ib_weixin, "field 'ibWeixin'");
    view = finder.findRequiredView(source, R.id.ib_weibo, "field 'ibWeibo'");
    target.ibWeibo = finder.castView(view, R.id.ib_weibo, "field 'ibWeibo'");
    view = finder.findRequiredView(source, R.id.ib_qq, "field 'ibQq'");
    target.ibQq = finder.castView(view, R.id.ib_qq, "field 'ibQq'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.ib_wechat_circle, "field 'ibWechatCircle'");
    target.ibWechatCircle = finder.castView(view, R.id.ib_wechat_circle, "field 'ibWechatCircle'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target stops holding the inflated views.
   */
  @Override public void unbind(T target) {
    target.tvShare = null;
    target.ibWeixin = null;
    target.ibWeibo = null;
    target.ibQq = null;
    target.container = null;
    target.ibWechatCircle = null;
  }
}
