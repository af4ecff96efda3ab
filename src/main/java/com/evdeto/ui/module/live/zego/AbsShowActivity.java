/*
 * Base for live-show screens that fixes the order in which a subclass sets up its views and starts
 * publishing and playback. onCreate keeps the screen on, inflates and binds the subclass layout,
 * and calls initBeforeViews. It then fills the shared resources, handler and progress dialog, and
 * calls initViews. startShow and startPlayback run only once camera and microphone access are
 * held, either at once or after the permission result arrives.
 */
package com.evdeto.ui.module.live.zego;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity;

public abstract class AbsShowActivity extends BaseActivity {
    protected Resources resources;
    protected Handler handler;

    protected ProgressDialog progressDialog;

    /**
     * Layout resource that onCreate inflates before view binding.
     */
    protected abstract int getContentViewId();

    protected abstract void initBeforeViews(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void startShow(Bundle savedInstanceState);

    protected abstract void startPlayback(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentViewId());
        ButterKnife.bind(this);

        // initBeforeViews runs before initVariables, so resources, handler and
        // progressDialog are still null inside it.
        initBeforeViews(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);

        // Below Android 6.0 both permissions are granted at install time, so the show starts
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
                startShow(savedInstanceState);
                startPlayback(savedInstanceState);
            }else{
                // When either permission is missing nothing starts here; the flow resumes in
                // onRequestPermissionsResult under the same request code 101.
                ActivityCompat.requestPermissions(this,new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                },101);
            }
        }else{
            startShow(savedInstanceState);
            startPlayback(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 101:
                // grantResults follows the order of the request array: CAMERA, then RECORD_AUDIO.
                if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        startShow(null);
                        startPlayback(null);
                    }
                });

                break;
        }
    }

    private void initVariables() {
        resources = getResources();
        handler = new Handler();

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

}
