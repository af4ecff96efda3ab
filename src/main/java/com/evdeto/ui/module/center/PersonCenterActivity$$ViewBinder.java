/*
 * Connects PersonCenterActivity's 23 view fields to the views in its layout and clears them again.
 * bind runs the base binder first, then looks up each id in source. ButterKnife's findRequiredView
 * throws when the layout lacks an id, and castView throws when the found view is not of the
 * field's declared type, so the layout and the field types must match. unbind runs the base unbind
 * and sets each field back to null, after which the activity must not use those fields.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // Cast to ImageButton; the activity's onClick finishes the activity when this view is
        // tapped.
        target.ibBack2 = finder.castView((View) finder.findRequiredView(source, R.id.ib_back2, "field 'ibBack2'"), R.id.ib_back2, "field 'ibBack2'");
        // The header fields from here to videoNumContainer are filled by bindHomeInfo once the
        // profile response arrives. sdvHead must be a SimpleDraweeView so an image URI can be set
        // on it.
        target.sdvHead = finder.castView((View) finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead'"), R.id.sdv_head, "field 'sdvHead'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivSex = finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
        target.tvFocus = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'"), R.id.tv_focus, "field 'tvFocus'");
        target.tvFocusNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum'"), R.id.tv_focus_num, "field 'tvFocusNum'");
        // viewLine is stored as a plain View, so no cast is needed and the found view is assigned
        // directly.
        target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvFans = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'"), R.id.tv_fans, "field 'tvFans'");
        target.tvFansNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
        target.relationContainer = finder.castView((View) finder.findRequiredView(source, R.id.relation_container, "field 'relationContainer'"), R.id.relation_container, "field 'relationContainer'");
        target.tvId = finder.castView((View) finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'");
        target.headContainer = finder.castView((View) finder.findRequiredView(source, R.id.head_container, "field 'headContainer'"), R.id.head_container, "field 'headContainer'");
        target.ivFlag = finder.castView((View) finder.findRequiredView(source, R.id.iv_flag, "field 'ivFlag'"), R.id.iv_flag, "field 'ivFlag'");
        target.tvVideoNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_video_num, "field 'tvVideoNum'"), R.id.tv_video_num, "field 'tvVideoNum'");
        target.tvVideo = finder.castView((View) finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo'"), R.id.tv_video, "field 'tvVideo'");
        target.videoNumContainer = finder.castView((View) finder.findRequiredView(source, R.id.video_num_container, "field 'videoNumContainer'"), R.id.video_num_container, "field 'videoNumContainer'");
        // Must be a Button, because onClick reads its label to choose between following and
        // unfollowing.
        target.btnFocus = finder.castView((View) finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'"), R.id.btn_focus, "field 'btnFocus'");
        // ptrVideo must be a PullToRefreshListView, since initView sets its adapter and
        // bindListeners sets its refresh listener.
        target.ptrVideo = finder.castView((View) finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'"), R.id.ptr_video, "field 'ptrVideo'");
        // These three views make up the empty state that onVideoList shows when page 1 has no
        // videos.
        target.ivEmpty = finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'"), R.id.iv_empty, "field 'ivEmpty'");
        target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        target.emptyContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
        // Both containers get the activity as their click listener and open other screens through
        // navigator.
        target.focusContainer = finder.castView((View) finder.findRequiredView(source, R.id.focus_container, "field 'focusContainer'"), R.id.focus_container, "field 'focusContainer'");
        target.fansContainer = finder.castView((View) finder.findRequiredView(source, R.id.fans_container, "field 'fansContainer'"), R.id.fans_container, "field 'fansContainer'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Cleared as the same set that bind filled, so no view stays referenced after unbinding.
        target.ibBack2 = null;
        target.sdvHead = null;
        target.tvName = null;
        target.ivSex = null;
        target.tvFocus = null;
        target.tvFocusNum = null;
        target.viewLine = null;
        target.tvFans = null;
        target.tvFansNum = null;
        target.relationContainer = null;
        target.tvId = null;
        target.headContainer = null;
        target.ivFlag = null;
        target.tvVideoNum = null;
        target.tvVideo = null;
        target.videoNumContainer = null;
        target.btnFocus = null;
        target.ptrVideo = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.emptyContainer = null;
        target.focusContainer = null;
        target.fansContainer = null;
    }
}
