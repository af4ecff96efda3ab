// Stand-in for the Umeng social SDK enum com.umeng.socialize.bean.SHARE_MEDIA (the platforms the
// app signs in with or shares to). A stand-in written from the app's callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
