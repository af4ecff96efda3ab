/*
 * Runs a splash screen that decides where the user goes next. After a one-second timer it reads a
 * stored unionId from SharedPreferences: with none it opens LoginActivity, otherwise it logs in
 * with that id and an empty password. A successful login saves the session and several user fields
 * to the preferences before going home. A failure, through the errorTransformer callback or
 * onError, sends the user to the login screen.
 */
package com.evdeto.ui.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.LoginParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.buluolive.live.R;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {

    /**
     * userService, preferences and navigator are not view bindings. Each must be set before the
     * timer fires, since handleDelayed and login dereference them without checks.
     */
    UserApi userService;
    @Bind(R.id.logo)
    ImageView logo;
    SharedPreferences preferences;
    private String unionId;

    Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and ButterKnife.bind, so the fields are ready
        // before loadSession starts the timer.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        loadSession();
    }

    private void loadSession() {
        // Observable.timer emits a single 0L after the delay and then completes. observeOn
        // delivers that emission on the main thread, where activities are started.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new CallbackSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        handleDelayed(aLong);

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

                    public void handleDelayed(Long key) {
                        super.onNext(key);

                        setTheme(R.style.AppTheme);

                        // The empty default means a missing key and a stored empty string both
                        // lead to the login screen.
                        unionId = preferences.getString("unionId", "");

                        if (TextUtils.isEmpty(unionId)) {
                            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(0, 0);
                        } else {
                            login(unionId, "");
                        }

                    }


                }));
    }

    private void login(String unionId, String password) {

        userService.login(unionId, password).subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<LoginParser>>errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        navigator.goToLogin();
                        finish();
                    }
                }))
                .compose(ApiTransformers.<LoginParser>loadingTransformer())
                .subscribe((new CallbackSubscriber<LoginParser>() {
                    @Override
                    public void onNext(LoginParser loginParser) {
                        handleLogin(loginParser);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        navigator.goToLogin();
                        finish();
                        unsubscribe();
                    }

                    public void handleLogin(LoginParser loginParser) {
                        super.onNext(loginParser);

                        UserSession.saveLogin(loginParser);
                        // The stored unionId is passed to setMobile, so the saved mobile value
                        // equals the id read from preferences.
                        UserSession.setMobile(unionId);

                        SharedPreferences.Editor editor = preferences.edit();
                        // Readers must use matching types: userId is stored as a long, and sex and
                        // unionType as ints. For example, getInt on userId would throw
                        // ClassCastException.
                        editor.putString("sid", loginParser.getSid())
                                .putInt("sex", loginParser.getSex())
                                .putInt("unionType", loginParser.getUnionType())
                                .putString("avatar", loginParser.getAvatar())
                                .putLong("userId", loginParser.getUserId())
                                .putString("imToken",loginParser.getImToken())
                                .putString("username",loginParser.getUsername());
                        // commit writes synchronously, so the values are stored before goToHome
                        // runs.
                        editor.commit();

                        navigator.goToHome();
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回键
        // Back key presses are consumed, so the user cannot leave the splash while the timer or
        // login is pending; every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
