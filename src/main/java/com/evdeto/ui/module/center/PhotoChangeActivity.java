/*
 * Lets the user replace their avatar: a square preview shows the current one, and two buttons open
 * the camera or a photo picker after asking for the matching runtime permission. Camera shots come
 * back under request code 1 and are sent to the clipping screen under request code 3, the same
 * code the picker uses. A result code of 4 on request 3 carries the clipped file's path, which is
 * uploaded with UpYunUploader. On success the returned path is sent to the server through userApi,
 * and the full address is saved to preferences and UserSession and shown in the preview.
 */
package com.evdeto.ui.module.center;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.evdeto.ui.widget.LoadingDialog;
import com.evdeto.utils.UpYunUploader;
import com.buluolive.live.R;
import com.example.lijie.photopicker.PhotoPickerActivity;
import com.example.lijie.photopicker.utils.DisplayUtils;
import com.example.lijie.photopicker.clippicture.ClipPictureActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoChangeActivity extends BaseActivity implements View.OnClickListener {//PhotoChangeActivity的作用就是对相册或是拍照的图片进行剪裁处理，对私人信息中我的头像进行更改

    /**
     * Both fields are assigned by PhotoChangeActivityInjector, not by this class, and the upload
     * success path depends on both.
     */
    UserApi userApi;
    SharedPreferences preferences;

    @Bind(R.id.btn_take_album)
    Button btnTakeAlbum;
    @Bind(R.id.ib_quit)
    ImageButton ibQuit;
    @Bind(R.id.sdv_photo)
    SimpleDraweeView sdvPhoto;
    /**
     * The file the camera writes into; it is kept between openCamera and the camera's result so
     * that it can be clipped or deleted.
     */
    private File photoFile;

    @Bind(R.id.btn_take_photo)
    Button btnTakePhoto;

    /**
     * The avatar address read from UserSession at startup; only initView uses it.
     */
    private String avatarUri;
    /**
     * Created in initView; onActivityResult shows it before an upload, and each upload callback
     * dismisses it.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView inflates the SimpleDraweeView in this
        // layout.
        Fresco.initialize(this);
        // Injection runs before any view or listener setup, so userApi and preferences are ready
        // before a click can start an upload.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_photo_choose);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the next two calls rely on sdvPhoto being bound.
        ButterKnife.bind(this);
        adjustAvatarSize();//调整图片的大小
        initView();
        setupListeners();//打开相册或拍照
    }

    private void initView() {
        avatarUri = UserSession.getAvatar();
        // A null or empty session avatar shows Uri.EMPTY instead of parsing a blank string.
        if (!TextUtils.isEmpty(avatarUri)) {
            sdvPhoto.setImageURI(Uri.parse(avatarUri));
        } else {
            sdvPhoto.setImageURI(Uri.EMPTY);
        }
        loadingDialog = LoadingDialog.create(this);
    }

    private void adjustAvatarSize() {
        // For example, a 1080-pixel-wide screen gives a 1080 by 1080 preview.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;//取屏幕宽度
        sdvPhoto.getLayoutParams().width = screenWidth;//宽度设为屏幕宽度
        sdvPhoto.getLayoutParams().height = screenWidth;//高度同样设为屏幕宽度，显示为正方形
    }

    private void setupListeners() {
        // All three buttons share this activity's onClick, which switches on the view id.
        btnTakeAlbum.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);
        ibQuit.setOnClickListener(this);
    }

    /**
     * 把上传后的头像路径提交给后台。
     *
     * @param result 上传后的图片路径
     */
    private void uploadAvatar(String result) {
        // The uploaded path is the third argument. The request runs on the io scheduler, results
        // are delivered on the main thread, and the error and loading transformers are applied
        // after that switch.
        userApi.modifyInfo("", "", result)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to SuperParser and handed to CallbackSubscriber's
                        // own onNext.
                        handleResult((SuperParser) o);
                    }

                    public void handleResult(SuperParser parser) {
                        super.onNext(parser);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The subscriber ends itself on completion or error, since this chain is
                        // not added to the activity's subscription group.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    //用路径来剪切图片
    private void cropPicture(String path) {
        // The clipping screen takes a list under picker_result, so the single path is wrapped in a
        // one-element list.
        ArrayList<String> listPath = new ArrayList<>();
        File realFile = new File(path);

        // A missing file starts no clipping screen and shows nothing to the user.
        if (realFile.exists()) {
            listPath.add(path);

            Intent clipImageIntent = new Intent(this, ClipPictureActivity.class);
            clipImageIntent.putStringArrayListExtra("picker_result", listPath);
            // Request code 3 is shared with the photo picker, so the clipped result arrives in the
            // same branch of onActivityResult.
            startActivityForResult(clipImageIntent, 3);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // RxPermissions emits one Boolean for the requested permission; the subscription is
            // added to the activity's group, and a denial only shows a toast.
            case R.id.btn_take_photo:
                // open camera app

                getSubscriptions().add(RxPermissions.getInstance(this).request(new String[]{Manifest.permission.CAMERA}).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean granted) {
                        super.onNext(granted);
                        // Only a granted camera permission goes on to openCamera.
                        if (granted) {
                            openCamera();
                        } else {
                            Toast.makeText(PhotoChangeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

                break;
            // Same flow as the camera button, but it asks for external-storage read access and
            // then opens the picker.
            case R.id.btn_take_album:

                getSubscriptions().add(RxPermissions.getInstance(this).request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean granted) {
                        super.onNext(granted);
                        if (granted) {
                            openAlbum();
                        } else {
                            Toast.makeText(PhotoChangeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
                break;
            case R.id.ib_quit:

                finish();
                break;
        }
    }

    private void openAlbum() {
        // open photo library
        final Intent selectPicIntent = new Intent(this, PhotoPickerActivity.class);
        // The picker is asked for at most one image, without its own camera entry, and its result
        // returns under request code 3.
        selectPicIntent.putExtra("is_show_camera",
                false);
        selectPicIntent.putExtra("select_mode",
                0);
        selectPicIntent.putExtra("max_num", 1);
        startActivityForResult(selectPicIntent, 3);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take the picture; in that case no file is
        // created and a toast is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // The temp file is created before launch so that EXTRA_OUTPUT can tell the camera app
            // where to write the full-size image.
            photoFile = DisplayUtils
                    .createTempImageFile(getApplicationContext());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(takePictureIntent, 1);
        } else {
            Toast.makeText(getApplicationContext(), R.string.msg_no_camera,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 with a bitmap extra carries the clipped image's path; other result codes
        // on request 3 are not handled here.
        if (requestCode == 3 && resultCode == 4) {
            String picturePath = data.getStringExtra("bitmap");
            // The dialog shown here is dismissed in the success or the error callback.
            loadingDialog.show();
            UpYunUploader.newInstance(this).upload(picturePath).setSuccessCallback(new UpYunUploader.SuccessCallback() {
                @Override
                public void onSuccess(String url) {
                    // The server receives the path exactly as the uploader returned it. The two
                    // local copies below are the address that path is served at.
                    uploadAvatar(url);
                    // commit writes the preference synchronously on the main thread.
                    preferences.edit().putString("avatar", AppContext.getImageUrl(url)).commit();//头像地址=HOST+URL
                    // UserSession must be updated before the next line, which reads the avatar
                    // back from it for display.
                    UserSession.setAvatar(AppContext.getImageUrl(url));
                    sdvPhoto.setImageURI(Uri.parse(UserSession.getAvatar()));//显示图像
                    loadingDialog.dismiss();
                }
            }).setErrorCallback(new UpYunUploader.ErrorCallback() {
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    // A failed upload leaves preferences, session and preview unchanged.
                    Toast.makeText(PhotoChangeActivity.this, R.string.default_err_info, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (requestCode == 1) {//从相机返回图片
            // A cancelled camera goes to the else branch, which removes the unused file.
            if (resultCode == RESULT_OK && photoFile != null) {
                // The camera wrote into photoFile, so its path goes straight to the clipping
                // screen.
                cropPicture(photoFile.getAbsolutePath());
            } else {
                // photoFile is null if openCamera never created one in this activity instance, so
                // the delete is guarded.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }
    }

}
