/*
 * Binds LoginActivity's view fields to the views with matching ids in the source, and sets them
 * back to null on unbind. In both directions the BaseActivity binder handles the inherited fields
 * first.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

/**
 * ButterKnife.bind(this) in LoginActivity uses this class; T is limited to LoginActivity so the
 * assignments can reach its package-private fields.
 */
public class LoginActivity$$ViewBinder<T extends com.evdeto.ui.module.home.LoginActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the source, naming the field in its
   * message, so all nine views must exist in the layout. castView then casts the found view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first, so the inherited BaseActivity fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.imgV_logo, "field 'imgVLogo'");
    target.imgVLogo = finder.castView(view, R.id.imgV_logo, "field 'imgVLogo'");
    view = finder.findRequiredView(source, R.id.iv_micro_chat, "field 'ivMicroChat'");
    target.ivMicroChat = finder.castView(view, R.id.iv_micro_chat, "field 'ivMicroChat'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.login_container, "field 'loginContainer'");
    target.loginContainer = finder.castView(view, R.id.login_container, "field 'loginContainer'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_procotol, "field 'tvProcotol'");
    target.tvProcotol = finder.castView(view, R.id.tv_procotol, "field 'tvProcotol'");
    view = finder.findRequiredView(source, R.id.procotol_container, "field 'procotolContainer'");
    target.procotolContainer = finder.castView(view, R.id.procotol_container, "field 'procotolContainer'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
  }

  /**
   * Clears every field set in bind so that the target keeps no references to views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.videoView = null;
    target.imgVLogo = null;
    target.ivMicroChat = null;
    target.tvLogin = null;
    target.loginContainer = null;
    target.checkbox = null;
    target.tvProcotol = null;
    target.procotolContainer = null;
    target.contentContainer = null;
  }
}
