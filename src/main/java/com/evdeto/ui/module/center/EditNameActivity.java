/*
 * Screen for changing the user's nickname. It pre-fills the field from UserSession and offers a
 * cancel action that simply finishes. Save checks for an empty value, then sends the new nickname
 * through userApi.modifyInfo. Only after a successful response does it store the name in
 * UserSession and in the username preference, then close. On an error the screen stays open with
 * the typed text.
 */
package com.evdeto.ui.module.center;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.widget.EditTextWithDel;
import com.buluolive.live.R;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditNameActivity extends BaseActivity {

    @Bind(R.id.et_nickname)
    EditTextWithDel etNickname;

    @Inject
    UserApi userApi;
    @Inject
    SharedPreferences preferences;

    /**
     * Holds the session username used to pre-fill the field. It stays empty when the session has
     * none and is not read again after initView.
     */
    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.bind(this);
        initView();
        bindListeners();
    }

    private void initView() {
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackTextView().setVisibility(View.VISIBLE);
        getBackTextView().setText("取消");
        getSaveButton().setVisibility(View.VISIBLE);
        getSaveButton().setText("保存");
        getTitleView().setText("修改昵称");

        // The field is filled only when the session has a non-empty username. Setting the
        // selection to the text's length places the cursor after the existing name.
        if (!TextUtils.isEmpty(UserSession.getUsername())) {
            nickname = UserSession.getUsername();
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
        }
    }

    private void bindListeners() {
        getSaveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
        getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void saveNickname() {
        // The text is read when save is pressed, and the final copy is what the success callback
        // stores.
        final String newNickname = etNickname.getText().toString();

        // 保存昵称,不能为空
        if (TextUtils.isEmpty(newNickname)) {
            Toast.makeText(this, "昵称不能为空...", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the nickname is filled; the other two arguments are passed as empty strings.
        userApi.modifyInfo(newNickname, "", "").subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer(false))
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw subscriber gets Object, which is cast to the SuperParser
                        // produced by the loading transformer.
                        onModifySuccess((SuperParser) o);
                    }

                    public void onModifySuccess(SuperParser superParser) {
                        super.onNext(superParser);
                        // The local copies are updated only after the server accepts the change,
                        // so a failed request leaves the session and preferences unchanged.
                        UserSession.setUsername(newNickname);
                        preferences.edit().putString("username", newNickname).commit();
                        EditNameActivity.this.finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The subscription is released after completion, and the same is done
                        // after an error.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

}
