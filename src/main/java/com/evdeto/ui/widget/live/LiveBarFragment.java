/*
 * Shows a live room's top bar: the avatar and follow button of the user passed in, a horizontal
 * viewer list with a live count refreshed every ten seconds, and a profile dialog opened either
 * for that user or for a tapped viewer. onCreateView injects services, binds views, builds the
 * dialogs, starts polling and loads the first profile. viewMode records whose card the dialog
 * shows and decides which user the follow and home buttons act on. Every profile reply passes
 * through showProfile, which sets profileUserId and fills the dialog's fields.
 */
package com.evdeto.ui.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.ViewerListParser;
import com.evdeto.data.model.live.ViewerParser;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.adapter.ViewerAdapter;
import com.evdeto.ui.widget.ReportDialog;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveBarFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.sdv_head)
    SimpleDraweeView sdvHead;

    @Bind(R.id.btn_focus)
    Button btnFocus;

    @Bind(R.id.iv_person)
    ImageView ivPerson;

    @Bind(R.id.tv_live)
    TextView tvLive;

    @Bind(R.id.tv_live_num)
    TextView tvLiveNum;

    @Bind(R.id.tv_online)
    TextView tvOnline;

    @Bind(R.id.head_details)
    RelativeLayout headDetails;

    @Bind(R.id.head_container)
    RelativeLayout headContainer;

    @Bind(R.id.rlv_head)
    RecyclerView rlvHead;


    private ViewerAdapter viewerAdapter;

    /**
     * Replaced wholesale by each viewer-list reply and handed to the adapter.
     */
    private List<ViewerParser> viewers;

    private Context context = null;
    /**
     * Nothing here changes page, so every poll asks for page 1 with pageSize 50.
     */
    private int page = 1;
    private int pageSize = 50;

    private LinearLayoutManager layoutManager = null;

    private String roomId = "";

    /**
     * Parsed from userIdProvider in initViews; compared with UserSession.getUserId() to tell
     * whether the bar shows the logged-in user.
     */
    private long currentUserId = -1;//当前传入的userId
    /**
     * Set by a viewer tap, then overwritten by showProfile with the id in the server's reply.
     */
    private long profileUserId = 0;//资料卡有的userId

    private TextView nameText;

    private ImageButton closeButton;

    private SimpleDraweeView headAvatarView;

    private ImageView sexIcon;

    private TextView idLabel;
    private TextView idValueText;

    private Dialog profileDialog;
    private ReportDialog reportDialog;

    private TextView fansCountText;
    private TextView followCountText;
    private TextView reportText;

    private Button homeButton;
    private Button dialogFollowButton;

    /**
     * onClick and the viewer listener set it before loading a profile; showProfile and the follow
     * and home buttons read it.
     */
    private int viewMode = 0;//查看模式：0为顶部头像的资料卡，1为观众资料卡

    /**
     * The five service and provider fields are not assigned in this class; onCreateView calls
     * getComponent().inject(this) before anything reads them.
     */
    RoomApi liveService;

    UserApi userService;

    com.f2prateek.rx.preferences.Preference<String> roomIdProvider;

    com.f2prateek.rx.preferences.Preference<String> userIdProvider;

    Navigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for inflating layouts, building dialogs and showing toasts.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fresco must be initialised before a layout holding a SimpleDraweeView is inflated.
        Fresco.initialize(context);
        getComponent().inject(this);


        View root = LayoutInflater.from(context).inflate(R.layout.fragment_live_bar, null);
        ButterKnife.bind(this, root);


        // initViews needs the bound views and injected providers, loadData needs roomId and
        // currentUserId from initViews, and bindListeners needs the dialog views initViews finds,
        // so this order must hold.
        initViews();
        loadData();
        bindListeners();

        return root;
    }


    private void initViews() {
        this.roomId = this.roomIdProvider.get();
        // Throws NumberFormatException if the stored id is empty or not a number.
        this.currentUserId = Long.parseLong(this.userIdProvider.get());

        viewerAdapter = new ViewerAdapter(context);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHead.setLayoutManager(layoutManager);
        rlvHead.setAdapter(viewerAdapter);

        // Both dialogs are built once and reused for every profile and report.
        profileDialog = new Dialog(context, R.style.dialog_no_bg);
        reportDialog = new ReportDialog(context, R.style.dialog_no_bg);

        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_live_show, null);

        profileDialog.setContentView(dialogContent);
        closeButton = (ImageButton) dialogContent.findViewById(R.id.ib_cancel);
        headAvatarView = (SimpleDraweeView) dialogContent.findViewById(R.id.sdv_head2);

        dialogFollowButton = (Button) dialogContent.findViewById(R.id.btn_focus2);
        homeButton = (Button) dialogContent.findViewById(R.id.btn_home);
        nameText = (TextView) dialogContent.findViewById(R.id.tv_name);
        sexIcon = (ImageView) dialogContent.findViewById(R.id.iv_sex);

        fansCountText = (TextView) dialogContent.findViewById(R.id.tv_fans_num);
        followCountText = (TextView) dialogContent.findViewById(R.id.tv_focus_num);


        idLabel = (TextView) dialogContent.findViewById(R.id.tv_id);
        idValueText = (TextView) dialogContent.findViewById(R.id.tv_id_num);
        reportText = (TextView) dialogContent.findViewById(R.id.tv_report);

        // When the bar shows the logged-in user, the top follow button is hidden and the dialog's
        // follow button is greyed.
        if (currentUserId == UserSession.getUserId()) {
            btnFocus.setVisibility(View.GONE);
            dialogFollowButton.setBackgroundColor(getResources().getColor(R.color.txt_gray));
        } else {
            btnFocus.setVisibility(View.VISIBLE);
        }
    }


    private void loadData() {
        // The first poll fires immediately, so the viewer list and the profile load start
        // together.
        startPolling();
        loadProfile(currentUserId);
    }


    private void bindListeners() {
        closeButton.setOnClickListener(this);
        btnFocus.setOnClickListener(this);
        sdvHead.setOnClickListener(this);
        headDetails.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        dialogFollowButton.setOnClickListener(this);
        reportText.setOnClickListener(this);


        // A viewer tap switches the dialog to mode 1 and hides the report link, which onClick
        // shows again for the bar's own user; the dialog opens at once, and showProfile fills it
        // when the reply arrives.
        viewerAdapter.setOnViewerClickListener(new ViewerAdapter.OnViewerClickListener() {
            @Override
            public void onViewerClick(long userId) {
                viewMode = 1;


                profileUserId = userId;


                loadProfile(profileUserId);

                reportText.setVisibility(View.GONE);
                profileDialog.show();
            }
        });


        reportDialog.setConfirmListener(new ReportDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Reports the room, not the viewed user, with the fixed reason "1".
                reportUser(roomId, "1");
            }
        });
    }


    /**
     * 每10秒刷新一次观众列表
     */
    private void startPolling() {
        // interval(0, 10 s) emits at once and then every ten seconds; the subscription is kept in
        // getSubscriptions so onDestroyView can end it.
        getSubscriptions().add(rx.Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        super.onNext(tick);
                        Log.e("执行时间", "" + tick);

                        loadViewers(page, roomId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // An error stops polling, and only a new onCreateView starts it again.
                        unsubscribe();
                    }
                })
        );
    }


    /**
     * 举报
     *
     * @param roomId 被举报的直播间
     * @param reason 举报原因
     */
    private void reportUser(String roomId, String reason) {

        // On success the report dialog closes and a toast confirms; success and error both
        // unsubscribe.
        userService.report(roomId, reason)
                .cache()
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber<SuperParser>() {
                    @Override
                    public void onNext(SuperParser superParser) {
                        super.onNext(superParser);

                        unsubscribe();
                        reportDialog.dismiss();

                        Toast.makeText(context, context.getResources().getString(R.string.report_tips), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        unsubscribe();
                    }
                });
    }


    private void loadViewers(int page, String roomId) {
        // Each tick starts a fresh request whose subscription is not kept in getSubscriptions,
        // hence the view check in onNext.
        liveService.viewerList(String.valueOf(page), String.valueOf(pageSize), roomId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .compose(ApiTransformers.errorTransformer(true))
                .compose(ApiTransformers.loadingTransformer(true))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<ViewerListParser>() {
                    @Override
                    public void onNext(ViewerListParser viewerListParser) {
                        super.onNext(viewerListParser);
                        // A reply that arrives after onDestroyView finds the views unbound.
                        if (tvLiveNum == null)
                            return;

                        viewers = viewerListParser.getViewerParserList();

                        int totalCount = viewerListParser.getTotalCount();
                        // The count is the server's total, which can exceed the up to 50 viewers
                        // listed.
                        tvLiveNum.setText("" + totalCount);

                        viewerAdapter.setViewers(viewers);
                    }
                });
    }


    /**
     * 关注
     *
     * @param userId 被关注的用户Id
     */
    private void followUser(final long userId) {

        userService.addFollow(String.valueOf(userId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer(true))
                .compose(ApiTransformers.loadingTransformer(true))
                .subscribe(new CallbackSubscriber<SuperParser>() {
                    @Override
                    public void onNext(SuperParser superParser) {
                        super.onNext(superParser);
                        // Only following the bar's own user sends the IM follow notice for the
                        // room and hides the top follow button.
                        if (currentUserId == userId) {
                            ImManager.getInstance().notifyFollow(getActivity(), roomIdProvider.get());
                            btnFocus.setVisibility(View.GONE);
                        }

                        // Set after any successful follow, including a viewer's; this text is the
                        // followed flag that onClick checks to refuse a second follow.
                        dialogFollowButton.setText("已关注");

                        Toast.makeText(context, "您已成功关注了", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 加载基本资料
     *
     * @param userId 用户Id
     */
    private void loadProfile(long userId) {
        // Serves both the bar's user and tapped viewers; showProfile reads viewMode when the reply
        // arrives to decide whether the top bar is updated too.
        userService.homeInfo(String.valueOf(userId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer(true))
                .compose(ApiTransformers.loadingTransformer(true))
                .subscribe(new CallbackSubscriber<HomeInfoParser>() {
                    @Override
                    public void onNext(HomeInfoParser homeInfoParser) {
                        super.onNext(homeInfoParser);

                        showProfile(homeInfoParser);
                    }
                });
    }


    /**
     * 显示资料卡
     *
     * @param parser 用户资料
     */
    private void showProfile(HomeInfoParser parser) {
        String avatar = parser.getAvatar();
        String userName = parser.getUsername();
        long fansCount = parser.getFansCnt();
        long followCount = parser.getFollowCnt();

        // Replaces the id set by a viewer tap with the one in the reply; the checks below and the
        // follow and home buttons use it.
        profileUserId = parser.getUserId();

        int gender = parser.getSex();//性别
        int followResult = parser.getRelation();//关注与否的结果


        // An empty avatar leaves both images as they were.
        if (!TextUtils.isEmpty(avatar)) {
            headAvatarView.setImageURI(Uri.parse(avatar));
            // In mode 0 the card belongs to the bar's own user, so the top avatar is refreshed
            // too.
            if (viewMode == 0)
                sdvHead.setImageURI(Uri.parse(avatar));
        }

        // Relations 0 and 1 set the text; any other value leaves the text from the previous card.
        if (followResult == 0) { //没有关注
            if (viewMode == 0)
                btnFocus.setBackgroundResource(R.drawable.icon_add_focus);

            dialogFollowButton.setText("关注");
        } else if (followResult == 1) { //已经关注
            if (viewMode == 0)
                btnFocus.setVisibility(View.GONE);

            dialogFollowButton.setText("已关注");
        }


        nameText.setText(userName);
        idValueText.setText("" + profileUserId);

        fansCountText.setText("" + fansCount);
        followCountText.setText("" + followCount);

        // Genders other than 1 and 2 leave the previous icon in place.
        if (gender == 1) {
            //男
            sexIcon.setBackgroundResource(R.drawable.icon_male);
        } else if (gender == 2) {
            //女
            sexIcon.setBackgroundResource(R.drawable.icon_female);
        }

        // The three checks run in order and the last match wins: if the bar user is the logged-in
        // user and a viewer's card is open, plain then yellow is set and yellow stays; if the bar
        // user is someone else and the card is the logged-in user's, it ends plain; if neither is
        // the logged-in user, it ends yellow.
        if (currentUserId == UserSession.getUserId()) {
            //当前传入的用户为登录用户
            dialogFollowButton.setBackgroundResource(R.drawable.bg_corner_bottom_left);

            if (viewMode != 0) {
                dialogFollowButton.setBackgroundResource(R.drawable.bg_corner_bottom_left_yellow);
            }
        }


        if (profileUserId == UserSession.getUserId()) {
            //弹框处理,个人资料

            dialogFollowButton.setBackgroundResource(R.drawable.bg_corner_bottom_left);
        }

        if (currentUserId != UserSession.getUserId()
                && profileUserId != UserSession.getUserId()) {
            //弹框处理,他人资料

            dialogFollowButton.setBackgroundResource(R.drawable.bg_corner_bottom_left_yellow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the bound views are cleared; the dialog views found in initViews keep their
        // references.
        ButterKnife.unbind(this);
        // The viewer poll ends with the views it fills.
        getSubscriptions().unsubscribe();

        Log.e("执行onDestroyView", "onDestroyView");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //个人头像
            case R.id.sdv_head:
            // The avatar and the details area both open the bar user's card with the report link
            // shown.
            case R.id.head_details:
                viewMode = 0;

                loadProfile(currentUserId);

                reportText.setVisibility(View.VISIBLE);
                profileDialog.show();
                break;

            //关注按钮
            case R.id.btn_focus:
                // Follows the bar's user directly, without the already-followed check the dialog
                // button makes.
                followUser(currentUserId);
                break;


            //关闭个人资料的对话框
            case R.id.ib_cancel:
                profileDialog.dismiss();
                break;


            //举报按钮
            case R.id.tv_report:
                profileDialog.dismiss();
                reportDialog.setContent(context.getResources().getString(R.string.report_msg)).show();
                break;


            //关注按钮
            case R.id.btn_focus2:

                //如果要关注的用户已经是自己关注的用户,那么就不让点击
                if (TextUtils.equals(dialogFollowButton.getText().toString(), "已关注")) {
                    Toast.makeText(context, "您已关注,不可再次关注", Toast.LENGTH_SHORT).show();
                    break;
                }


                // A card showing the logged-in user ignores the tap.
                if (currentUserId == profileUserId
                        && profileUserId == UserSession.getUserId()) {
                    //如果是当前用户资料卡片:点击关注按钮无响应
                    break;
                }

                if (profileUserId == UserSession.getUserId()) {
                    //如果是当前用户资料卡片:点击关注按钮无响应
                    break;
                }

                // Mode 0 follows the bar's user and mode 1 the viewer shown; followUser's notice
                // and top-button steps apply only to the bar's user.
                if (viewMode == 0) {
                    followUser(currentUserId);
                } else if (viewMode == 1) {
                    followUser(profileUserId);
                }
                break;


            //个人主页
            case R.id.btn_home:

                if (viewMode == 0) {
                    // The userId extra must be set before goToPersonCenter; the mode picks the id,
                    // as it does for following.
                    navigator.withLong("userId", currentUserId);

                } else if (viewMode == 1) {
                    navigator.withLong("userId", profileUserId);
                }
                navigator.goToPersonCenter();

                // The dialog closes after navigation starts.
                profileDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
