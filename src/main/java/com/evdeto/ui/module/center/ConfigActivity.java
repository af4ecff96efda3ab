/*
 * A settings screen that shows the cache size, clears the cache, opens the app-store page for this
 * package, opens the about screen and logs out after a confirmation. A notification switch
 * controls quiet hours, and its checked state is the inverse of the quietHours preference. The
 * cache size is computed on the io scheduler and written to tvCacheNum on the main thread. Logout
 * shows loadingDialog, calls userApi.logout and, on success, stops push, finishes the registered
 * activities, clears preferences and the session, then opens the login screen. The loading dialog
 * is dismissed on completion or error.
 */
package com.evdeto.ui.module.center;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.evdeto.AppContext;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.LoginParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.widget.LoadingDialog;
import com.evdeto.utils.AppManager;
import com.evdeto.utils.FileUtils;
import com.buluolive.live.R;
import com.kyleduo.switchbutton.SwitchButton;

import com.f2prateek.rx.preferences.Preference;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click and check listener, so a single onClick dispatches by view id and
 * onCheckedChanged serves only the switch.
 */
public class ConfigActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.switch_btn_container)
    RelativeLayout switchBtnContainer;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_cache_num)
    TextView tvCacheNum;
    @Bind(R.id.cache_container)
    RelativeLayout cacheContainer;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_arrow_cm)
    ImageView ivArrowCm;
    @Bind(R.id.comment_container)
    RelativeLayout commentContainer;
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.iv_arrow_about)
    ImageView ivArrowAbout;
    @Bind(R.id.about_container)
    RelativeLayout aboutContainer;
    @Bind(R.id.btn_quit)
    TextView btnQuit;
    @Bind(R.id.switch_btn)
    SwitchButton switchBtn;

    @Inject
    UserApi userApi;

    @Inject
    Navigator navigator;
    @Inject
    SharedPreferences preferences;
    /**
     * True means quiet hours are on. The switch shows the opposite: checked means notifications
     * are allowed.
     */
    @Inject
    Preference<Boolean> quietHours;

    /**
     * Created in initView and shown only by logout; the logout subscriber dismisses it on
     * completion or error.
     */
    private LoadingDialog loadingDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets AppManager.finishAll during logout close this activity along with
        // the others.
        AppManager.addActivity(this);
        // Injection has to run before initView reads quietHours and before any click uses userApi,
        // navigator or preferences.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_config);
        ButterKnife.bind(this);
        initView();
        // The size is loaded asynchronously, so tvCacheNum keeps its layout text until the io work
        // reports back.
        loadCacheSize();
        bindListeners();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("设置");
        loadingDialog = new LoadingDialog(this, R.style.dialog_no_bg);

        switchBtn.setCheckedImmediately(true);
        // The switch starts on and is turned off only when quietHours.isSet() and quietHours.get()
        // are both true. This runs before bindListeners, so setting it does not fire onCheckedChanged.
        if (quietHours.isSet() && quietHours.get()) {
            switchBtn.setCheckedImmediately(false);
        }
    }

    private void loadCacheSize() {
        updateCacheSize();
    }

    private void bindListeners() {
        // All four rows share this activity as their listener; onClick tells them apart by view
        // id.
        cacheContainer.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        aboutContainer.setOnClickListener(this);
        btnQuit.setOnClickListener(this);

        // The switch listener is attached after initView has set the initial state, so restoring
        // that state does not trigger quiet-hour calls.
        switchBtn.setOnCheckedChangeListener(this);

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void logout() {
        //显示进度对话框
        loadingDialog.setMessage("正在退出登陆>>>");
        // The dialog is shown before the request starts; only onCompleted or onError of the
        // subscriber below dismisses it.
        loadingDialog.show();
        //1.退出登录 --> 关闭推送注册,清除用户信息和session
        userApi.logout().subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw subscriber gets Object, which is cast to the SuperParser left
                        // after the loading transformer.
                        onLogoutSuccess((SuperParser) o);
                    }

                    public void onLogoutSuccess(SuperParser parser) {
                        // The base success handling runs before the local cleanup steps below.
                        super.onNext(parser);
                        // Push stops only once the server has ended the session.
                        JPushInterface.stopPush(ConfigActivity.this);
                        //清楚APP中维护的各个ACTIVITY
                        AppManager.finishAll();

                        // Every key in the injected SharedPreferences is removed. commit writes
                        // synchronously before the session is reset.
                        preferences.edit().clear().commit();

                        //清楚session
                        UserSession.setMobile("");
                        // The session is reset by saving an empty LoginParser and an empty mobile
                        // number.
                        UserSession.saveLogin(new LoginParser());
                        navigator.goToLogin();
                        // Passing 0 and 0 turns off the transition animation into the login
                        // screen.
                        ConfigActivity.this.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Checking isShowing keeps dismiss from being called on a dialog that is
                        // not showing.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        unsubscribe();
                    }
                });
    }

    private void updateCacheSize() {
        // The subscription is added to the activity's collection rather than held locally, so
        // updateCacheSize can be called again after each clear.
        getSubscriptions().add(
                Observable.create(
                        new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                // OnSubscribe is used raw, so the subscriber is cast before the
                                // typed helper is called.
                                emitFolderSize((Subscriber) o);
                            }

                            public void emitFolderSize(Subscriber<? super Long> subscriber) {
                                // On failure the exception is only printed and nothing is emitted,
                                // so the displayed size stays as it was.
                                try {
                                    subscriber.onNext(FileUtils.getFolderSize(AppContext.getContext()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                displayCacheSize((Long) o);
                            }

                            public void displayCacheSize(Long aLong) {
                                // The raw byte count is turned into readable text by FileUtils
                                // before it is shown.
                                String cacheSize = FileUtils.formatFileSize(aLong);
                                tvCacheNum.setText(cacheSize);
                            }
                        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_container:
                navigator.goToAboutUs();
                break;
            case R.id.cache_container:
                try {
                    // The toast and the size refresh happen only if clearing returns normally. An
                    // IOException skips both and only prints the stack trace.
                    FileUtils.clearCache(AppContext.getContext(), false);
                    Toast.makeText(this, "缓存清除成功!", Toast.LENGTH_SHORT).show();
                    updateCacheSize();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.comment_container:// 去应用市场评价
                // Builds a market URI for this app's own package. If no installed app handles it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                String marketUrl = "market://details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_quit:

                // The logout runs only from the confirm button; cancel just closes the dialog.
                final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
                dialog.setMessage("退出登录后将清除用户数据");
                dialog.setTitle("您确定要退出登录吗？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
                break;
        }
    }

    // 开关打开时允许通知,关闭时设置免打扰
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked removes RongIM quiet hours. quietHours and UserSession become false only in the
        // success callback, so a RongIM error leaves the stored flag unchanged while the switch
        // already shows on.
        if (isChecked) {
            RongIMClient.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    quietHours.set(false);
                    UserSession.setQuietHours(false);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            // JPush silence is updated right away, whatever the RongIM call later reports.
            JPushInterface.setSilenceTime(this, 0, 0, 0, 0);
        } else {
            // Quiet hours start at the current time, formatted as HH:mm:ss in the China locale,
            // with 1420 passed as the span argument. The stored flag becomes true only when RongIM
            // reports success.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            RongIMClient.getInstance().setNotificationQuietHours(sdf.format(new Date()), 1420, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    quietHours.set(true);
                    UserSession.setQuietHours(true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            // JPush silence is set to start and end at 23:59 at once, independent of the RongIM
            // result.
            JPushInterface.setSilenceTime(this, 23, 59, 23, 59);
        }
    }


}
