/*
 * Shows the signed-in user's profile. onCreateView injects the fragment, inflates the layout,
 * wires every clickable view to onClick and fills avatar and name from UserSession. loadHomeInfo
 * then fetches the full profile through UserApi and overwrites those views with the server's
 * values. onResume and onHiddenChanged both call loadHomeInfo, but onResume does so only when the
 * fragment is not hidden, so a hidden tab makes no request on resume. onClick sends each view id
 * to a Navigator screen, first passing the user id as a long extra for screens that take it.
 */
package com.evdeto.ui.module.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的: the signed-in user's own profile (avatar, name, fans, follows and videos) with the ways
 * into the user's own screens. The profile is loaded again whenever the tab is shown or the
 * screen comes back, so changes made on those screens appear here.
 */
public class CenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by getActivityComponent().inject(this) in onCreateView; homeService must be set before
     * loadHomeInfo first runs from onResume or onHiddenChanged.
     */
    UserApi homeService;
    VideoApi shareService;
    Navigator navigator;

    /**
     * Kept from onAttach, because onCreateView uses it for both Fresco and inflation.
     */
    private Context context;
    private SimpleDraweeView sdvHead;
    private TextView tvName;
    private TextView tvFansNum;
    private TextView tvFocusNum;
    private TextView tvVideoNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivityComponent().inject(this);
        // Fresco must be ready before the layout's SimpleDraweeView is inflated.
        Fresco.initialize(context);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_center, container, false);
        sdvHead = (SimpleDraweeView) view.findViewById(R.id.sdv_center_head);
        tvName = (TextView) view.findViewById(R.id.tv_center_name);
        tvFansNum = (TextView) view.findViewById(R.id.tv_fans_num);
        tvFocusNum = (TextView) view.findViewById(R.id.tv_focus_num);
        tvVideoNum = (TextView) view.findViewById(R.id.tv_video_num);
        sdvHead.setOnClickListener(this);
        view.findViewById(R.id.fans_container).setOnClickListener(this);
        view.findViewById(R.id.focus_container).setOnClickListener(this);
        view.findViewById(R.id.video_container).setOnClickListener(this);
        view.findViewById(R.id.tv_center_home).setOnClickListener(this);
        view.findViewById(R.id.tv_center_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_center_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_center_config).setOnClickListener(this);
        showSession();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isHidden is true after the fragment was hidden by a transaction. onHiddenChanged loads
        // the profile when it is shown again, so each visible appearance makes one request.
        if (!isHidden()) {
            loadHomeInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadHomeInfo();
        }
    }

    /**
     * What the session already knows, shown until the server answers.
     */
    private void showSession() {
        showAvatar(UserSession.getAvatar());
        tvName.setText(UserSession.getUsername());
    }

    private void showAvatar(String avatar) {
        // TextUtils.isEmpty also covers null. An empty avatar clears the image with Uri.EMPTY
        // instead of leaving the last loaded picture.
        if (!TextUtils.isEmpty(avatar)) {
            sdvHead.setImageURI(Uri.parse(avatar));
        } else {
            sdvHead.setImageURI(Uri.EMPTY);
        }
    }

    private void loadHomeInfo() {
        // The session's numeric user id is sent as a decimal string, so 42 becomes "42". The
        // request runs on the IO scheduler, and its reply is delivered on the main thread, where
        // the views may be touched.
        homeService.homeInfo(String.valueOf(UserSession.getUserId()))
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber<HomeInfoParser>() {
                    @Override
                    public void onNext(HomeInfoParser parser) {
                        super.onNext(parser);
                        // The views are gone if the reply comes after onDestroyView.
                        if (getView() == null) return;
                        showAvatar(parser.getAvatar());
                        tvName.setText(parser.getUsername());
                        // Appending an empty string turns each count into text, so 12 becomes
                        // "12".
                        tvFansNum.setText(parser.getFansCnt() + "");
                        tvFocusNum.setText(parser.getFollowCnt() + "");
                        tvVideoNum.setText(parser.getVideoCnt() + "");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Unsubscribing on completion and on error ends this subscriber once its
                        // one reply has been handled.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // View ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.sdv_center_head:
                navigator.goToPhotoChange();
                break;
            case R.id.fans_container:
                // Fans, follows and the person center are opened for the signed-in user's own id,
                // taken from UserSession at the moment of the click.
                navigator.withLong("userId", UserSession.getUserId());
                navigator.goToFans();
                break;
            case R.id.focus_container:
                navigator.withLong("userId", UserSession.getUserId());
                navigator.goToFocus();
                break;
            case R.id.video_container:
                navigator.goToVideoList();
                break;
            case R.id.tv_center_home:
                navigator.withLong("userId", UserSession.getUserId());
                navigator.goToPersonCenter();
                break;
            case R.id.tv_center_edit:
                navigator.goToEditPerson();
                break;
            case R.id.tv_center_feedback:
                navigator.goToFeedback();
                break;
            case R.id.tv_center_config:
                navigator.goToConfig();
                break;
        }
    }
}
