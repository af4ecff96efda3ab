// Stand-in for the Qupai recorder SDK class com.duanqu.qupai.sdk.android.QupaiManager. Its service
// opens the stand-in record page com.duanqu.qupai.recorder.RecordActivity for a result (that
// activity must be declared in the manifest). A stand-in written from the app's callers.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duanqu.qupai.recorder.RecordActivity;

public class QupaiManager {
    private static final QupaiService SERVICE = new QupaiService() {
        @Override
        public void showRecordPage(Activity activity, int requestCode, boolean flag) {
            activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
        }
    };

    public static QupaiService getQupaiService(Context context) {
        return SERVICE;
    }
}
