/*
 * Fills FansActivity's four view fields from its layout through the ButterKnife finder, casting
 * each to the field's type, and nulls them in unbind. Both steps first defer to the BaseActivity
 * binder, so the base screen's views are handled in the same pass.
 */
package com.evdeto.ui.module.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FansActivity$$ViewBinder<T extends FansActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup is required: a missing id or a view of the wrong class fails at bind time,
        // naming the quoted field. ptr_focus must be a PullToRefreshListView.
        view = finder.findRequiredView(source, R.id.ptr_focus, "field 'ptrFocus'");
        target.ptrFocus = finder.castView(view, R.id.ptr_focus, "field 'ptrFocus'");
        view = finder.findRequiredView(source, R.id.iv_warm, "field 'ivWarm'");
        target.ivWarm = finder.castView(view, R.id.iv_warm, "field 'ivWarm'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // After unbind the activity holds no view references, and the fields must not be touched
        // until bind runs again.
        target.ptrFocus = null;
        target.ivWarm = null;
        target.tvEmpty = null;
        target.emptyContainer = null;
    }
}
