/*
 * Shows one short video passed in through the intent: a cover picture, the uploader's avatar and
 * name, the view count, the posting time and tags, with playback in a square video view, plus
 * sharing and reporting. onCreate injects dependencies, sets the layout and binds views before
 * initView, bindViews and setupListeners run. That order matters because each step uses the views,
 * fields or dialogs made by the steps before it. bindViews fills the private fields from the
 * intent extras, and those fields feed the later play, share and report calls. Playback switches
 * between a cover state, where the cover and play button show, and a playing state, where the
 * video view and progress bar show; stopVideo returns to the cover state.
 */
package com.evdeto.ui.module.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.ShareParser;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.HomeParser;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.widget.MyCustomVideoView;
import com.evdeto.ui.widget.ReportDialog;
import com.evdeto.ui.widget.ShareDialog;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.TagFormatter;
import com.evdeto.utils.TimeUtils;
import com.evdeto.utils.codec.ByteCodec;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailsActivity extends BaseActivity {

    @Bind(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @Bind(R.id.tv_name)
    TextView tvUsername;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_watch_num)
    TextView tvLookNum;
    @Bind(R.id.details_container)
    RelativeLayout detailsContainer;
    @Bind(R.id.sdv_bg)
    SimpleDraweeView sdvVideo;
    @Bind(R.id.tv_tabs)
    TextView tvTab;
    @Bind(R.id.ib_share)
    ImageButton ibShare;
    @Bind(R.id.tabs_container)
    RelativeLayout tabContainer;
    @Bind(R.id.video)
    MyCustomVideoView svVideo;
    @Bind(R.id.ib_play)
    ImageButton ibPlay;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.pic_container)
    RelativeLayout picContainer;
    @Inject
    VideoApi videoService;
    @Inject
    Navigator navigator;
    @Inject
    ApiTransformers rxHelper;
    @Inject
    UserApi reportService;

    /**
     * Both dialogs are built in initView and used by the listeners and onResume, so they are set
     * only once onCreate has run.
     */
    private ShareDialog shareDialog = null;
    private ReportDialog reportDialog = null;

    /**
     * If both extras are present, loadIntentData lets the home parser's values win. If neither is
     * present, the fields below keep their defaults: null strings and zero numbers.
     */
    private VideoParser videoParser = null;
    private HomeParser homeVideoParser = null;

    private String videoUrl;
    private String city;
    private String picUrl;
    private String tags;
    private long viewCount;
    private long videoId;
    private String avatarUrl;
    private String username;
    private long userId;
    private long postDuration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that the injected services and navigator are ready before
        // bindViews and the listeners use them.
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_video_details);

        // Binding needs the content view set first; otherwise the required-view lookups fail.
        ButterKnife.bind(this);

        initView();

        bindViews();

        setupListeners();
    }

    private void initView() {
        // Shows the base activity's action bar with a title and a back button, and relabels its
        // save button as the report entry.
        getActionBarLayout().setVisibility(View.VISIBLE);
        getTitleView().setText("小视频详情");

        getBackButton().setVisibility(View.VISIBLE);
        getSaveButton().setText("举报");
        getSaveButton().setVisibility(View.VISIBLE);


        shareDialog = new ShareDialog(this, R.style.dialog_no_bg);
        reportDialog = new ReportDialog(this, R.style.dialog_no_bg);

        // The screen width is used for both dimensions, so the video and the cover container are
        // square and fill the width. For example, on a 1080-pixel-wide screen both become 1080 by
        // 1080.
        int width = getResources().getDisplayMetrics().widthPixels;
        ibShare.setVisibility(View.VISIBLE);
        svVideo.setVideoSize(width, width);


        // The layout params are changed in place; because this runs in onCreate, the new size is
        // used when the container is first laid out.
        picContainer.getLayoutParams().height = width;
        picContainer.getLayoutParams().width = width;
    }

    /**
     * Sends a report for targetId with the given option. On success it shows the report tip; on
     * error it only closes the dialog. In both cases the dialog is dismissed and the subscription
     * is ended after the first reply.
     */
    private void report(String targetId, String option) {
        reportService.report(targetId, option)
                .cache()
                .compose(rxHelper.<Result<SuperParser>>errorTransformer2())
                .compose(rxHelper.<SuperParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<SuperParser>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                        reportDialog.dismiss();
                    }

                    @Override
                    public void onNext(SuperParser parser) {
                        super.onNext(parser);
                        unsubscribe();
                        Toast.makeText(VideoDetailsActivity.this, getResources().getString(R.string.report_tips), Toast.LENGTH_SHORT).show();
                        reportDialog.dismiss();
                    }
                });
    }

    /**
     * 停止播放并恢复封面显示
     */
    private void stopVideo() {
        // Shows the cover and play button again, then pauses and hides the video. The progress bar
        // is hidden too, in case the user stops before preparation finished.
        sdvVideo.setVisibility(View.VISIBLE);
        ibPlay.setVisibility(View.VISIBLE);
        svVideo.pause();
        svVideo.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
    }

    /**
     * 初始化页面组件
     */
    private void bindViews() {
        // Must run first, because the URIs and texts below come from the fields it fills.
        loadIntentData();
        Uri headUri = Uri.parse(avatarUrl);
        // The cover URL gets the ImageUtils suffix appended, while the avatar URL is used as it
        // is.
        Uri backgroundUri = Uri.parse(picUrl + ImageUtils.getUrlSuffix());

        sdvHead.setImageURI(headUri);

        sdvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId is the uploader's id, from whichever extra the video came in.
                navigator.withLong("userId", userId);
                navigator.goToPersonCenter();
            }
        });

        sdvVideo.setImageURI(backgroundUri);
        // Joining with an empty string turns the long count into text. Passing a number to setText
        // would instead be read as a resource id.
        tvLookNum.setText(viewCount + "");
        tvUsername.setText(username);
        String formatTime = TimeUtils.formatTimeAgo(postDuration);
        tvDay.setText(formatTime);
        tvTab.setText(TagFormatter.formatTagsWithBar(tags));
    }


    /**
     * 初始化页面监听器
     */
    private void setupListeners() {
        // Playback starts only once the player is prepared, and that is also when the progress bar
        // shown by startVideo is hidden.
        svVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb.setVisibility(View.GONE);
                svVideo.start();
            }
        });

        // Any touch on the video view, including the first down event, stops playback. Returning
        // true consumes the event, so the view does nothing else with it.
        svVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopVideo();
                return true;
            }
        });

        // At the end of the video the screen returns to the cover state, so the play button can
        // start it again.
        svVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVideo();
            }
        });


        // Confirming the dialog reports this video by its id, with the option value 2.
        reportDialog.setConfirmListener(new ReportDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                report(videoId + "", 2 + "");
            }
        });

        // The relabelled save button only opens the report dialog with its message; the report
        // itself waits for the confirm listener above.
        getSaveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.setContent(getResources().getString(R.string.report_video_msg)).show();
            }
        });
    }

    private void loadIntentData() {
        // Both extras are read as Serializable. A missing extra gives null and is skipped by the
        // checks below.
        videoParser = (VideoParser) getIntent().getSerializableExtra("video_paser");
        homeVideoParser = (HomeParser) getIntent().getSerializableExtra("home_video_paser");

        if (videoParser != null) {
            videoUrl = videoParser.getUrl();
            city = videoParser.getCity();
            picUrl = videoParser.getPicture();
            tags = videoParser.getTags();
            viewCount = videoParser.getViewerCnt();
            videoId = videoParser.getVideoId();

            avatarUrl = videoParser.getAvatar();
            username = videoParser.getUsername();
            userId = videoParser.getUserId();
            postDuration = videoParser.getPostDuration();
        }

        // This is checked after the video parser, so when both extras are present these values
        // replace the ones just set.
        if (homeVideoParser != null) {
            videoUrl = homeVideoParser.getVideoUrl();
            city = homeVideoParser.getCity();
            picUrl = homeVideoParser.getPicture();
            tags = homeVideoParser.getTags();
            viewCount = homeVideoParser.getViewerCnt();
            videoId = homeVideoParser.getId();

            avatarUrl = homeVideoParser.getAvatar();
            username = homeVideoParser.getUsername();
            userId = homeVideoParser.getUserId();
            postDuration = homeVideoParser.getPostDuration();
        }
    }

    @OnClick(R.id.ib_play)
    public void startVideo() {
        ibPlay.setVisibility(View.GONE);
        sdvVideo.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        svVideo.setVisibility(View.VISIBLE);
        svVideo.setVideoURI(Uri.parse(videoUrl + ImageUtils.getUrlSuffix()));
        String videoId = this.videoId + "";
        // The play call runs on an IO thread and delivers on the main thread through the error and
        // loading transformers. Its subscriber leaves every callback empty, so nothing on screen
        // depends on the outcome.
        videoService.play(videoId).subscribeOn(Schedulers.io())
                .cache().observeOn(AndroidSchedulers.mainThread())
                .compose(rxHelper.<Result<SuperParser>>errorTransformer())
                .compose(rxHelper.<SuperParser>loadingTransformer())
                .subscribe(new Subscriber<SuperParser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SuperParser parser) {
                    }
                });

    }

    @OnClick(R.id.ib_share)
    public void shareVideo() {

        String videoId = this.videoId + "";

        getSubscriptions().add(videoService.share(videoId, "2").subscribeOn(Schedulers.io())
                .cache().observeOn(AndroidSchedulers.mainThread())
                .compose(rxHelper.<Result<ShareParser>>errorTransformer())
                .compose(rxHelper.<ShareParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<ShareParser>() {

                    @Override
                    public void onNext(ShareParser parser) {
                        super.onNext(parser);


                        Map<String, String> params = VideoShareParams.buildDefaultShareParams(getApplicationContext());
                        Map<String, String> wxparams = VideoShareParams.buildWxShareParams(getApplicationContext());
                        Map<String, String> qqparams = VideoShareParams.buildQqShareParams(getApplicationContext());
                        Map<String, String> wxcircleparams = VideoShareParams.buildCircleShareParams(getApplicationContext());
                        Map<String, String> weiboparams = VideoShareParams.buildWeiboShareParams(getApplicationContext());

                        // The share URL arrives encoded. ByteCodec turns it into bytes, which new
                        // String reads using the platform default charset.
                        String shareUrl = new String(ByteCodec.decode(parser.getShareUrl()));

                        // Every map gets the same url key, so each share target opens the same
                        // link while keeping its own default parameters.
                        params.put("url", shareUrl);
                        wxparams.put("url", shareUrl);
                        qqparams.put("url", shareUrl);
                        wxcircleparams.put("url", shareUrl);
                        weiboparams.put("url", shareUrl);

                        // The preview image is the signed-in user's avatar from UserSession, not
                        // the uploader's avatarUrl.
                        shareDialog.setDefaultParams(params)
                                .setWeixinParams(wxparams)
                                .setQqParams(qqparams)
                                .setWechatCircleParams(wxcircleparams)
                                .setWeiboParams(weiboparams)
                                .setShareMode("3")
                                .setImageUrl(UserSession.getAvatar())
                                .show();

                    }
                }));

    }

    @Override
    protected void onResume() {
        // Closes a loading dialog that the share dialog may still be showing. shareDialog is
        // already set here because onCreate ran before onResume, but getLoadingDialog may return
        // null, so both checks are needed.
        if (shareDialog.getLoadingDialog() != null)
            if (shareDialog.getLoadingDialog().isShowing()) {
                shareDialog.getLoadingDialog().dismiss();
            }
        super.onResume();
    }

}
