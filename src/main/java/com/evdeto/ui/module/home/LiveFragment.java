/*
 * Shows the live section as two pages, gym and focus, in a view pager, with a search button and a
 * pair of tab buttons kept in sync with the pager. onCreateView inflates and binds the layout,
 * builds the pager over two child fragments and wires the listeners. Tab taps and page changes
 * both go through selectTab, so one tab stays marked. onResume reads HomeActivity's focusTag and
 * jumps to the focus page when it is "true".
 */
package com.evdeto.ui.module.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.home.adapter.HomePagerAdapter;
import com.evdeto.ui.widget.ViewPagerNoScroll;
import com.buluolive.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Saved in onAttach and used to inflate the layout, so onCreateView relies on onAttach having
     * run first.
     */
    private Context context;
    private List<Fragment> pagerFragments;
    private HomePagerAdapter pagerAdapter;
    @Bind(R.id.btn_gym)
    Button btnGym;
    @Bind(R.id.btn_focus)
    Button btnFocus;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.top_container)
    RelativeLayout topContainer;
    @Bind(R.id.viewPager)
    ViewPagerNoScroll viewPager;
    @Bind(R.id.headView)
    View headView;
    Navigator navigator;

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivityComponent().inject(this);
        // Inflated with no parent, so container is not used to apply the root's layout params.
        // ButterKnife then binds the fields to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_live, null);
        ButterKnife.bind(this, view);
        initPager();
        initListeners();
        return view;
    }

    /**
     * Page 0 is gym and page 1 is focus, matching the indices used in onClick and onPageSelected.
     * An offscreen limit of 2 keeps both pages alive, and the gym tab starts selected.
     */
    private void initPager() {
        pagerFragments = new ArrayList<Fragment>();
        pagerFragments.add(new GymLiveFragment());
        pagerFragments.add(new FocusLiveFragment());
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(true);
        selectTab(btnGym);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be HomeActivity, or this cast fails. The check repeats on every resume, so
        // while focusTag is "true" each return to this fragment moves back to the focus page.
        String focusTag = ((HomeActivity) getActivity()).focusTag;
        if (!TextUtils.isEmpty(focusTag) && focusTag.equals("true")) {
            viewPager.setCurrentItem(1, false);
            selectTab(btnFocus);
        }
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(this);
        btnGym.setOnClickListener(this);
        btnFocus.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_focus:
                viewPager.setCurrentItem(1, false);
                selectTab(btnFocus);
                break;
            case R.id.btn_gym:
                viewPager.setCurrentItem(0, false);
                selectTab(btnGym);
                break;
            case R.id.ib_search:
                navigator.goToSearch();
                break;
        }
    }

    /**
     * Clears both tabs and then marks button, so passing either tab leaves exactly one selected.
     */
    public void selectTab(Button button) {
        btnFocus.setSelected(false);
        btnGym.setSelected(false);
        button.setSelected(true);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tabs matching the page after a swipe or setCurrentItem. Positions other than 0 and
     * 1 leave the tabs unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            selectTab(btnGym);
        } else if (position == 1) {
            selectTab(btnFocus);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Unbinding sets the bound fields to null, so they must not be used until the next
     * onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
