// Stand-in for the UpYun upload SDK's completion listener, under the mangled name the app's
// UpYunUploader uses (com.e.a.a.c.a_2). A stand-in: a(isComplete, result, error).
package com.e.a.a.c;

public interface a_2 {
    void a(boolean isComplete, String result, String error);
}
