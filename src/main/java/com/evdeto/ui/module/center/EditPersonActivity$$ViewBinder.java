/*
 * Fills the view fields of an EditPersonActivity from its inflated layout and clears them again.
 * bind looks up each of twelve views by id on the given source through the ButterKnife finder,
 * casts it to the field's declared type and stores it on the target; unbind sets the same twelve
 * fields back to null. Both methods first pass the target to the BaseActivity binder, so the base
 * screen's own views are handled in the same pass and before this screen's views.
 */
package com.evdeto.ui.module.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EditPersonActivity$$ViewBinder<T extends EditPersonActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails at bind time, quoting the field description, when the id is
        // missing from the source. Every lookup here is required, so every one of these ids must
        // exist in the inflated layout. castView then fails with the same description when the
        // view's class does not fit the field's type.
        view = finder.findRequiredView(source, R.id.tv_name3, "field 'tvName3'");
        target.tvName3 = finder.castView(view, R.id.tv_name3, "field 'tvName3'");
        view = finder.findRequiredView(source, R.id.iv_arrow_right3, "field 'ivArrowRight3'");
        target.ivArrowRight3 = finder.castView(view, R.id.iv_arrow_right3, "field 'ivArrowRight3'");
        view = finder.findRequiredView(source, R.id.sex_container, "field 'sexContainer'");
        target.sexContainer = finder.castView(view, R.id.sex_container, "field 'sexContainer'");
        view = finder.findRequiredView(source, R.id.head_container, "field 'headContainer'");
        target.headContainer = finder.castView(view, R.id.head_container, "field 'headContainer'");
        view = finder.findRequiredView(source, R.id.nickname_container, "field 'nicknameContainer'");
        target.nicknameContainer = finder.castView(view, R.id.nickname_container, "field 'nicknameContainer'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight'");
        target.ivArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'");
        // The layout's sdv_head view must be a Fresco SimpleDraweeView, because the cast targets
        // that type.
        view = finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead'");
        target.sdvHead = finder.castView(view, R.id.sdv_head, "field 'sdvHead'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
        target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
        view = finder.findRequiredView(source, R.id.iv_arrow_right2, "field 'ivArrowRight2'");
        target.ivArrowRight2 = finder.castView(view, R.id.iv_arrow_right2, "field 'ivArrowRight2'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the activity's references to its views; the fields must not be
        // used again until bind runs.
        target.tvName3 = null;
        target.ivArrowRight3 = null;
        target.sexContainer = null;
        target.headContainer = null;
        target.nicknameContainer = null;
        target.tvName = null;
        target.ivArrowRight = null;
        target.sdvHead = null;
        target.tvUsername = null;
        target.tvName2 = null;
        target.ivArrowRight2 = null;
        target.tvSex = null;
    }
}
