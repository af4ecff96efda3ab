/*
 * Shows a paged list of HomeParser rows of request type 1 in a pull-to-refresh list that also
 * reloads itself every 20 seconds while the fragment is resumed. lazyLoad creates the adapter,
 * wires the pull handlers and loads page 1. Pull-down reloads page 1 and pull-up asks for the next
 * page, both through the shared page field, which the request's error callback steps back on
 * failure. onResume starts the timed reload and onPause unsubscribes the fragment's subscriptions,
 * to which the timer is added.
 */
package com.evdeto.ui.module.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.DelayHelper;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.model.live.HomeListParser;
import com.evdeto.data.model.live.HomeParser;
import com.evdeto.ui.module.home.adapter.GymFocusAdapter;
import com.evdeto.ui.widget.MyBaseFragment;
import com.evdeto.utils.AnimationUtils;
import com.buluolive.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GymLiveFragment extends MyBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Inject
    RoomApi api;
    @Bind(R.id.gym_refresh_view)
    PullToRefreshListView gymRefreshView;
    @Bind(R.id.headView)
    View headView;
    private          List<HomeParser> items;
    private          GymFocusAdapter  adapter;
    private          int              page     = 1;
    private          int              pageSize = 20;
    /**
     * pageType 1 is sent with every list request from this fragment, where FocusLiveFragment sends
     * 2.
     */
    private          int              pageType = 1;
    private          Context          context;
    private          LiveFragment    parentFragment;
    private          HomeActivity    homeActivity;
    private          AnimationUtils   animationUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getComponent().inject(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return LayoutInflater.from(context).inflate(R.layout.fragment_live_gym, null);
    }

    @Override
    public void lazyLoad() {
        initViews();
    }

    private void initViews() {
        items = new ArrayList<>();
        adapter = new GymFocusAdapter(context, items);
        gymRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        gymRefreshView.setAdapter(adapter);
        // The casts require a LiveFragment parent hosted in a HomeActivity; another host throws
        // ClassCastException.
        parentFragment = (LiveFragment) getParentFragment();
        homeActivity = (HomeActivity) parentFragment.getActivity();
        animationUtils = new AnimationUtils(context, gymRefreshView, parentFragment.topContainer,
                homeActivity.bottomContainer, parentFragment.headView);
        animationUtils.init();
        bindListeners();
        loadPage(page);
    }

    private void bindListeners() {
        gymRefreshView.setOnRefreshListener(this);
    }

    /**
     * 定时刷新
     */
    private void startAutoRefresh() {
        // interval(0, 20 s) fires its first tick at once, then at 20 s, 40 s and so on, with tick
        // values counting up from 0.
        getSubscriptions().add(Observable
                .interval(0, 20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<Long>() {
                    @Override
                    public void onNext(final Long result) {
                        refreshTick(result);
                    }

                    public void refreshTick(final Long result) {
                        super.onNext(result);
                        Log.e("执行时间刷新", result + "");
                        // A tick is skipped whenever gymRefreshView.isRefreshing() returns true. Otherwise it
                        // resets to page 1 and drops the pages already appended.
                        if (!gymRefreshView.isRefreshing()) {
                            page = 1;
                            loadPage(page);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        // An error ends this timer; nothing starts a new one until the next
                        // onResume calls startAutoRefresh.
                        unsubscribe();
                    }
                }));
    }

    private void loadPage(final int page) {
        // Runs the request on an io thread and handles results on the main thread; page, pageSize
        // and pageType go out as strings, e.g. "3", "20", "1" for page 3.
        api.homeList(page + "", pageSize + "", pageType + "")
                .subscribeOn(Schedulers.io()).cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        // A failed later page is asked for again on the next pull-up.
                        if (page > 1) GymLiveFragment.this.page--;
                    }
                }))
                .compose(ApiTransformers.loadingTransformer())
                .compose(DelayHelper.delay(1, TimeUnit.SECONDS)).subscribe(new CallbackSubscriber<HomeListParser>() {
            @Override
            public void onNext(final HomeListParser result) {
                handleResult(result);
            }

            // page is the loadPage argument: 1 replaces items with the server's list, 2 or more
            // appends to it, and a null list keeps items as they are, with the adapter updated in
            // every case. Unlike FocusLiveFragment, no empty state is shown and pull-up stays
            // enabled whatever the page size.
            public void handleResult(final HomeListParser result) {
                super.onNext(result);
                final List<HomeParser> list = result.getHomeList();
                if (page == 1 && list != null) {
                    items = list;
                } else if (page >= 2 && list != null) {
                    items.addAll(list);
                }
                adapter.setItems(items);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The null check covers a request that completes after onDestroyView, when unbind
                // has already set gymRefreshView to null.
                if(gymRefreshView != null)gymRefreshView.onRefreshComplete();
                unsubscribe();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                // Same check on failure, so the pull indicator stops without touching a released
                // view.
                if(gymRefreshView != null)gymRefreshView.onRefreshComplete();
                unsubscribe();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            // The block is skipped while loaded is false; animationUtils and adapter are only
            // created in initViews.
            animationUtils.resume();
            // Each resume starts a new 20 second timer; onPause unsubscribes getSubscriptions(),
            // to which the timer was added.
            startAutoRefresh();
            adapter.dismissShareDialog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            getSubscriptions().unsubscribe();
            // reset runs only when the parent's topContainer has a non-zero translationY.
            if (parentFragment.topContainer.getTranslationY() != 0) {
                animationUtils.reset();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadPage(page);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // For example, after pages 1 and 2 a pull-up requests page 3; if that fails, the error
        // callback puts page back to 2, and a later timer tick resets it to 1 anyway.
        page++;
        loadPage(page);
    }
}
