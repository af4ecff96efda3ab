package com.evdeto.di;

import android.app.Application;
import android.text.TextUtils;

import com.evdeto.AndroidApplication;
import com.evdeto.AppContext;
import com.evdeto.data.Config;
import com.evdeto.data.json.DateAdapter;
import com.evdeto.data.session.UserSession;
import com.evdeto.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dagger module for setting up provides bindings for networking.
 */
public final class NetworkModule2 {
    static final int CACHE_SIZE = (int) com.jakewharton.a.b_2.MEGABYTES.a(50);

    com.squareup.a.p createClient() {
        return new com.squareup.a.p.a_2().a(new DateAdapter()).a();
    }

    Config createConfig() {
        // Every call returns the same shared Config.EMPTY instance.
        return Config.EMPTY;
    }

    d.w createHttpClient(AndroidApplication application) {
        return buildHttpClient(application);
    }

    d.m createCookieJar(final com.a.a.a.d_2<String> sidSupplier) {
        return new d.m() {
            // Incoming cookies are ignored, so nothing is stored between requests.
            @Override
            public void a(d.s s, List<d.l> list) {

            }

            @Override
            public List<d.l> a(d.s s) {
                List<d.l> list = new ArrayList<>();
                String sid = UserSession.getSid();
                // A missing sid is fetched from sidSupplier and written back to UserSession, even
                // when the supplier yields an empty value.
                if (TextUtils.isEmpty(sid)) {
                    sid = sidSupplier.a();
                    UserSession.setSid(sid);
                }
                if (!TextUtils.isEmpty(sid)) {
                    list.add(d.l.a(s, "sid=" + sid));
                }
                return list;
            }
        };
    }

    d.t createInterceptor() {
        return new d.t() {
            @Override
            public d.ab a(d.t.a_2 chain) throws IOException {
                d.z request = chain.a();
                d.z.a_2 builder = request.e();
                // 获取请求参数 and body
                String bodyString = bodyToString(request.d());
                // Added before signing, so the signature covers platform and buildVersion as well
                // as the body fields.
                HashMap<String, String> params = parseQuery(bodyString);
                params.put("platform", "1");
                params.put("buildVersion", AppContext.buildVersion + "");
                // 计算签名
                String sign = SignUtils.buildSignature(params);
                // append the signature params to the post body
                d.p body = new d.p.a_2()
                        .a("clientSign", sign)
                        .a("platform", "1")
                        .a("buildVersion", AppContext.buildVersion + "")
                        .a();
                // The separator is added only when the body already had fields: "a=1" becomes
                // "a=1&clientSign=…&platform=1&buildVersion=…", and an empty body gets no leading
                // ampersand.
                bodyString += (bodyString.length() > 0 ? "&" : "") + bodyToString(body);
                d.aa requestBody = d.aa.create(d.u.a("application/x-www-form-urlencoded;charset=UTF-8"), bodyString);
                // Every request is sent as a POST with a form-encoded body, whatever method it had
                // before.
                return chain.a(builder.post(requestBody).build());
            }
        };
    }

    static d.w buildHttpClient(Application application) {
        // Install an HTTP cache in the application cache directory.
        File cacheDir = new File(application.getCacheDir(), "http");
        d.c_2 cache = new d.c_2(cacheDir, CACHE_SIZE);

        return new d.w().x()
                .a(cache)
                .a(10, TimeUnit.SECONDS)
                .b(10, TimeUnit.SECONDS)
                .c(10, TimeUnit.SECONDS)
                .a();
    }

    /* 读取请求体 */
    public static String bodyToString(final d.aa request) {
        String stringBuffer = "";
        // A null body or a failed write both give an empty string.
        try {
            e.c_2 buffer = new e.c_2();
            if (request != null) {
                request.writeTo(buffer);
                stringBuffer = buffer.p();
            }
        } catch (final IOException e) {

        }
        return stringBuffer;
    }

    /* 解析参数 */
    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> map = new HashMap<String, String>();
        // A null query gives an empty map, and so does a decoding failure.
        if (query != null) {
            try {
                query = URLDecoder.decode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return map;
            }
            String[] strings = query.split("&");
            for (int i = 0; i < strings.length; i++) {
                String[] split = strings[i].split("=");
                // Text after a second "=" is dropped: "a=1=2" maps a to "1", and "b" alone maps b
                // to an empty string.
                if (split.length >= 2) {
                    map.put(split[0], split[1]);
                } else if (split.length == 1) {
                    map.put(split[0], "");
                }
            }
        }
        return map;
    }
}
