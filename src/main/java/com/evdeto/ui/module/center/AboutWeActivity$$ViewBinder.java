/*
 * Binds the about screen's views for ButterKnife. The base binder runs first. Then each view is
 * looked up in the source by resource id, cast, and stored in the matching field of the activity.
 * unbind reverses this by nulling the same six fields after the base unbind.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class AboutWeActivity$$ViewBinder<T extends AboutWeActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder goes first so fields declared in BaseActivity are set before the ones
        // below.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails the bind when the id is absent from the source; the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.sdv_logo, "field 'sdvLogo'");
        // castView casts to the declared field type, so the layout view with this id must be a
        // SimpleDraweeView.
        target.sdvLogo = finder.castView(view, R.id.sdv_logo, "field 'sdvLogo'");
        view = finder.findRequiredView(source, R.id.tv_about_bl, "field 'tvAboutBl'");
        target.tvAboutBl = finder.castView(view, R.id.tv_about_bl, "field 'tvAboutBl'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.version_container, "field 'versionContainer'");
        target.versionContainer = finder.castView(view, R.id.version_container, "field 'versionContainer'");
        view = finder.findRequiredView(source, R.id.about_container, "field 'aboutContainer'");
        target.aboutContainer = finder.castView(view, R.id.about_container, "field 'aboutContainer'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
        target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references so the views are not held after the activity is
        // unbound.
        super.unbind(target);
        target.sdvLogo = null;
        target.tvAboutBl = null;
        target.tvVersion = null;
        target.versionContainer = null;
        target.aboutContainer = null;
        target.btnShare = null;
    }
}
