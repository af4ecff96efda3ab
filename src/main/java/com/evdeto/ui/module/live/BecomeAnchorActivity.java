/*
 * Screen where the user applies to become an anchor. The commit button only opens a
 * LiveAuthorityDialog. The dialog calls back onCommit with a nickname and a number, which are
 * checked before the applyLive request is sent. The request runs on the io scheduler and is
 * observed on the main thread. On success the dialog is dismissed, the activity finishes and a
 * toast is shown; on error the dialog is dismissed. The request's subscription is added to
 * getSubscriptions().
 */
package com.evdeto.ui.module.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.widget.LiveAuthorityDialog;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import javax.inject.Inject;

/**
 * 我要当主播
 */
public class BecomeAnchorActivity extends BaseActivity implements View.OnClickListener, LiveAuthorityDialog.OnCommitListener {


    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.content_container)
    RelativeLayout contentContainer;
    @Inject
    UserApi apiService;
    @Inject
    ApiTransformers rxUtils;

    private LiveAuthorityDialog authorityDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before apiService or rxUtils is used, and ButterKnife.bind must
        // follow setContentView so that the ids resolve.
        getActivityComponent().inject(this);
        Fresco.initialize(this);
        setContentView(R.layout.activity_become_anchor);
        ButterKnife.bind(this);
        initView();
        // Must run after initView, which creates the dialog that receives the listener here.
        setupListeners();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("我要当主播");
        authorityDialog = new LiveAuthorityDialog(BecomeAnchorActivity.this, R.style.dialog_no_bg);
    }

    private void setupListeners() {
        btnCommit.setOnClickListener(this);
        authorityDialog.setListener(this);
    }

    private void submitAnchorApply(String nickName, String number) {
        // The ResultCallback given to errorTransformer also dismisses the dialog, so the dialog
        // closes on that path as well as in onError.
        getSubscriptions().add(apiService.applyLive(nickName, number)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxUtils.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        authorityDialog.dismiss();
                    }

                })).compose(rxUtils.loadingTransformer()).subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        // The cast assumes the request emits a SuperParser. Any other type throws
                        // ClassCastException here.
                        onSuccess((SuperParser) obj);
                    }

                    public void onSuccess(SuperParser obj) {
                        super.onNext(obj);
                        authorityDialog.dismiss();
                        finish();
                        Toast.makeText(BecomeAnchorActivity.this, "完成申请授权,请等待...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        authorityDialog.dismiss();
                    }

                }));
    }

    @Override
    public void onCommit(String nickName, String number) {
        // Only the length of the number is checked. A 10-character number is rejected with a toast
        // and no request, while any 11 characters pass, digits or not.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(number) || number.length() != 11) {
            Toast.makeText(this, "请填写正确的信息...", Toast.LENGTH_SHORT).show();
            return;
        }
        submitAnchorApply(nickName, number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Only opens the dialog. The request is sent from onCommit.
                authorityDialog.show();
                break;
        }
    }
}
