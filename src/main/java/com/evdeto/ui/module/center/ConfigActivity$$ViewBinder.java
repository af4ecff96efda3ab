/*
 * Binds the settings screen's views for ButterKnife. It calls the base binder, then looks up
 * thirteen views in the source by resource id and casts each into the field of the same name.
 * unbind nulls those thirteen fields after the base unbind.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class ConfigActivity$$ViewBinder<T extends ConfigActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields from BaseActivity are bound by the superclass before this screen's own views.
        super.bind(finder, target, source);

        View view;
        // Each lookup is required, so a layout missing any of these ids fails the whole bind, and
        // the quoted field name appears in the error.
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        // castView casts to the field's declared type, so the view under each id must match it,
        // for example a TextView here.
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.switch_btn_container, "field 'switchBtnContainer'");
        target.switchBtnContainer = finder.castView(view, R.id.switch_btn_container, "field 'switchBtnContainer'");
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
        target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
        view = finder.findRequiredView(source, R.id.tv_cache_num, "field 'tvCacheNum'");
        target.tvCacheNum = finder.castView(view, R.id.tv_cache_num, "field 'tvCacheNum'");
        view = finder.findRequiredView(source, R.id.cache_container, "field 'cacheContainer'");
        target.cacheContainer = finder.castView(view, R.id.cache_container, "field 'cacheContainer'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.iv_arrow_cm, "field 'ivArrowCm'");
        target.ivArrowCm = finder.castView(view, R.id.iv_arrow_cm, "field 'ivArrowCm'");
        view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
        target.commentContainer = finder.castView(view, R.id.comment_container, "field 'commentContainer'");
        view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
        target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
        view = finder.findRequiredView(source, R.id.iv_arrow_about, "field 'ivArrowAbout'");
        target.ivArrowAbout = finder.castView(view, R.id.iv_arrow_about, "field 'ivArrowAbout'");
        view = finder.findRequiredView(source, R.id.about_container, "field 'aboutContainer'");
        target.aboutContainer = finder.castView(view, R.id.about_container, "field 'aboutContainer'");
        // btn_quit is bound into a TextView field, so the layout view only needs to be a TextView,
        // not a Button.
        view = finder.findRequiredView(source, R.id.btn_quit, "field 'btnQuit'");
        target.btnQuit = finder.castView(view, R.id.btn_quit, "field 'btnQuit'");
        // switch_btn must be a SwitchButton in the layout, because ConfigActivity calls
        // setCheckedImmediately on this field.
        view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
        target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    }

    @Override
    public void unbind(T target) {
        // The superclass releases its fields first; the thirteen assignments below clear this
        // screen's references.
        super.unbind(target);
        target.tvMsg = null;
        target.switchBtnContainer = null;
        target.tvCache = null;
        target.tvCacheNum = null;
        target.cacheContainer = null;
        target.tvComment = null;
        target.ivArrowCm = null;
        target.commentContainer = null;
        target.tvAbout = null;
        target.ivArrowAbout = null;
        target.aboutContainer = null;
        target.btnQuit = null;
        target.switchBtn = null;
    }
}
