/*
 * ButterKnife binder for VideoPublishActivity. bind lets the BaseActivity binder do its part
 * first, then looks up each required view in source, stores five of them in the target's fields
 * and wires the click handlers. The cover image and the edit-cover text both call editVideoCover,
 * the back and close icons both call close, and the publish button calls publish. unbind runs the
 * base unbind, then clears only the five stored fields.
 */
package com.evdeto.ui.module.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class VideoPublishActivity$$ViewBinder<T extends VideoPublishActivity>
        extends BaseActivity$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is not found in source. The quoted text names the
        // field and method in that error message.
        view = finder.findRequiredView(source, R.id.sdv_cover, "field 'sdvCover' and method 'editVideoCover'");
        target.sdvCover = finder.castView(view, R.id.sdv_cover, "field 'sdvCover'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // call the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editVideoCover();
            }
        });
        target.rlvTags = finder.castView(finder.findRequiredView(source, R.id.rlv_tags, "field 'rlvTags'"), R.id.rlv_tags, "field 'rlvTags'");
        target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.tv_edit_cover, "field 'tvEditCover' and method 'editVideoCover'");
        target.tvEditCover = finder.castView(view, R.id.tv_edit_cover, "field 'tvEditCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editVideoCover();
            }
        });
        target.shrvShare = finder.castView(finder.findRequiredView(source, R.id.shrv_share, "field 'shrvShare'"), R.id.shrv_share, "field 'shrvShare'");

        // The publish, back and close views are looked up only to attach listeners. They get no
        // field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_publish, "method 'publish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.publish();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.sdvCover = null;
        target.rlvTags = null;
        target.container = null;
        target.tvEditCover = null;
        target.shrvShare = null;

    }
}
