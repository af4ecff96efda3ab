/*
 * Binds BecomeAnchorActivity's five view fields to the views with the matching ids in the source,
 * and clears them again on unbind. findRequiredView fails with the quoted field name if an id is
 * missing, and castView casts the found view to the field's type.
 */
package com.evdeto.ui.module.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class BecomeAnchorActivity$$ViewBinder<T extends BecomeAnchorActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first, so the BaseActivity fields are bound before this activity's own
    // fields.
    super.bind(finder, target, source);

    target.ivBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'"), R.id.iv_bg, "field 'ivBg'");
    target.tvJoin = finder.castView((View) finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'"), R.id.tv_join, "field 'tvJoin'");
    target.tvShow = finder.castView((View) finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'"), R.id.tv_show, "field 'tvShow'");
    target.btnCommit = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
    target.contentContainer = finder.castView((View) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views once unbound.
    target.ivBg = null;
    target.tvJoin = null;
    target.tvShow = null;
    target.btnCommit = null;
    target.contentContainer = null;
  }
}
