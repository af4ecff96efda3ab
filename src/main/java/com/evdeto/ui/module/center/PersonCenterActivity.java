/*
 * Shows one user's profile header and a paged list of that user's videos, with a follow toggle and
 * taps that open other screens. onCreate injects navigator and the two APIs, initializes Fresco,
 * binds the views and creates the adapter. It then starts loadHomeInfo and loadVideos for the
 * intent's user id before wiring click and refresh listeners. The profile response fills the
 * header and sets btnFocus's label, and that label is the only follow state kept here: onClick
 * reads it to choose addFollow or cancelFollow, and their success handlers flip it. Paging shares
 * pageNum between the refresh callbacks and onVideoList: page 1 replaces the list, and later pages
 * append to it.
 */
package com.evdeto.ui.module.center;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.model.video.VideoListParser;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.center.adapter.VideoListAdapter;
import com.evdeto.ui.widget.photofresco.FrescoPhotoActivity;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.tv_focus_num)
    TextView tvFocusNum;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.relation_container)
    LinearLayout relationContainer;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.head_container)
    RelativeLayout headContainer;
    @Bind(R.id.iv_flag)
    ImageView ivFlag;
    @Bind(R.id.tv_video_num)
    TextView tvVideoNum;
    @Bind(R.id.tv_video)
    TextView tvVideo;
    @Bind(R.id.video_num_container)
    LinearLayout videoNumContainer;
    @Bind(R.id.btn_focus)
    Button btnFocus;
    @Bind(R.id.ptr_video)
    PullToRefreshListView ptrVideo;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;
    @Bind(R.id.ib_back2)
    ImageButton ibBack2;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.focus_container)
    LinearLayout focusContainer;
    @Bind(R.id.fans_container)
    LinearLayout fansContainer;

    /**
     * Used as withLong followed by a goTo call; onClick sets the "userId" value before each
     * navigation.
     */
    Navigator navigator;
    VideoApi videoApi;
    UserApi userApi;
    ContextHolder contextHolder;

    private long userId;
    /**
     * Stored by bindHomeInfo and read by onClick, so tapping the head before the profile arrives
     * does nothing.
     */
    private String avatarUrl;
    /**
     * Starts as an empty list; page 1 of loadVideos replaces it with the response's list, and
     * later pages append to it.
     */
    private List<VideoParser> videoList;
    private VideoListAdapter videoAdapter;
    private int pageNum = 1;
    /**
     * Sent as the page size of each video request.
     */
    private int pageSize = 30;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        // Fresco has to be initialized before setContentView inflates the layout, which holds the
        // SimpleDraweeView sdvHead.
        Fresco.initialize(this);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        // Must run before initData, because the video response calls videoAdapter,
        // which is created here.
        initView();
        initData();
        bindListeners();
    }

    private void initView() {
        videoList=new ArrayList<>();
        videoAdapter=new VideoListAdapter(this);
        ptrVideo.setAdapter(videoAdapter);
    }

    private void initData() {
        // When the intent has no "userId" extra this stays -1 and is sent to both requests as is.
        userId = getIntent().getLongExtra("userId",-1L);
        // The two requests run independently; either response may arrive first, and each one
        // updates only its own views.
        loadHomeInfo(userId);
        loadVideos(userId);
    }


    private void bindListeners() {
        focusContainer.setOnClickListener(this);
        fansContainer.setOnClickListener(this);
        btnFocus.setOnClickListener(this);
        ibBack2.setOnClickListener(this);
        ptrVideo.setOnRefreshListener(this);
        sdvHead.setOnClickListener(this);
    }

    /**
     * Fetches the profile on the io scheduler and binds it on the main thread; onError
     * unsubscribes without touching the views.
     */
    private void loadHomeInfo(long userId) {
        userApi.homeInfo(String.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onHomeInfo((HomeInfoParser) obj);
                    }
                    public void onHomeInfo(HomeInfoParser parser){
                        super.onNext(parser);
                        bindHomeInfo(parser);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    private void bindHomeInfo(HomeInfoParser parser) {
        // A null parser leaves every header view as it was.
        if (parser!=null){
            long fansCnt = parser.getFansCnt();
            int relation = parser.getRelation();
            int videoCnt = parser.getVideoCnt();
            long followCnt = parser.getFollowCnt();
            // This local shadows the field, so the ID label shows the id from the response, not
            // the one from the intent.
            long userId = parser.getUserId();
            avatarUrl = parser.getAvatar();
            int sex = parser.getSex();
            String username = parser.getUsername();
            if (!TextUtils.isEmpty(avatarUrl)){
                sdvHead.setImageURI(Uri.parse(avatarUrl));
            }else{
                sdvHead.setImageURI(Uri.EMPTY);
            }
            tvFansNum.setText(fansCnt+"");
            tvFocusNum.setText(followCnt+"");
            // 1 = male, 2 = female
            if (sex==1){
                ivSex.setBackgroundResource(R.drawable.icon_male);
            }else if (sex==2) {
                ivSex.setBackgroundResource(R.drawable.icon_female);
            }
            tvName.setText(username);
            // relation 0 shows the "关注" label and any other value shows "取消关注"; onClick relies on
            // this label to pick the next request.
            if (relation==0){
                btnFocus.setText("关注");
            }else{
                btnFocus.setText("取消关注");
            }
            // The ID line is the app_id_title string followed by the id, e.g. id 1024 gives that
            // prefix and then 1024.
            tvId.setText(getResources().getString(R.string.app_id_title )+ userId);
            tvVideoNum.setText(videoCnt+"");
        }
    }


    /**
     * Fetches video page pageNum for userId through the same chain as the focus list: caching, an
     * error callback, the loading transformer and a one-second DelayHelper delay. pageNum is read
     * again in onVideoList, so it must not change while a request is open.
     */
    private void loadVideos(long userId) {
        videoApi.videoList(String.valueOf(pageNum),String.valueOf(pageSize),String.valueOf(userId))
                .cache()
                .compose(ApiTransformers.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        // A failed later page is asked for again on the next pull-up.
                        if (pageNum > 1) pageNum--;
                        ptrVideo.onRefreshComplete();
                    }
                }))
                .compose(ApiTransformers.loadingTransformer())
                .compose(DelayHelper.delay(1L, TimeUnit.SECONDS))
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onVideoList((VideoListParser) obj);
                    }
                    public void onVideoList(VideoListParser parser){
                        super.onNext(parser);
                        List<VideoParser> videoList = parser.getVideoList();
                        // Only an empty first page shows the empty state; an empty or null later
                        // page appends nothing.
                        if ( pageNum==1&&(videoList==null||videoList.size()==0)){
                            ptrVideo.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                            tvEmpty.setText("Ta还没有直播过哦");
                        }else if(videoList!=null){
                            if (pageNum==1) {
                                // Page 1 replaces the field with the response list and later pages
                                // append to it, e.g. 30 rows and then 30 more gives 60.
                                PersonCenterActivity.this.videoList=videoList;
                            }else if(pageNum>1){
                                PersonCenterActivity.this.videoList.addAll(videoList);
                            }
                            videoAdapter.setVideos(PersonCenterActivity.this.videoList);
                        }
                        // Runs for every delivered page, so the refresh indicator stops even when
                        // the list was empty.
                        ptrVideo.onRefreshComplete();
                        // The subscription is ended here after the one page, since this subscriber
                        // does not override onCompleted.
                        unsubscribe();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrVideo.onRefreshComplete();
                        unsubscribe();
                    }
                });
    }
    /**
     * Follows userId; on success the label flips to "取消关注" so the next tap sends cancelFollow.
     */
    private void addFollow(long userId) {
        userApi.addFollow(String.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onAddFollow((SuperParser) obj);
                    }
                    public void onAddFollow(SuperParser parser){
                        super.onNext(parser);
                        btnFocus.setText("取消关注");
                        Toast.makeText(PersonCenterActivity.this, "添加关注成功", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    /**
     * Unfollows; on success the label flips back to "关注" so the next tap sends addFollow.
     */
    private void cancelFollow(long followId){
        userApi.cancelFollow(String.valueOf(followId))
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onCancelFollow((SuperParser) obj);
                    }
                    public void onCancelFollow(SuperParser parser){
                        super.onNext(parser);
                        Toast.makeText(PersonCenterActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                        btnFocus.setText("关注");
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
        switch (v.getId()){
            case R.id.focus_container:
                // Passes the profile's userId under the key "userId", the name
                // FocusActivity.initData reads its extra from.
                navigator.withLong("userId",userId);
                navigator.goToFocus();
                break;
            case R.id.fans_container:
                navigator.withLong("userId",userId);
                navigator.goToFans();
                break;
            case R.id.btn_focus:
                // the button label tells whether the user is followed yet
                if (TextUtils.equals(btnFocus.getText().toString(), "关注")) {
                    addFollow(userId);
                }else{
                    cancelFollow(userId);
                }
                break;
            case R.id.ib_back2:
                finish();
                break;
            case R.id.sdv_head:
                // The full-size photo opens only after bindHomeInfo has stored a non-empty avatar
                // URL.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    FrescoPhotoActivity.start(this,Uri.parse(avatarUrl));
                }
                break;
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1 so onVideoList replaces videoList rather than appending to it.
        pageNum=1;
        loadVideos(userId);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request so onVideoList appends the new page.
        pageNum++;
        loadVideos(userId);
    }
}
