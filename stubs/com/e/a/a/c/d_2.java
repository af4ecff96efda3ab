// Stand-in for the UpYun upload SDK's progress listener, under the mangled name the app's
// UpYunUploader uses (com.e.a.a.c.d_2). A stand-in: a(transferred bytes, total bytes).
package com.e.a.a.c;

public interface d_2 {
    void a(long transferred, long total);
}
