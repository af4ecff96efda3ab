/*
 * Shows a paged list of related users (relation type 1) for one user, and lets the viewer follow
 * or unfollow rows. onCreate injects userApi, binds the views and sets up the pull-to-refresh list
 * and adapter, then loads page 1 for the user id from the intent or the session. Pull-down resets
 * pageNum and pull-up advances it. loadFocusList reads pageNum when it builds the request and
 * again when the response arrives, to decide whether to replace or extend userList and whether to
 * allow pull-up. Follow toggles from rows reach update, which sends addFollow or cancelFollow
 * without reloading the list.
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FocusActivity extends BaseActivity implements FollowListener,PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * One-based page index. onPullDownToRefresh resets it to 1, and onPullUpToRefresh increments it
     * before the request is sent.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size of each list request; the mode switch in onRelationList uses its own
     * threshold of 10, not this value.
     */
    private int pageSize = 20;
    /**
     * Sent unchanged as the relation-type parameter of every list request; nothing in this class
     * changes it.
     */
    private int relationType=1;
    /**
     * Set once in initData and reused by both refresh callbacks, so every page is fetched for the
     * same user.
     */
    private long userId;

    private RelationListAdapter adapter;

    @Bind(R.id.ptr_focus)
    PullToRefreshListView ptrFocus;
    @Bind(R.id.iv_warm)
    ImageView ivWarm;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;

    ContextHolder contextHolder;
    UserApi userApi;
    /**
     * Rows shown by the adapter. Page 1 makes it the list from the response and later pages append
     * to it, so it must already hold page 1 when a later page arrives.
     */
    private List<RelationParser> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userApi must be in place before initData sends the first request.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_relation);
        // Must run before initView, which reads tvEmpty and ptrFocus.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("关注");
        tvEmpty.setText("您没有关注的用户");
        // The activity is passed as the FollowListener, so follow toggles from rows arrive in
        // update.
        adapter=new RelationListAdapter(this,ptrFocus,this);
        // Starts with only pull-down enabled; onRelationList turns on pull-up once a page comes
        // back large enough.
        ptrFocus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrFocus.setAdapter(adapter);
        ptrFocus.setOnRefreshListener(this);
    }

    private void initData() {
        // -1 is the default returned when the intent carries no "userId" extra.
        userId = getIntent().getLongExtra("userId",-1L);
        // no user passed in: show the logged-in user's list
        if (userId==-1L){
            userId=UserSession.getUserId();
        }
        loadFocusList(userId);
    }

    /**
     * Fetches page pageNum for userId and hands it to onRelationList. The chain caches the
     * response, routes error results to the callback below, then adds the loading transformer and
     * DelayHelper.delay with one second. pageNum is read again when the response arrives, so it
     * must not change while a request is open.
     */
    private void loadFocusList(long userId) {
        userApi.relationList(String.valueOf(pageNum),String.valueOf(pageSize),String.valueOf(userId),String.valueOf(relationType))
                .cache()
                .compose(ApiTransformers.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        // ptrFocus.onRefreshComplete() is also called on an error result, as it is after each
                        // response and in onError. A failed later page is asked for again on the next
                        // pull-up.
                        if (pageNum > 1) pageNum--;
                        ptrFocus.onRefreshComplete();
                    }
                }))
                .compose(ApiTransformers.loadingTransformer())
                .compose(DelayHelper.delay(1L, TimeUnit.SECONDS))
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onRelationList((RelationListParser) obj);
                    }
                    public void onRelationList(RelationListParser parser){
                        super.onNext(parser);
                        // A null list on page 1 swaps the list view for the empty container; the
                        // page-1 empty-list case below does the same.
                        if (pageNum==1&&parser.getUserList()==null){
                            emptyContainer.setVisibility(View.VISIBLE);
                            ptrFocus.setVisibility(View.GONE);
                        }
                        if (parser.getUserList()!=null){
                            if (pageNum==1&&parser.getUserList().size()==0){
                                emptyContainer.setVisibility(View.VISIBLE);
                                ptrFocus.setVisibility(View.GONE);
                            }
                            // Example: page 1 with 20 rows sets userList to those 20; a page 2
                            // with 20 more makes it 40.
                            if (pageNum==1){
                                userList=parser.getUserList();
                            }else{
                                userList.addAll(parser.getUserList());
                            }
                            // enable loading more only when this page looks full
                            if (parser.getUserList().size()>=10){
                                ptrFocus.setMode(PullToRefreshBase.Mode.BOTH);
                            }else{
                                ptrFocus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            adapter.setRelations(userList);
                        }
                        // Reached for every delivered response, including one with a null list, so
                        // the refresh indicator stops in each case.
                        ptrFocus.onRefreshComplete();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the subscription after the single response so the subscriber is
                        // released.
                        unsubscribe();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrFocus.onRefreshComplete();
                        unsubscribe();
                    }
                });
    }

    /**
     * Unfollows the given id. The request runs on the io scheduler and the result comes back on
     * the main thread; success only shows a toast, and userList is not reloaded.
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
                        onCancelSuccess((SuperParser) obj);
                    }
                    public void onCancelSuccess(SuperParser parser){
                        super.onNext(parser);
                        Toast.makeText(FocusActivity.this, "取消关注成功...", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same threading and transformers as cancelFollow, but for following; success only shows a
     * toast.
     */
    private void addFollow(long followId) {
        userApi.addFollow(String.valueOf(followId))
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onAddSuccess((SuperParser) obj);
                    }
                    public void onAddSuccess(SuperParser parser){
                        super.onNext(parser);
                        Toast.makeText(FocusActivity.this, "添加关注成功...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    // relation: 0 follows the user, 1 unfollows
    @Override
    public void update(long userId, int relation) {
        // Any other relation value is ignored and sends no request.
        if (relation==0){
            addFollow(userId);
        }else if (relation==1){
            cancelFollow(userId);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1 so the response replaces userList instead of appending to it.
        pageNum=1;
        loadFocusList(userId);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request so loadFocusList asks for the next page and onRelationList
        // appends it.
        pageNum++;
        loadFocusList(userId);
    }
}
