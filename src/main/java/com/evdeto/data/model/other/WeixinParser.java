/*
 * Copies a profile from a sign-in map into four string fields.
 */
package com.evdeto.data.model.other;

import java.util.Map;

/**
 * The WeChat profile LoginActivity registers with, read from the sign-in SDK's profile map
 * (WeChat keys openid, nickname, sex, headimgurl).
 */
public class WeixinParser {

    private String openid;
    private String name;
    private String sex;
    private String headUrl;

    /**
     * Each call overwrites all four fields. A key missing from the map leaves its field null, and
     * sex stays text.
     */
    public void setWeiXinParser(Map<String, String> data) {
        openid = data.get("openid");
        name = data.get("nickname");
        sex = data.get("sex");
        headUrl = data.get("headimgurl");
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
