// Stand-in for the Qupai recorder SDK interface com.duanqu.qupai.auth.QupaiAuthListener (the
// SDK's own spelling "onAuthComplte" is kept, as the app's callers use it). A stand-in.
package com.duanqu.qupai.auth;

public interface QupaiAuthListener {
    void onAuthError(int code, String message);

    void onAuthComplte(int code, String token);
}
