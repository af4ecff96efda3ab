/*
 * Shows the user agreement. After injection and view binding it makes the inherited action bar,
 * back button and title visible, then loads a bundled HTML asset into the WebView.
 */
package com.evdeto.ui.module.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity;
import com.buluolive.live.R;

public class ProtocolActivity extends BaseActivity {


    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("用户协议");
        WebSettings settings = webView.getSettings();
        // Together with the wide viewport, overview mode zooms the page out to fit the WebView's
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset/protocol.html");
    }
}
