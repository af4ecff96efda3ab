/*
 * Builds the title, content and url share maps that VideoPublishActivity uses for the default
 * target and four platforms. Each builder creates a new mutable HashMap. The title is the current
 * username followed by a per-platform string resource, the content is a per-platform resource, and
 * every map gets the same fixed url. Because each call returns a new map, a caller can overwrite
 * "url" in one map without touching the others.
 */
package com.evdeto.ui.module.video;

import android.content.Context;

import com.evdeto.data.session.UserSession;
import com.buluolive.live.R;

import java.util.HashMap;
import java.util.Map;

public class VideoShareParams {
    public static Map<String, String> buildDefaultShareParams(Context context) {

        // If UserSession.getUsername() returns null, string concatenation puts the text "null"
        // before the resource.
        String title = UserSession.getUsername() + context.getString(R.string.share_video_default_title);
        String content = context.getString(R.string.share_video_default_content);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        // VideoPublishActivity overwrites this value under the same "url" key once a share reply
        // arrives.
        map.put("url", "http://www.shareapp.example/");
        return map;
    }

    public static Map<String, String> buildQqShareParams(Context context) {
        String title = UserSession.getUsername() + context.getString(R.string.share_video_qq_title);
        String content = context.getString(R.string.share_video_qq_content);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("url", "http://www.shareapp.example/");
        return map;
    }

    public static Map<String, String> buildWxShareParams(Context context) {
        String title = UserSession.getUsername() + context.getString(R.string.share_video_wx_title);
        String content = context.getString(R.string.share_video_wx_content);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("url", "http://www.shareapp.example/");
        return map;
    }

    public static Map<String, String> buildCircleShareParams(Context context) {
        String title = UserSession.getUsername() + context.getString(R.string.share_video_circle_title);
        String content = context.getString(R.string.share_video_circle_content);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("url", "http://www.shareapp.example/");
        return map;
    }

    public static Map<String, String> buildWeiboShareParams(Context context) {
        String title = UserSession.getUsername() + context.getString(R.string.share_video_weibo_title);
        String content = context.getString(R.string.share_video_weibo_content);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("url", "http://www.shareapp.example/");
        return map;
    }
}
