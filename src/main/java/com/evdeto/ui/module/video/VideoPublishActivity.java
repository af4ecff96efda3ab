/*
 * Screen for publishing a recorded video. It reads the video path, thumbnail paths and duration
 * from the launching intent and shows the first thumbnail as the cover. The user can page through
 * and select tags, change the cover, then publish or publish-and-share. Publishing uploads the
 * files through ImageUtils while LocationHelper locates the device, merges the city into the
 * upload result and saves the video through VideoApi. Sharing runs the same chain, then asks
 * VideoApi for a share URL and hands it to the ShareView. progressDialog, tagAdapter, pageNumber
 * and loadingMore are shared by these flows, and every Rx subscription is added to
 * getSubscriptions().
 */
package com.evdeto.ui.module.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.evdeto.RequestCodes;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.ShareParser;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.TabListParser;
import com.evdeto.data.model.live.TabParser;
import com.evdeto.data.model.video.VideoPublishParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.home.adapter.AnchorRecommendAdapter.SpacingDecoration;
import com.evdeto.ui.module.live.adapter.TabAdapter;
import com.evdeto.ui.widget.ShareView;
import com.evdeto.ui.widget.VideoDialog;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.LocationHelper;
import com.evdeto.utils.WatermarkUtils;
import com.evdeto.utils.codec.ByteCodec;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class VideoPublishActivity extends BaseActivity {
    /**
     * Set from outside by VideoPublishActivityInjector, which assigns these package-visible fields
     * directly; they stay null until the inject call in onCreate.
     */
    Navigator navigator;
    VideoApi videoApi;
    @Bind(R.id.sdv_cover) SimpleDraweeView sdvCover;
    ApiTransformers rxTransformers;
    SystemApi tabApi;

    @OnClick({R.id.iv_back, R.id.iv_close}) public void close() {
        finish();
    }

    private String videoFilePath;
    private Long durationSeconds;
    /**
     * Local file path of the chosen cover. It starts as thumbnailPaths[0] and is replaced in
     * onActivityResult when the cover editor returns a pick.
     */
    private String coverPath;
    /**
     * Thumbnail file paths from the "thums" extra. They are passed unchanged to
     * EditVideoCoverActivity and indexed by the pick it returns.
     */
    private String[] thumbnailPaths;
    @Bind(R.id.shrv_share) ShareView shrvShare;
    /**
     * Tags shown in rlvTags. Null until page 1 arrives, then replaced by page 1's list, and grown
     * by each later page.
     */
    private List<TabParser> tagList;
    /**
     * pageNumber is the last tag page requested, counting from 1; pageSize is sent with every tag
     * request.
     */
    private int pageNumber = 1, pageSize = 20;
    /**
     * Set only by the scroll listener while a later page is being fetched, so scrolling does not
     * request pages twice. Cleared when a page arrives or when errorTransformer2's callback runs.
     */
    private boolean loadingMore = false;
    private TabAdapter tagAdapter;
    @Bind(R.id.rlv_tags) RecyclerView rlvTags;
    private StaggeredGridLayoutManager layoutManager;
    private SpacingDecoration spacingDecoration;
    private VideoDialog progressDialog;
    @Bind(R.id.container) RelativeLayout container;
    @Bind(R.id.tv_edit_cover) TextView tvEditCover;

    /**
     * Order matters. Injection must run before initData, because loadTags uses tabApi and
     * rxTransformers. ButterKnife must bind before initView touches rlvTags.
     * initView must create tagAdapter and progressDialog before initData starts the
     * first tag load, whose result goes to tagAdapter.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_video_publish);
        ButterKnife.bind(this);
        initView();
        initData();
        setupListeners();
    }

    @OnClick({R.id.btn_publish}) public void publish() {
        // The chain is built (which shows the dialog), subscribed on io and cached. Results arrive
        // on the main thread, pass through errorTransformer2 and loadingTransformer to become a
        // VideoPublishParser, then a one-second DelayHelper step, then the callbacks. All three
        // callbacks dismiss the dialog.
        getSubscriptions().add(
                createPublishObservable().subscribeOn(Schedulers.io()).cache()
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(rxTransformers.<Result<VideoPublishParser>>errorTransformer2())
                        .compose(rxTransformers.<VideoPublishParser>loadingTransformer())
                        .compose(DelayHelper.<VideoPublishParser>delay(1L, TimeUnit.SECONDS))
                        .subscribe(new CallbackSubscriber<SuperParser>() {
                            // A reply the server refused is dropped by loadingTransformer, so the
                            // stream only completes: the dialog must go then too.
                            @Override public void onCompleted() {
                                super.onCompleted();
                                progressDialog.dismiss();
                            }

                            @Override public void onNext(SuperParser response) {
                                super.onNext(response);
                                Log.i("videoPublish", "updated!");
                                progressDialog.setProgress(100);
                                progressDialog.dismiss();
                                Toast.makeText(VideoPublishActivity.this, "发布成功", Toast.LENGTH_SHORT)
                                     .show();
                                // On success the screen opens the video list and closes itself. On
                                // error it stays open, so publish can be tapped again, which
                                // builds a fresh chain.
                                navigator.goToVideoList();
                                finish();
                            }

                            @Override public void onError(Throwable e) {
                                super.onError(e);
                                progressDialog.dismiss();
                                Toast.makeText(VideoPublishActivity.this, "发布失败，请稍后再试",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        })
        );
    }

    /**
     * Set when the share reply arrives. onResume then sends the user to the video list and closes
     * this screen, for example on coming back from the share target.
     */
    private boolean shared = false;

    // Uploads the files, adds the current city and then saves the video
    private Observable<Result<VideoPublishParser>> createPublishObservable() {
        // Tag ids are read once, when the chain is built, so the upload and saveVideo receive the
        // same ids even if the selection changes while the request is in flight.
        final String tagIds = tagAdapter.getSelectedTagIds();
        // The dialog is shown when the chain is built, not when it is subscribed. The callers'
        // onNext, onError and onCompleted handlers dismiss it; it is not cancelable.
        progressDialog.show();
        // combineLatest emits a merged value each time the upload or the locator emits, once both
        // have emitted at least once. last() keeps only the final merge after both complete. If
        // either completes without emitting anything, last() signals a NoSuchElementException
        // through onError instead.
        return
                Observable.combineLatest(ImageUtils.getInstance().upload(this, videoFilePath, coverPath, tagIds),
                        LocationHelper.getInstance(this).locate(),
                        new Func2<ImageUtils.UploadParams, BDLocation,
                                ImageUtils.UploadParams>() {
                            @Override
                            public ImageUtils.UploadParams call(
                                    ImageUtils.UploadParams uploadParams,
                                    BDLocation location
                            ) {
                                // Runs for every merged value, so the bar follows the upload: if
                                // the upload reports 30, 70 and 100 and the locator emits once,
                                // the bar shows 30, 70, 100 and last() passes on the 100 value.
                                // The city is written into the same UploadParams object that is
                                // returned.
                                progressDialog.setProgress(uploadParams.progress);
                                uploadParams.city = location.getCity();
                                return uploadParams;
                            }
                        }
                ).last().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(
                        new Func1<ImageUtils.UploadParams, Observable<Result<VideoPublishParser>>>() {
                            @Override
                            public Observable<Result<VideoPublishParser>> call(
                                    ImageUtils.UploadParams uploadParams
                            ) {
                                // The duration goes out as whole seconds in text form, as computed
                                // in initData.
                                return videoApi.saveVideo(
                                        uploadParams.coverUrl,
                                        uploadParams.videoUrl,
                                        String.valueOf(durationSeconds),
                                        uploadParams.city,
                                        tagIds
                                );
                            }
                        }
                );
    }

    @OnClick({R.id.sdv_cover, R.id.tv_edit_cover}) public void editVideoCover() {
        // The editor receives the thumbnail paths under "thums" and must return the chosen index
        // under "picture" with RESULT_OK.
        Intent intent = new Intent(this, EditVideoCoverActivity.class);
        intent.putExtra("thums", thumbnailPaths);
        startActivityForResult(intent, RequestCodes.EDIT_COVER);
    }

    @Override protected void onResume() {
        if (shrvShare.getLoadingDialog() != null && shrvShare.getLoadingDialog().isShowing()) {
            shrvShare.getLoadingDialog().dismiss();
        }
        // Checked on every return to this screen. After a finished share, the user goes to the
        // video list instead of staying on the publish form.
        if (shared) {
            navigator.goToVideoList();
            finish();
        }
        super.onResume();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int pick = data.getIntExtra("picture", 0);
            coverPath = thumbnailPaths[pick];
            Uri uri = Uri.parse("file://" + coverPath);
            sdvCover.setImageURI(uri);
        }
    }

    private void initView() {
        tagAdapter = new TabAdapter(this, tagList);
        // Two spans laid out horizontally, so tags sit in columns of two and new pages load on
        // sideways scrolling.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        spacingDecoration = new SpacingDecoration(this, 15, 15);
        rlvTags.addItemDecoration(spacingDecoration);
        rlvTags.setLayoutManager(layoutManager);
        rlvTags.setAdapter(tagAdapter);

        rlvTags.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The array holds the last visible position in each of the two spans; the larger
                // of the two is the furthest tag on screen.
                int[] firstVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                int lastVisibleItem = Math.max(firstVisibleItemPositions[0],
                        firstVisibleItemPositions[1]
                );
                // Loads the next page only when scrolling forward (dx > 0), with one of the last
                // four items visible and no page already in flight. With 20 tags loaded,
                // getItemCount() - 4 is 16, so a last visible item of 17 requests page 2.
                if ((dx > 0) && (lastVisibleItem > (tagAdapter.getItemCount() - 4))
                        && !loadingMore) {
                    loadingMore = true;
                    pageNumber++;
                    loadTags(pageNumber);
                }
            }
        });
        WatermarkUtils.getWatermarkPrefix(this);
        // setCancelable(false) stops the back key from dismissing the dialog, so only the
        // callbacks of the publish, share and load chains close it.
        progressDialog = new VideoDialog(this, R.style.dialog_no_bg).setProgress(0);
        progressDialog.setCancelable(false);
    }

    private void initData() {
        videoFilePath = getIntent().getStringExtra("videoFile");
        thumbnailPaths = getIntent().getStringArrayExtra("thums");
        // the duration extra is in nanoseconds
        durationSeconds = getIntent().getLongExtra("duration", 0) / 1000000000;
        // The "thums" extra must hold at least one path, since the first thumbnail is the default
        // cover until the editor returns another pick.
        coverPath = thumbnailPaths[0];
        Uri uri = Uri.parse("file://" + coverPath);
        sdvCover.setImageURI(uri);
        // The share view is first given the builders' fixed url. The server's share URL is put in
        // only after a share's publish reply, in setupListeners.
        Map<String, String> map = VideoShareParams.buildDefaultShareParams(getApplicationContext());
        Map<String, String> wxParams = VideoShareParams.buildWxShareParams(
                getApplicationContext()
        );
        Map<String, String> qqParams = VideoShareParams.buildQqShareParams(
                getApplicationContext()
        );
        Map<String, String> circleParams = VideoShareParams.buildCircleShareParams(
                getApplicationContext()
        );
        Map<String, String> weiboParams = VideoShareParams.buildWeiboShareParams(
                getApplicationContext()
        );
        shrvShare.setDefaultParams(map)
                 .setWeixinParams(wxParams).setQqParams(qqParams)
                 .setWeixinCircleParams(circleParams)
                 .setSinaParams(weiboParams).setShareType("3")
                 .setImageUrl(UserSession.getAvatar());
        // Starts with page 1; its reply sets tagList. Later pages come only from the scroll
        // listener.
        loadTags(pageNumber);
    }

    private void setupListeners() {
        // Sharing publishes first. The same createPublishObservable chain runs, and its
        // VideoPublishParser supplies the video id for videoApi.share(id, "2"). Only after the
        // share reply arrives is its URL handed to the ShareView and shrvShare.share called for
        // the platform the user picked.
        shrvShare.setOnShareListener(new ShareView.ShareListener() {
            @Override public void onShare(final SHARE_MEDIA share_media) {
                getSubscriptions().add(
                        createPublishObservable()
                                .cache()
                                .compose(rxTransformers.<Result<VideoPublishParser>>errorTransformer2())
                                .compose(rxTransformers.<VideoPublishParser>loadingTransformer())
                                .observeOn(Schedulers.io())
                                .flatMap(new Func1<VideoPublishParser, Observable<Result<ShareParser>>>() {
                                    @Override
                                    public Observable<Result<ShareParser>> call(
                                            VideoPublishParser videoPublishParser
                                    ) {
                                        String id = videoPublishParser.getVideoId() + "";
                                        return videoApi.share(id, "2");
                                    }
                                }).cache()
                                .compose(rxTransformers.<Result<ShareParser>>errorTransformer2())
                                .compose(rxTransformers.<ShareParser>loadingTransformer())
                                .subscribe(new CallbackSubscriber<ShareParser>() {
                                    @Override public void onCompleted() {
                                        super.onCompleted();
                                        progressDialog.dismiss();
                                    }

                                    @Override public void onNext(ShareParser response) {
                                        super.onNext(response);
                                        Log.i("videoPublish", "updated!");
                                        // Set before sharing starts, so that onResume sends the
                                        // user to the video list on return.
                                        shared = true;
                                        progressDialog.setProgress(100);
                                        progressDialog.dismiss();
                                        Toast.makeText(VideoPublishActivity.this, "发布成功",
                                                Toast.LENGTH_SHORT
                                        ).show();

                                        Map<String, String> map
                                                = VideoShareParams.buildDefaultShareParams(
                                                getApplicationContext()
                                        );
                                        Map<String, String> wxParams
                                                = VideoShareParams.buildWxShareParams(
                                                getApplicationContext()
                                        );
                                        Map<String, String> qqParams
                                                = VideoShareParams.buildQqShareParams(
                                                getApplicationContext()
                                        );
                                        Map<String, String> circleParams
                                                = VideoShareParams.buildCircleShareParams(
                                                getApplicationContext()
                                        );
                                        Map<String, String> weiboParams
                                                = VideoShareParams.buildWeiboShareParams(
                                                getApplicationContext()
                                        );
                                        // Each builder returns a new map, so the decoded share URL
                                        // is put into all five maps before the ShareView receives
                                        // them. Titles and contents stay as the builders made
                                        // them.
                                        String url = new String(ByteCodec.decode(response.getShareUrl()));
                                        map.put("url", url);
                                        wxParams.put("url", url);
                                        qqParams.put("url", url);
                                        circleParams.put("url", url);
                                        weiboParams.put("url", url);
                                        shrvShare.setDefaultParams(map)
                                                 .setWeixinParams(wxParams).setQqParams(qqParams)
                                                 .setWeixinCircleParams(circleParams)
                                                 .setSinaParams(weiboParams)
                                                 .setShareType("3")
                                                 .setImageUrl(UserSession.getAvatar());
                                        // Called only after every map holds the decoded URL, so
                                        // the share never goes out with the builders' fixed url.
                                        shrvShare.share(share_media);
                                    }

                                    @Override public void onError(Throwable e) {
                                        super.onError(e);
                                        progressDialog.dismiss();
                                        Toast.makeText(VideoPublishActivity.this, "发布失败，请稍后再试",
                                                Toast.LENGTH_SHORT
                                        ).show();
                                    }
                                })
                );
            }
        });
    }

    private void loadTags(final int page) {//获取直播标签
        // Each page is requested with its number, pageSize and a fixed "2". The request runs on io
        // and results arrive on the main thread, so tagAdapter is updated on the UI thread.
        getSubscriptions().add(
                tabApi.tagList(String.valueOf(page), String.valueOf(pageSize), "2").subscribeOn(
                        Schedulers.io()).cache()
                      .observeOn(AndroidSchedulers.mainThread())
                      .compose(rxTransformers.<Result<TabListParser>>errorTransformer2(new ResultCallback() {
                          @Override public void onResult(SuperParser response) {
                              // A failed page lets the next scroll ask for it again.
                              if (page > 1) pageNumber--;
                              loadingMore = false;
                          }
                      })).compose(rxTransformers.<TabListParser>loadingTransformer())
                      .subscribe(new CallbackSubscriber<TabListParser>() {
                          @Override public void onNext(TabListParser response) {
                              super.onNext(response);
                              List<TabParser> tagList = response.getTagList();
                              // Page 1 replaces the list with the reply's own list object, which
                              // later pages then grow with addAll. The same list is passed to the
                              // adapter each time.
                              if (page == 1) {
                                  VideoPublishActivity.this.tagList = tagList;
                              } else if (page > 1) {
                                  VideoPublishActivity.this.tagList.addAll(tagList);
                              }
                              tagAdapter.updateTabs(VideoPublishActivity.this.tagList);
                              loadingMore = false;
                          }

                          @Override public void onCompleted() {
                              super.onCompleted();
                              unsubscribe();
                          }

                          @Override public void onError(Throwable e) {
                              super.onError(e);
                              unsubscribe();
                          }
                      })
        );
    }
}
