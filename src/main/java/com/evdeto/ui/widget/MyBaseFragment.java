/*
 * Fragment base that defers data loading until the page is both visible to the user and has a
 * view. Subclasses supply the view through createContentView and the load through lazyLoad. The
 * inflated view is cached in contentView and reused whenever the view is recreated.
 * setUserVisibleHint drives the loaded and userVisible flags: it runs lazyLoad once, then calls
 * onResume or onPause on later visibility changes.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdeto.ui.base.BaseFragment;

public abstract class MyBaseFragment extends BaseFragment {
    private View contentView;
    protected boolean loaded = false;
    protected boolean userVisible = false;
    protected Context activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing the cached view keeps its state across view recreation, so createContentView
        // runs only once per fragment instance.
        if (contentView == null) {
            contentView = createContentView(inflater);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the last visibility hint. A hint that arrived before the view existed skipped
        // lazyLoad because contentView was null, and this call gives it another chance.
        setUserVisibleHint(userVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old container so the next onCreateView can return it
        // again; a View may have only one parent.
        super.onDestroyView();

        ((ViewGroup) contentView.getParent()).removeView(contentView);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // Example: the first true hint after the view exists runs lazyLoad and sets loaded; a
        // later false calls onPause, and a later true calls onResume. Hints received while
        // contentView is null only update userVisible.
        if (!loaded && userVisible && contentView != null) {
            lazyLoad();
            loaded = true;
        } else if (loaded && userVisible && contentView != null) {
            onResume();
        } else if (loaded && !userVisible && contentView != null) {
            onPause();
        }

    }

    /**
     * 初始化View
     */
    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * 懒加载数据
     */
    public abstract void lazyLoad();

}
