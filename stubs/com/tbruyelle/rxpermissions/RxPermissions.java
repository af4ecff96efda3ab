// Stand-in for RxPermissions (RxJava 1 line), com.tbruyelle.rxpermissions.RxPermissions, which no
// registry serves here. request(...) checks the permissions with Android; when not all are
// granted and the context is an Activity it asks Android for them (ActivityCompat.requestPermissions)
// and emits the outcome of a second check right after (the user's later answer is not awaited).
// It emits one Boolean (all granted) and completes. A stand-in written from the app's callers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (allGranted(permissions)) return true;
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
                }
                return allGranted(permissions);
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) return false;
        }
        return true;
    }
}
