/*
 * Fills the six view fields of a ShareDialog by looking up each id in the source and casting it to
 * the field's type: the share label, four platform buttons and the container. unbind sets them all
 * back to null. Every id is required, so a missing view fails the bind immediately.
 */
package com.evdeto.ui.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
   * Only drops these references; the views and the click listeners set on them are left untouched.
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
