/*
 * Searches users by keyword and lets the user follow or unfollow them from the result list. The
 * keyboard search action stores the keyword, resets to page 1 and calls searchUsers. Pull-down
 * repeats page 1 and pull-up asks for the next page, both reusing the stored keyword and the
 * shared pageIndex. Each result page replaces or extends searchResults and sets the pull mode so
 * pull-up stays open only after a full page, while adapter follow clicks call addFollow or
 * cancelFollow.
 */
package com.evdeto.ui.module.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.SearchListParser;
import com.evdeto.data.model.person.SearchParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.module.home.adapter.FollowListAdapter;
import com.evdeto.ui.widget.EditTextWithDel;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, FollowListAdapter.OnFollowClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.btn_search)
    Button btnSearch;

    /**
     * Not a view binding. searchUsers, followUser and unfollowUser use it without a null check, so
     * it must be set before any of them runs.
     */
    UserApi userService;

    @Bind(R.id.et_input)
    EditTextWithDel edtInput;
    @Bind(R.id.search_container)
    RelativeLayout searchContainer;

    ContextHolder contextHolder;

    private List<SearchParser> searchResults;

    private FollowListAdapter adapter;
    /**
     * Starts empty and changes only on a search action with non-empty text; both pull handlers
     * resend this value.
     */
    String keyword = "";


    @Bind(R.id.ptr_search)
    PullToRefreshListView ptrSearch;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before setContentView, so service fields are set before any listener can
        // fire.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // initViews dereferences ptrSearch, so it has to run after ButterKnife.bind.
        initViews();
        initData();

        // initListeners must follow initViews, because it registers on the adapter that initViews
        // creates.
        initListeners();
    }

    private void initViews() {
        searchResults = new ArrayList<>();
        adapter = new FollowListAdapter(this,this);
        // Pulling is disabled until the first search, since there is no keyword to reload yet.
        ptrSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrSearch.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        ptrSearch.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        ptrSearch.setAdapter(adapter);
    }


    private void initData() {

    }

    private void initListeners() {
        edtInput.setOnEditorActionListener(this);
        ptrSearch.setOnRefreshListener(this);
        adapter.setOnFollowClickListener(this);
        // This button closes the activity rather than starting a search; searches start only from
        // the keyboard action.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 1-based page sent to the server; shared by the pull handlers and the failure callback in
     * searchUsers.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used as the threshold in handleResult: a page shorter than 30
     * ends further pull-up loading.
     */
    private int pageSize = 30;


    /**
     * page is captured as a final value, so handleResult compares against the page this request
     * asked for, even if pageIndex changes before the reply arrives.
     */
    private void searchUsers(String keyword, final int page) {
        userService.searchUsers(String.valueOf(page),
                String.valueOf(pageSize), keyword)
                .cache()
                .compose(ApiTransformers.<Result<SearchListParser>>errorTransformer(new ResultCallback() {
                    // The pageIndex guard keeps it at least 1. If page 3 fails, pageIndex goes
                    // back to 2 and the next pull-up requests page 3 again.
                    @Override
                    public void onResult(SuperParser result) {
                        // A failed later page is asked for again on the next pull-up.
                        if (pageIndex > 1) pageIndex--;
                        ptrSearch.onRefreshComplete();
                    }
                }))
                .compose(ApiTransformers.<SearchListParser>loadingTransformer())
                .compose(DelayHelper.<SearchListParser>delay(1L, TimeUnit.SECONDS))
                .subscribe((new CallbackSubscriber<SearchListParser>() {
                    @Override
                    public void onNext(SearchListParser searchParser) {
                        handleResult(searchParser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator is stopped here too, so a failing request does not
                        // leave the list spinning.
                        ptrSearch.onRefreshComplete();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResult(SearchListParser result) {
                        super.onNext(result);

                        // The empty view appears when no list comes back, or when page 1 is empty.
                        // An empty later page keeps the rows already shown. Any other result shows
                        // the list again.
                        if (result.getUserList() == null || page == 1 && result.getUserList().size() == 0) {
                            emptyContainer.setVisibility(View.VISIBLE);
                            ptrSearch.setVisibility(View.GONE);
                        } else {
                            emptyContainer.setVisibility(View.GONE);
                            ptrSearch.setVisibility(View.VISIBLE);
                        }
                        if (result.getUserList() != null) {
                            // Page 1 replaces the field with the list object the result returns;
                            // later pages append to it, so rows accumulate across pull-ups.
                            if (page == 1) {
                                searchResults = result.getUserList();
                            } else {
                                searchResults.addAll(result.getUserList());
                            }
                            // Traced with pageSize 30: a 30-item page sets BOTH and keeps it. A
                            // 15-item page sets BOTH here, but the check below turns it to
                            // PULL_FROM_START. A 5-item page skips this and also ends at
                            // PULL_FROM_START.
                            if (result.getUserList().size() >= 10 ) {
                                ptrSearch.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            adapter.setItems(searchResults);
                        }
                        adapter.setItems(searchResults);
                        ptrSearch.onRefreshComplete();
                        // fewer results than a full page means there is nothing more to load
                        if (result.getUserList() == null || result.getUserList().size() < pageSize) {
                            ptrSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {


        boolean result = false;
        // Only the search action is consumed; any other action returns false and keeps the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = edtInput.getText().toString();
            // Empty text starts no request, but the action is still reported as handled.
            if (TextUtils.isEmpty(keyword)) {
            } else {
                // The mode is opened to BOTH before the request, and handleResult narrows it once
                // the page size is known.
                ptrSearch.setMode(PullToRefreshBase.Mode.BOTH);
                pageIndex = 1;
                searchUsers(keyword, pageIndex);
                hideKeyboard(edtInput.getWindowToken());
            }
            result = true;
        }
        return result;
    }

    private void followUser(String userId) {
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) brings
        // the reply back, so the toast is shown on the main thread.
        userService.addFollow(userId).subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer())
                .subscribe((new CallbackSubscriber<SuperParser>() {
                    @Override
                    public void onNext(SuperParser parser) {
                        handleResult(parser);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The subscriber unsubscribes itself on completion and on error, so it
                        // holds no subscription after the single reply.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }

                    public void handleResult(SuperParser result) {
                        super.onNext(result);
                        Toast.makeText(SearchActivity.this, "添加关注成功", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void unfollowUser(String userId) {
        // Same pipeline as followUser, calling cancelFollow instead and showing its own toast.
        userService.cancelFollow(userId).subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer())
                .subscribe((new CallbackSubscriber<SuperParser>() {
                    @Override
                    public void onNext(SuperParser parser) {
                        handleResult(parser);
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

                    public void handleResult(SuperParser result) {
                        super.onNext(result);
                        Toast.makeText(SearchActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onFollowClick(Map<String, String> userInfo) {
        String userId = userInfo.get("userId");
        // TextUtils.equals handles null, so a missing relation does not equal "0" and leads to
        // unfollowUser. Only the exact string "0" triggers a follow.
        if (TextUtils.equals(userInfo.get("relation"), "0")) {
            followUser(userId);
        } else {
            unfollowUser(userId);
        }
    }

    // pull down: reload the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        searchUsers(keyword, pageIndex);
    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is raised before the request; if the request fails, the callback in
        // searchUsers lowers it again.
        pageIndex++;
        searchUsers(keyword, pageIndex);
    }
}
