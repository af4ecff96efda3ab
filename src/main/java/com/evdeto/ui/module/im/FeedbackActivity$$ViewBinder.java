/*
 * ButterKnife binder for FeedbackActivity's six view fields. bind runs the BaseActivity binder
 * first, then finds each view by id in source and casts it into the matching field. unbind calls
 * the base unbind and then sets the same six fields to null, so the two methods must list the same
 * fields.
 */
package com.evdeto.ui.module.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with a message naming the field when the layout lacks the id, and
    // castView fails the same way if the view has a different type.
    view = finder.findRequiredView(source, R.id.ib_ablum, "field 'ibAblum'");
    target.ibAblum = finder.castView(view, R.id.ib_ablum, "field 'ibAblum'");
    view = finder.findRequiredView(source, R.id.ib_take_photo, "field 'ibTakePhoto'");
    target.ibTakePhoto = finder.castView(view, R.id.ib_take_photo, "field 'ibTakePhoto'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.input_l, "field 'inputL'");
    target.inputL = finder.castView(view, R.id.input_l, "field 'inputL'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the activity's references to its views.
    target.ibAblum = null;
    target.ibTakePhoto = null;
    target.etInput = null;
    target.inputL = null;
    target.refreshView = null;
    target.rootLayout = null;
  }
}
