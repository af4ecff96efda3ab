/*
 * Binds LivePublishActivity's views through ButterKnife. After the BaseShowActivity binder runs,
 * it looks up the share, sign-out and camera buttons and the loading image by id, and stores them
 * in the activity's fields. It routes clicks on the three buttons to the activity's single
 * onClick, which tells them apart by view id. unbind clears those fields again.
 */
package com.evdeto.ui.module.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evdeto.ui.module.live.zego.BaseShowActivity$$ViewBinder;
import com.buluolive.live.R;

public class LivePublishActivity$$ViewBinder<T extends LivePublishActivity> extends BaseShowActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The description
        // string is what that error message names.
        view = finder.findRequiredView(source, R.id.live_share, "field 'liveShareBtn' and method 'onClick'");
        target.liveShareBtn = finder.castView(view, R.id.live_share, "field 'liveShareBtn'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a fast double tap on a button gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_sign_out, "field 'liveSignOutBtn' and method 'onClick'");
        target.liveSignOutBtn = finder.castView(view, R.id.live_sign_out, "field 'liveSignOutBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_camera, "field 'liveCamera' and method 'onClick'");
        target.liveCamera = finder.castView(view, R.id.live_camera, "field 'liveCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.liveLoadingView = finder.castView(finder.findRequiredView(source, R.id.live_loading_view, "field 'liveLoadingView'"), R.id.live_loading_view, "field 'liveLoadingView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.liveShareBtn = null;
        target.liveSignOutBtn = null;
        target.liveCamera = null;
        target.liveLoadingView = null;
    }
}
