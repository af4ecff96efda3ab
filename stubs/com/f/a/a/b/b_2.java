// Stand-in for the download helper's file callback, under the mangled name the app's
// AppUpdateDialog uses (com.f.a.a.b.b_2): the file is written to destDir/destName. Calls arrive on
// the main thread: a(progress 0..1, total bytes) while downloading, then a(File) or
// a(Call, Exception). A stand-in written from the app's callers.
package com.f.a.a.b;

import java.io.File;

import okhttp3.Call;

public abstract class b_2 {
    final String destDir;
    final String destName;

    public b_2(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public File getDestFile() {
        return new File(destDir, destName);
    }

    public abstract void a(Call call, Exception e);

    public abstract void a(File response);

    public void a(float progress, long total) {
    }
}
