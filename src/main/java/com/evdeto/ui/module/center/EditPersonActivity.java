/*
 * Shows the signed-in user's name, sex and avatar and lets the user change sex and avatar here,
 * while the nickname row opens another screen. Values come from UserSession when the screen is
 * created and again on each resume. One bottom dialog serves both the sex and the avatar choice:
 * onClick sets its two labels, and the pick listener tells the cases apart by the tapped label's
 * text. A sex pick goes straight to updateProfile. An avatar pick starts the camera or the photo
 * picker, and onActivityResult uploads the returned picture, sends its path to the server and
 * stores the resulting URL in UserSession and preferences.
 */
package com.evdeto.ui.module.center;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.AppContext;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.widget.EditPersonDialog;
import com.evdeto.ui.widget.LoadingDialog;
import com.evdeto.utils.DensityUtils;
import com.evdeto.utils.UpYunUploader;
import com.buluolive.live.R;
import com.example.lijie.photopicker.PhotoPickerActivity;
import com.example.lijie.photopicker.utils.DisplayUtils;
import com.example.lijie.photopicker.clippicture.ClipPictureActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPersonActivity extends BaseActivity implements View.OnClickListener {
    @Inject UserApi apiService;
    @Inject Navigator navigator;

    /**
     * username, sex and avatarUrl hold the session values read by showUserInfo and only feed the
     * first display; later reads go to UserSession directly.
     */
    private String username;
    private int sex;
    private String avatarUrl;
    /**
     * File the camera writes to. It is set in openCamera and read back for request code 1, where
     * it is cropped on success or deleted otherwise.
     */
    private File photoFile;
    private LoadingDialog loadingDialog;
    /**
     * Created once in initView and reused for every pick; onClick swaps its labels before each
     * show.
     */
    private EditPersonDialog editDialog = null;
    private int pendingSex = -1;
    @Bind(R.id.tv_name3) TextView tvName3;
    @Bind(R.id.iv_arrow_right3) ImageView ivArrowRight3;
    @Bind(R.id.sex_container) RelativeLayout sexContainer;
    @Bind(R.id.head_container) RelativeLayout headContainer;
    @Bind(R.id.nickname_container) RelativeLayout nicknameContainer;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.iv_arrow_right) ImageView ivArrowRight;
    @Bind(R.id.sdv_head) SimpleDraweeView sdvHead;
    @Bind(R.id.tv_username) TextView tvUsername;
    @Bind(R.id.tv_name2) TextView tvName2;
    @Bind(R.id.iv_arrow_right2) ImageView ivArrowRight2;
    @Bind(R.id.tv_sex) TextView tvSex;
    @Inject SharedPreferences preferences;

    /**
     * Order matters here. Injection supplies apiService and preferences. Fresco must be
     * initialized before the layout inflates its SimpleDraweeView. Views must be bound before the
     * setup methods touch them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        Fresco.initialize(this);
        setContentView(R.layout.activity_edit_person);
        ButterKnife.bind(this);

        initView();
        showUserInfo();
        // bindListeners attaches a listener to editDialog, which initView creates, so this call
        // must stay after initView.
        bindListeners();
    }

    /**
     * 初始化标题栏、加载框和选择对话框
     */
    private void initView() {
        // The loading dialog is shared by updateProfile and the avatar upload.
        loadingDialog = new LoadingDialog(this, R.style.dialog_no_bg);
        getActionBarLayout().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText("编辑个人资料");


        // The dialog is docked to the bottom edge, with a 16 dp bottom padding converted to
        // pixels, and uses the AnimBottom window animation.
        editDialog = new EditPersonDialog(this, R.style.dialog_no_bg);
        Window dialogWindow = editDialog.getWindow();
        final int padding = DensityUtils.dp2px(this, 16);
        dialogWindow.getDecorView().setPadding(0, 0, 0, padding);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示用户名、性别和头像
     */
    private void showUserInfo() {
        username = UserSession.getUsername();
        sex = UserSession.getSex();
        avatarUrl = UserSession.getAvatar();
        if (!TextUtils.isEmpty(username)) {
            tvUsername.setText(username);
        } else {
            tvUsername.setText("未知");
        }
        // Sex codes: 1 shows 男, 2 shows 女, and any other value shows 未知.
        if (sex == 1) {
            tvSex.setText("男");
        } else if (sex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未知");
        }
        // With no avatar URL, the drawee keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            sdvHead.setImageURI(Uri.parse(avatarUrl));
        }
    }

    /**
     * 设置点击事件
     */
    private void bindListeners() {
        this.headContainer.setOnClickListener(this);
        this.nicknameContainer.setOnClickListener(this);
        this.sexContainer.setOnClickListener(this);

        editDialog.setListener(new EditPersonDialog.OnPickListener() {
            @Override public void onPick(View view) {
                // The cast expects every picked view to be a TextView. The label decides the
                // branch, because the same two buttons carry either sex labels or avatar labels,
                // depending on which row opened the dialog.
                String text = ((TextView) view).getText().toString();
                switch (view.getId()) {
                    case R.id.tv_take_photo:
                        editDialog.dismiss();
                        // Example: a button tv_take_photo labelled 女 sends sex "2" with an empty
                        // name, an empty avatar and type 0, so on success only sex is stored
                        // locally. Any other label on this button starts the camera.
                        if (TextUtils.equals(text, "女")) {
                            tvSex.setText("女");
                            updateProfile("", String.valueOf(2), "", 0);
                            break;
                        }
                        openCamera();
                        break;
                    case R.id.tv_take_ablum:
                        editDialog.dismiss();
                        // Mirror of the case above: the label 男 sends sex "1". Any other label
                        // opens the photo picker for one image with its camera entry hidden, and
                        // the picker returns through request code 3.
                        if (TextUtils.equals(text, "男")) {
                            tvSex.setText("男");
                            updateProfile("", String.valueOf(1), "", 0);
                            break;
                        }
                        Intent intent = new Intent(EditPersonActivity.this, PhotoPickerActivity.class);
                        intent.putExtra("is_show_camera", false);
                        intent.putExtra("max_num", 1);
                        intent.putExtra("select_mode", 0);
                        startActivityForResult(intent, 3);
                        break;
                }
            }
        });
    }

    /**
     * 调用相机拍照
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity checks that some app can take the picture; starting an intent nothing
        // handles would throw ActivityNotFoundException.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            // The photo's path is kept in photoFile because onActivityResult reads the picture
            // back from this file.
            photoFile = DisplayUtils.createImageFile(getApplicationContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getApplicationContext(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one existing image to ClipPictureActivity under request code 3, the same code the
     * photo picker uses, so both results are handled by the requestCode 3 branch of
     * onActivityResult. If the file is missing, nothing starts.
     */
    private void cropPicture(String imagePath) {
        ArrayList<String> imgs = new ArrayList<>();
        if (new File(imagePath).exists()) {
            imgs.add(imagePath);
            Intent intent = new Intent(this, ClipPictureActivity.class);
            intent.putStringArrayListExtra("picker_result", imgs);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 更新个人资料
     */
    private void updateProfile(final String username, final String sex, String avatar, final int type) {
        // Callers pass an empty string for each field they are not changing. type chooses what is
        // saved locally on success: 0 stores sex, 1 stores username, and any other value stores
        // nothing here (the avatar upload passes 2). With type 0, sex must be a decimal string,
        // since it is parsed with Integer.valueOf.
        loadingDialog.show();
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the dialog and preferences are touched.
        apiService.modifyInfo(username, sex, avatar)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override public void onNext(Object o) {
                        handleResult((SuperParser) o);
                    }

                    public void handleResult(SuperParser parser) {
                        super.onNext(parser);
                        if (type == 0) {
                            // commit writes the preferences synchronously. UserSession, which
                            // onResume reads, is updated alongside so the next resume shows the
                            // new value.
                            preferences.edit().putInt("sex", Integer.valueOf(sex)).commit();
                            UserSession.setSex(Integer.valueOf(sex));
                        } else if (type == 1) {
                            preferences.edit().putString("username", username).commit();
                            UserSession.setUsername(username);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        // A refused change completes without onNext: the dialog closes here too.
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override protected void onResume() {
        super.onResume();
        
        // Rereads UserSession each time the screen comes to the front, so values saved while
        // another screen was on top appear on return. An empty name leaves the current text in
        // place instead of showing 未知.
        if (!TextUtils.isEmpty(UserSession.getUsername())) {
            tvUsername.setText(UserSession.getUsername());
        }
        String sexTxt =null ;
        if (UserSession.getSex() ==1) {
            sexTxt ="男";
        } else if (UserSession.getSex() == 2) {
            sexTxt ="女";
        } else {
            sexTxt ="未知";
        }
        tvSex.setText(sexTxt);
        if (!TextUtils.isEmpty(UserSession.getAvatar())) {
            sdvHead.setImageURI(Uri.parse(UserSession.getAvatar()));
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sex_container:
                // These labels must match the 男 and 女 strings the pick listener compares against,
                // or a sex pick would fall through to the camera or the picker.
                editDialog.setTexts("男", "女");
                editDialog.show();
                break;
            case R.id.head_container:
                editDialog.setTexts("相册中选择", "拍照");
                editDialog.show();
                break;
            case R.id.nickname_container:
                // The nickname is not edited in the dialog; it is changed on the screen the
                // navigator opens.
                navigator.goToEditName();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs only for result code 4, and reads the picture's file path from the
        // "bitmap" extra; any other result for request 3 does nothing.
        if (requestCode == 3 && resultCode == 4) {
            final String picturePath = data.getStringExtra("bitmap");
            loadingDialog.show();
            // The picture is uploaded first. The returned path is then sent to the server as the
            // avatar with type 2, so updateProfile saves nothing locally; the lines after it write
            // the local copy.
            UpYunUploader.newInstance(this).upload(picturePath).setSuccessCallback(new UpYunUploader.SuccessCallback() {
                @Override public void onSuccess(String path) {
                    updateProfile("", "", path, 2);
                    loadingDialog.dismiss();
                    // The avatar URL is the address the uploaded path is served at. It is saved to
                    // UserSession and preferences before the image view reloads from it.
                    UserSession.setAvatar(AppContext.getImageUrl(path));
                    preferences.edit().putString("avatar", AppContext.getImageUrl(path)).commit();
                    sdvHead.setImageURI(Uri.parse(UserSession.getAvatar()));
                }
            }).setErrorCallback(new UpYunUploader.ErrorCallback() {
                // When the upload fails, the profile is left unchanged: the loading dialog closes
                // and a generic error toast appears.
                @Override public void onError(Exception e) {
                    loadingDialog.dismiss();
                    Toast.makeText(EditPersonActivity.this, R.string.default_err_info, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (requestCode == 1) {
            // Request 1 is the camera. Its photo goes on to the crop screen, which returns through
            // request code 3. A cancelled camera goes to the else branch, which removes the unused
            // file.
            if (resultCode == RESULT_OK && photoFile != null) {
                cropPicture(photoFile.getAbsolutePath());
            } else if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
        }
    }
}
