/*
 * Binds the single nickname field from the source by its id after the base binder runs, and unbind
 * nulls it again.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
        // The view under et_nickname must be an EditTextWithDel, because castView casts to the
        // field's type.
        target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.etNickname = null;
    }
}
