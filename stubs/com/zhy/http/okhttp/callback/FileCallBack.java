// Stand-in for OkHttpUtils' file callback, which the app's AppUpdateDialog extends: the file is
// written to destDir/destName. Calls arrive on the main thread: inProgress(progress 0..1, total
// bytes) while downloading, then onResponse(File) or onError(Call, Exception). A stand-in written
// from the app's callers.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

public abstract class FileCallBack {
    final String destDir;
    final String destName;

    public FileCallBack(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public File getDestFile() {
        return new File(destDir, destName);
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File response);

    public void inProgress(float progress, long total) {
    }
}
