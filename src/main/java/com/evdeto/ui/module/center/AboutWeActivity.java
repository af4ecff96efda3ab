/*
 * Shows an about screen with the app name, the version name and a share button. onCreate has to
 * inject, set the layout and bind the views before the other setup steps use those fields.
 * Pressing share requests a share link from videoApi. A successful response is decoded and copied
 * into four per-platform parameter maps, which are handed to the single ShareDialog created in
 * initView before it is shown. onResume closes that dialog's loading dialog if it is still up when
 * the activity returns.
 */
package com.evdeto.ui.module.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.ShareParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.widget.ShareDialog;
import com.evdeto.utils.AppUtils;
import com.evdeto.utils.codec.ByteCodec;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.schedulers.Schedulers;

public class AboutWeActivity extends BaseActivity {

    @Bind(R.id.sdv_logo)
    SimpleDraweeView sdvLogo;
    @Bind(R.id.tv_about_bl)
    TextView tvAboutBl;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.version_container)
    LinearLayout versionContainer;
    @Bind(R.id.about_container)
    LinearLayout aboutContainer;

    @Bind(R.id.btn_share)
    Button btnShare;

    @Inject
    VideoApi videoApi;

    private ShareDialog shareDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before setContentView inflates a layout containing a
        // SimpleDraweeView; otherwise inflating it fails.
        Fresco.initialize(this);
        // Injection fills videoApi; it has to happen before any click can reach loadShareUrl.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_about_we);
        // Binding needs the content view already set; initView, initVersion and bindListeners all
        // use the bound fields.
        ButterKnife.bind(this);
        initView();
        initVersion();
        bindListeners();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("关于示例应用");

        // The dialog is built once and reused for every share. onResume dereferences it without a
        // null check, so this must run in onCreate.
        shareDialog = new ShareDialog(this, R.style.dialog_no_bg);

    }

    private void initVersion() {
        tvVersion.setText(AppUtils.getVersionName(this));
        tvAboutBl.setText(R.string.app_name);
    }

    private void bindListeners() {
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is made with fixed arguments; the user's identity is not taken from
                // any session here.
                loadShareUrl("1", "3");
            }
        });
    }

    private void loadShareUrl(String userId, String source) {
        // The call runs on the io scheduler. The error transformer wraps the Result before the
        // loading transformer unwraps it to a ShareParser, so their order matters.
        videoApi.share(userId, source).subscribeOn(Schedulers.io()).cache().compose(ApiTransformers.<Result<ShareParser>> errorTransformer())
                .compose(ApiTransformers.<ShareParser> loadingTransformer()).subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // CallbackSubscriber is used raw, so each item arrives as Object and is
                        // cast to the type the loading transformer produces.
                        onShareParsed((ShareParser) o);
                    }

                    public void onShareParsed(ShareParser shareParser) {
                        // The base onNext runs before the dialog is shown, so any shared success
                        // handling in CallbackSubscriber happens first.
                        super.onNext(shareParser);
                        String shareUrl = shareParser.getShareUrl();
                        showShareDialog(shareUrl);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After completion or an error the subscription is released explicitly, so
                        // nothing stays attached to the cached stream.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    // 显示分享对话框
    private void showShareDialog(String url) {
        // A null or empty link means no dialog is shown and the click has no visible effect.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The server returns the link encoded. ByteCodec.decode yields bytes, which new String
        // turns into text using the platform default charset.
        String decodedUrl = new String(ByteCodec.decode(url));
        // One map per platform, each filled with the same title, content and url keys.
        // setPlatformParams receives them in this order: WeChat, QQ, WeChat moments, Weibo.
        HashMap<String, String> wechatParams = new HashMap<String, String>();
        HashMap<String, String> qqParams = new HashMap<String, String>();
        HashMap<String, String> wechatCircleParams = new HashMap<String, String>();
        HashMap<String, String> weiboParams = new HashMap<String, String>();

        wechatParams.put("title", getResources().getString(R.string.app_load_title));
        wechatParams.put("content", getResources().getString(R.string.app_load_explanation));
        wechatParams.put("url", decodedUrl);

        qqParams.put("title", getResources().getString(R.string.app_load_title));
        qqParams.put("content", getResources().getString(R.string.app_load_explanation));
        qqParams.put("url", decodedUrl);

        wechatCircleParams.put("title", getResources().getString(R.string.app_load_title));
        wechatCircleParams.put("content", getResources().getString(R.string.app_load_explanation));
        wechatCircleParams.put("url", decodedUrl);

        weiboParams.put("title", getResources().getString(R.string.app_load_title));
        // Only the Weibo content ends with the link itself; the other platforms carry the link
        // solely under url.
        weiboParams.put("content", getResources().getString(R.string.app_load_explanation) + decodedUrl);
        weiboParams.put("url", decodedUrl);

        // 设置分享渠道的内容以及分享类型
        shareDialog.setPlatformParams(wechatParams, qqParams, wechatCircleParams, weiboParams).setShareMode("1");

        // Showing happens after the parameters and share mode are set, so the dialog never opens
        // with the previous or empty values.
        shareDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the activity becomes visible again while the share dialog's loading dialog is still
        // showing, that dialog is closed. The null check covers the case where the share dialog
        // has no loading dialog.
        if (shareDialog.getLoadingDialog() != null && shareDialog.getLoadingDialog().isShowing()) {
            shareDialog.getLoadingDialog().dismiss();

        }
    }
}
