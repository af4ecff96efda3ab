/*
 * Shows a paged list of HomeParser rows of request type 2 in a pull-to-refresh list, with an
 * empty-state text whose click moves the parent's pager to its first item. lazyLoad builds the
 * adapter and header and loads page 1; pull-down reloads page 1 and pull-up asks for the next
 * page. The page field is shared between these handlers and the request's error callback. Results
 * arrive on the main thread, where page 1 replaces the list and later pages append. Once loaded,
 * onResume reloads page 1 when the activity's focusTag says so or when the empty state is showing.
 */
package com.evdeto.ui.module.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FocusLiveFragment extends MyBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Inject
    RoomApi api;
    @Bind(R.id.ptr_focus_live)   PullToRefreshListView ptrFocusLive;
    @Bind(R.id.headView)         View headView;
    private          List<HomeParser> items;
    private          GymFocusAdapter      adapter;
    private          View                 headerView;
    private          int                  page     = 1;
    private          int                  pageSize = 20;
    /**
     * pageType 2 is sent with every list request from this fragment; GymLiveFragment sends 1 to
     * the same call.
     */
    private          int                  pageType = 2;
    private          Context              context;
    private          LiveFragment        parentFragment;
    private          HomeActivity        homeActivity;
    private          AnimationUtils       animationUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection comes before binding, and bindListeners runs after ButterKnife.bind because it
        // calls setOnRefreshListener on ptrFocusLive, which stays null until bind assigns it.
        getComponent().inject(this);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return LayoutInflater.from(context).inflate(R.layout.fragment_live_focus, null);

    }

    @Override
    public void lazyLoad() {
        initViews();
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_focus_head, null);
        items = new ArrayList<>();
        adapter = new GymFocusAdapter(context, items);
        ptrFocusLive.setMode(PullToRefreshBase.Mode.BOTH);
        ptrFocusLive.setAdapter(adapter);
        ptrFocusLive.getRefreshableView().addHeaderView(headerView);
        // The casts require this fragment to sit inside a LiveFragment whose activity is a
        // HomeActivity; any other host throws ClassCastException here.
        parentFragment = (LiveFragment) getParentFragment();
        homeActivity = (HomeActivity) parentFragment.getActivity();
        animationUtils = new AnimationUtils(context, ptrFocusLive, parentFragment.topContainer,
                homeActivity.bottomContainer, parentFragment.headView);
        animationUtils.init();
        loadPage(page);
    }

    private void bindListeners() {
        ptrFocusLive.setOnRefreshListener(this);
    }

    @OnClick(R.id.tv_show)
    public void setLiveShow() {
        // Moves the parent's pager to item 0 at once, with no smooth scroll, and marks btnGym as
        // the selected tab.
        parentFragment.viewPager.setCurrentItem(0, false);
        parentFragment.selectTab(parentFragment.btnGym);
    }

    /**
     * 异步加载直播列表
     *
     * @param page
     */
    private void loadPage(final int page) {
     // The request runs on an io thread and results are observed on the main thread, so the
     // callbacks below may touch views directly. Numbers are sent as strings, e.g. "2", "20", "2"
     // for page 2.
     api.homeList(page + "", pageSize + "", pageType + "")
             .subscribeOn(Schedulers.io()).cache()
             .observeOn(AndroidSchedulers.mainThread())
             .compose(ApiTransformers.errorTransformer(new ResultCallback() {
                 @Override
                 public void onResult(SuperParser result) {
                     // A failed later page is asked for again on the next pull-up.
                     if (page > 1) FocusLiveFragment.this.page--;
                 }
             }))
             .compose(ApiTransformers.loadingTransformer())
             .compose(DelayHelper.delay(1,
                             TimeUnit.SECONDS))
             .subscribe(new CallbackSubscriber<HomeListParser>() {
        @Override
        public void onNext(final HomeListParser result) {
            handleResult(result);
        }

        // Here page is the loadPage argument, not the field, so a result is handled as the page it
        // was asked for even if the field has changed since.
        public void handleResult(final HomeListParser result) {
            super.onNext(result);
            final List<HomeParser> list = result.getHomeList();
            if(list != null){
                tvShow.setVisibility(View.GONE);
                ptrFocusLive.setVisibility(View.VISIBLE);
                if (page == 1) {
                    items = list;
                } else if (page > 1) {
                    items.addAll(list);
                }
                // Fewer than pageSize rows, e.g. 7 of 20, means there is nothing more to load, so
                // pull-up is turned off. A full page turns it back on.
                if (list != null && list.size() < pageSize) {
                    ptrFocusLive.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    ptrFocusLive.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A first page with zero rows shows the tvShow text instead of the list; an empty
                // later page keeps the list and only turns pull-up off.
                if (page == 1 && list.size() == 0) {
                    tvShow.setVisibility(View.VISIBLE);
                    ptrFocusLive.setVisibility(View.GONE);
                }
                adapter.setItems(items);
            }
            // A first page with no list at all gets the same empty state; a null later page leaves
            // items and the adapter untouched.
            if (page == 1 && list == null) {
                tvShow.setVisibility(View.VISIBLE);
                ptrFocusLive.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Runs on both completion and error, so ptrFocusLive.onRefreshComplete() runs however the request
            // ends.
            ptrFocusLive.onRefreshComplete();
            unsubscribe();
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            ptrFocusLive.onRefreshComplete();
            unsubscribe();
        }
    });
}

    @Override
    public void onResume() {
        super.onResume();
        // The block is skipped while loaded is false; animationUtils and adapter are only created
        // in initViews.
        if (loaded) {
            //动画切换
            animationUtils.resume();
            adapter.dismissShareDialog();
            final HomeActivity activity = (HomeActivity) getActivity();
            final String tag = activity.focusTag;
            // && binds tighter than ||, so page 1 is reloaded when focusTag is "true" or when the
            // empty state is hiding the list; focusTag is then set to "false" so later resumes do
            // not reload again for the same tag.
            if (!TextUtils.isEmpty(tag) && tag.equals("true") || ptrFocusLive.getVisibility() == View.GONE) {
                page = 1;
                loadPage(page);
                activity.focusTag = "false";
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            // reset runs only when the parent's topContainer has been shifted, that is, its
            // translationY is not 0.
            if (parentFragment.topContainer.getTranslationY() != 0) {
                animationUtils.reset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 下拉刷新page=1
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadPage(page);
    }

    /**
     * 上拉加载更多page++
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // For example, after pages 1 and 2 a pull-up requests page 3; if that fails, the error
        // callback brings page back to 2.
        page++;
        loadPage(page);
    }
}
