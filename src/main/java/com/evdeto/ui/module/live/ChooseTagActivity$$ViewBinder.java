/*
 * Binds ChooseTagActivity's five view fields (back button, topic text, tag grid, live button and
 * container) to the views with the matching ids, and clears them on unbind. A missing id makes
 * findRequiredView fail with the quoted field name, and castView casts each view to its field's
 * type.
 */
package com.evdeto.ui.module.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class ChooseTagActivity$$ViewBinder<T extends ChooseTagActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base class fields are bound first, then this activity's own.
    super.bind(finder, target, source);

    target.ibOut = finder.castView((View) finder.findRequiredView(source, R.id.ib_out, "field 'ibOut'"), R.id.ib_out, "field 'ibOut'");
    target.tvTopic = finder.castView((View) finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'"), R.id.tv_topic, "field 'tvTopic'");
    target.rlvTab = finder.castView((View) finder.findRequiredView(source, R.id.rlv_tab, "field 'rlvTab'"), R.id.rlv_tab, "field 'rlvTab'");
    target.btnLive = finder.castView((View) finder.findRequiredView(source, R.id.btn_live, "field 'btnLive'"), R.id.btn_live, "field 'btnLive'");
    target.chooseContainer = finder.castView((View) finder.findRequiredView(source, R.id.choose_container, "field 'chooseContainer'"), R.id.choose_container, "field 'chooseContainer'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields releases the view references after unbind.
    target.ibOut = null;
    target.tvTopic = null;
    target.rlvTab = null;
    target.btnLive = null;
    target.chooseContainer = null;
  }
}
