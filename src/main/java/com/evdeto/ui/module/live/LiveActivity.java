/*
 * Hosts the live page. It inflates the layout, binds the container FrameLayout, and on first
 * creation only adds a LiveBarFragment to that container. On a restore the saved state is left to
 * recreate the fragment, which keeps two bar fragments from being stacked in the container.
 */
package com.evdeto.ui.module.live;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.widget.live.LiveBarFragment;
import com.buluolive.live.R;

/**
 * Description: 直播页面
 */
public class LiveActivity extends BaseActivity {

    @Bind(R.id.container)
    FrameLayout container;
    /**
     * Set only in initView, so it stays null when the activity is restored from saved state.
     */
    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        // A restored activity gets its bar fragment back from the saved state.
        if (savedInstanceState == null)
            initView();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit() is asynchronous, so the fragment is attached on a later main-thread pass, not
        // when this line returns.
        transaction.add(R.id.container, new LiveBarFragment()).commit();
    }

}
