/*
 * Shows a paged, pull-to-refresh list of the users in relation type 2 with a given user, and lets
 * the rows trigger follow or unfollow. The user is the one passed in the "userId" extra, or the
 * signed-in user when none is given. loadFans fetches the page held in the page field: pulling
 * down resets it to 1 and replaces the list, while pulling up advances it and appends. The adapter
 * receives this activity as its listener, and update maps an action code to follow or
 * cancelFollow. An empty first page switches to the empty view, and a short page turns pull-up
 * off.
 */
package com.evdeto.ui.module.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.RelationListParser;
import com.evdeto.data.model.person.RelationParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.module.center.adapter.RelationListAdapter;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FansActivity extends BaseActivity implements FollowListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    @Inject
    UserApi apiService;

    @Inject
    ContextHolder contextHolder;
    @Bind(R.id.ptr_focus)
    PullToRefreshListView ptrFocus;
    @Bind(R.id.iv_warm)
    ImageView ivWarm;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;
    private RelationListAdapter fansAdapter;
    /**
     * Rows shown so far: replaced on page 1 and appended to on later pages.
     */
    private List<RelationParser> users;
    /**
     * Whose list is loaded. It is read once in initData and reused by every refresh.
     */
    private long userId;
    /**
     * Current page, counted from 1. Only the refresh handlers move it, and loadFans steps it back
     * when a later page fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Sent unchanged with every relationList request.
     */
    private int relationType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_relation);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /**
     * 初始化标题栏与列表
     */
    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("粉丝");
        tvEmpty.setText("暂无用户关注您");

        users = new ArrayList<>();
        // The adapter is given this activity as its follow listener, so row actions come back
        // through update.
        fansAdapter = new RelationListAdapter(this, ptrFocus, this);

        // Both pull directions start enabled; handleResult narrows the mode after each page.
        ptrFocus.setMode(PullToRefreshBase.Mode.BOTH);
        ptrFocus.setAdapter(fansAdapter);
        ptrFocus.setOnRefreshListener(this);
    }

    /**
     * 获取用户ID并加载粉丝列表
     */
    private void initData() {
        // -1 marks a missing extra, in which case the list falls back to the signed-in user.
        userId = getIntent().getLongExtra("userId", -1);
        if (userId == -1) {
            userId = UserSession.getUserId();
        }
        loadFans(userId);
    }

    /**
     * 加载粉丝列表
     */
    private void loadFans(long userId) {
        // All four arguments go out as strings. cache lets later subscribers get the same result
        // replayed instead of repeating the request.
        apiService.relationList(String.valueOf(page), String.valueOf(pageSize),
                String.valueOf(userId), String.valueOf(relationType)).cache()
                .compose(ApiTransformers.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser superParser) {
                        // A failed later page is asked for again on the next pull-up.
                        if (page > 1) page--;
                        // The spinner must also be stopped on failure, or the list stays in its
                        // refreshing state.
                        ptrFocus.onRefreshComplete();
                    }
                })).compose(ApiTransformers.loadingTransformer())
                .compose(DelayHelper.delay(1, TimeUnit.SECONDS))
                .subscribe(new CallbackSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResult((RelationListParser) o);
                    }

                    public void handleResult(RelationListParser parser) {
                        super.onNext(parser);
                        // A null list on page 1 shows the empty view. A null list on a later page
                        // changes nothing, but the refresh still ends below.
                        if (page == 1 && parser.getUserList() == null) {
                            emptyContainer.setVisibility(View.VISIBLE);
                            ptrFocus.setVisibility(View.GONE);
                        }
                        if (parser.getUserList() != null) {
                            if (page == 1
                                    && parser.getUserList().size() == 0) {
                                emptyContainer
                                        .setVisibility(View.VISIBLE);
                                ptrFocus.setVisibility(View.GONE);
                            }
                            // Page 1 takes the returned list object itself as users, so later
                            // pages addAll into that same list. Example: page 1 returns 20 rows
                            // and a pull-up fetches page 2 with 7 more, so users then holds 27.
                            if (page == 1) {
                                users = parser.getUserList();
                            } else {
                                users.addAll(parser.getUserList());
                            }
                            // Example: with pageSize 20, a page of 15 rows keeps pull-up on, while
                            // a page of 7 switches to pull-down only. No further pages are then
                            // requested until a pull-down resets page to 1.
                            if (parser.getUserList().size() >= 10) {
                                ptrFocus.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                ptrFocus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            fansAdapter.setRelations(users);
                        }
                        ptrFocus.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Each request is one-shot, so its subscription is dropped once it
                        // completes or fails.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                        // Also stops the spinner for errors that reach this subscriber.
                        ptrFocus.onRefreshComplete();
                    }
                });
    }

    /**
     * 取消关注
     */
    private void cancelFollow(long userId) {
        apiService.cancelFollow(String.valueOf(userId)).subscribeOn(Schedulers.io()).cache()
                .observeOn(AndroidSchedulers.mainThread()).compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((SuperParser) o);
                    }

                    public void handleResult(SuperParser parser) {
                        super.onNext(parser);
                        // Success is reported only by this toast; the list rows are not reloaded
                        // here.
                        Toast.makeText(FansActivity.this, "取消关注成功...",
                                Toast.LENGTH_SHORT).show();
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
     * 添加关注
     */
    private void follow(long userId) {
        apiService.addFollow(String.valueOf(userId)).subscribeOn(Schedulers.io()).cache()
                .observeOn(AndroidSchedulers.mainThread()).compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((SuperParser) o);
                    }

                    public void handleResult(SuperParser parser) {
                        super.onNext(parser);
                        Toast.makeText(FansActivity.this, "添加关注成功...",
                                Toast.LENGTH_SHORT).show();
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
    public void update(long userId, int action) {
        // Action 0 follows, 1 unfollows, and any other code is ignored.
        if (action == 0) {
            follow(userId);
        } else if (action == 1) {
            cancelFollow(userId);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Resetting to page 1 makes handleResult replace users rather than append to it.
        page = 1;
        loadFans(userId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // page is advanced before the request is made; the error callback in loadFans steps it
        // back if that page fails.
        page++;
        loadFans(userId);
    }
}
