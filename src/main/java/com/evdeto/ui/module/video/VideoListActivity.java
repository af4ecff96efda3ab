/*
 * Lists short videos for the signed-in user in a pull-to-refresh list, loaded from the server
 * twenty at a time. Pulling down reloads page 1 and replaces the list. Pulling up requests the
 * next page and appends it, and the page counter is stepped back if that request fails. After each
 * load the adapter is given the shared videoList, and the adapter reports removals through a
 * listener that sends a delete request.
 */
package com.evdeto.ui.module.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.video.VideoListParser;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.module.video.adapter.VideoListAdapter;
import com.evdeto.ui.module.video.adapter.VideoRemovedListener;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.ptr_video)
    PullToRefreshListView ptrVideo;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Inject
    VideoApi videoService;
    @Inject
    ApiTransformers rxHelper;
    private VideoListAdapter adapter;
    /**
     * page is the last page requested. It starts at 1 and is changed only by the two pull handlers
     * and the failure callback.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from UserSession in initView and sent with every list request.
     */
    private long currentUserId = 0;
    /**
     * Starts as an empty list shared with the adapter. A page-1 result replaces this reference,
     * and later pages are then appended to the new list.
     */
    private List<VideoParser> videoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_smll_video_list);
        ButterKnife.bind(this);
        // Creates the list and adapter, which setupListeners needs for the removal listener.
        initView();
        initData();
        setupListeners();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("小视频");
        currentUserId = UserSession.getUserId();
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(this, videoList);
        // Starts with pull-down only; pull-up is turned on once enough items are loaded.
        ptrVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrVideo.setAdapter(adapter);
    }

    private void initData() {
        loadVideos(page);
    }

    private void setupListeners() {
        ptrVideo.setOnRefreshListener(this);
        adapter.setRemovedListener(new VideoRemovedListener() {
            @Override
            public void onVideoRemoved(long videoId) {
                deleteVideo(videoId);
            }
        });


    }

    /**
     * Requests one page of pageSize videos. The request runs on an IO thread, and its result
     * returns on the main thread. It then passes through the error and loading transformers and
     * DelayHelper.delay with one second before the subscriber sees it.
     */
    private void loadVideos(final int pageNumber) {
        videoService.videoList(String.valueOf(pageNumber), String.valueOf(pageSize),
                String.valueOf(currentUserId)).subscribeOn(Schedulers.io())
                .cache().observeOn(AndroidSchedulers.mainThread())
                .compose(rxHelper.<Result<VideoListParser>>errorTransformer2(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        // A failed later page is asked for again on the next pull-up.
                        if (pageNumber > 1) page--;
                    }
                }))
                .compose(rxHelper.<VideoListParser>loadingTransformer())
                .compose(DelayHelper.<VideoListParser>delay(1L, TimeUnit.SECONDS))
                .subscribe(new CallbackSubscriber<VideoListParser>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ptrVideo.onRefreshComplete();
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrVideo.onRefreshComplete();
                        unsubscribe();

                    }

                    @Override
                    public void onNext(VideoListParser parser) {
                        super.onNext(parser);


                        List<VideoParser> videoLists = parser.getVideoList();

                        // An empty first page hides the list and shows the empty view. An empty
                        // later page takes the else branch and appends nothing.
                        if (pageNumber == 1 && videoLists != null && videoLists.size() == 0) {
                            ptrVideo.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                            tvEmpty.setText("抱歉无结果");
                        } else {
                            // A null list changes nothing, and the adapter is handed the current
                            // list again.
                            if (pageNumber > 1 && videoLists != null) {
                                videoList.addAll(parser.getVideoList());
                            } else if (pageNumber == 1 && videoLists != null) {
                                videoList = parser.getVideoList();
                            }

                            // With at least 10 items both pull directions are allowed. With fewer,
                            // for example a first page of 7, only pull-down is allowed, so no next
                            // page can be requested.
                            if (videoList.size() >= 10) {
                                ptrVideo.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                ptrVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                            }

                        }


                        // Runs in every branch, so the adapter is always given the list that
                        // videoList currently refers to.
                        adapter.setVideos(videoList);

                    }

                });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadVideos(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request, and the error callback lowers it again for
        // pages above 1.
        page = page + 1;
        loadVideos(page);
    }

    /**
     * Sends the delete request for a video removed through the adapter and shows a toast when the
     * server accepts it. Unsubscribing after the first result or error ends the subscription.
     */
    public void deleteVideo(long videoId) {
        String id = String.valueOf(videoId);
        getSubscriptions().add(videoService.deleteVideo(id)
                .subscribeOn(Schedulers.io())
                .cache().observeOn(AndroidSchedulers.mainThread())
                .compose(rxHelper.<Result<SuperParser>>errorTransformer())
                .compose(rxHelper.<SuperParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<SuperParser>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(SuperParser parser) {
                        super.onNext(parser);


                        Toast.makeText(VideoListActivity.this, "成功删除小视频", Toast.LENGTH_SHORT).show();

                        unsubscribe();

                    }
                }));
    }
}
