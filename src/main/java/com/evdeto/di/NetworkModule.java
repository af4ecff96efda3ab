/*
 * Builds the networking stack: a cached base OkHttpClient with 10-second timeouts, a derived
 * client that adds a session cookie and a request-signing interceptor, a Retrofit instance on the
 * server URL using Moshi and RxJava, and the API interfaces created from it. Data flows
 * createHttpClient, then createClient, then createRetrofit, then the create*Api methods. Every
 * outgoing request first gets its sid cookie from loadForRequest and is then rewritten by the
 * interceptor into a signed form post. bodyToString and parseQuery are public helpers that the
 * interceptor relies on.
 */
package com.evdeto.di;

import android.app.Application;
import android.text.TextUtils;

import com.evdeto.AndroidApplication;
import com.evdeto.AppContext;
import com.evdeto.data.Config;
import com.evdeto.data.api.ImApi;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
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
import com.f2prateek.rx.preferences.Preference;
import com.jakewharton.byteunits.DecimalByteUnit;
import com.squareup.moshi.Moshi;
import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Dagger module for setting up provides bindings for networking.
 */
public final class NetworkModule {
    /**
     * 50 decimal megabytes, so 50,000,000 bytes, which fits in an int; it bounds the on-disk
     * response cache built in buildHttpClient.
     */
    static final int CACHE_SIZE = (int) DecimalByteUnit.MEGABYTES.toBytes(50);

    String baseUrl() {
        // Read from AppContext on each call, so the URL is whatever AppContext holds when Retrofit
        // is built.
        return AppContext.getServer();
    }

    OkHttpClient createClient(OkHttpClient client,
                              CookieJar jar, Interceptor interceptor) {
        // The result keeps the base client's cache and timeouts through newBuilder; the jar
        // replaces any earlier cookie jar and the interceptor is appended after any existing
        // application interceptors.
        return clientBuilder(client, jar, interceptor).build();
    }

    Retrofit createRetrofit(String url, OkHttpClient client,
                                  Moshi moshi) {
        // Retrofit's builder rejects a base URL whose path does not end in a slash. The Moshi
        // converter maps bodies to types, and the RxJava adapter lets API methods return
        // Observables.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static OkHttpClient.Builder clientBuilder(OkHttpClient client,
                                              CookieJar jar, Interceptor interceptor) {
        return client.newBuilder().cookieJar(jar).addInterceptor(interceptor);
    }

    UserApi createUserApi(Retrofit retrofit) {
        // Returns a proxy backed by the given Retrofit; the create*Api methods below work the same
        // way for their own interfaces.
        return retrofit.create(UserApi.class);
    }

    RoomApi createRoomApi(Retrofit retrofit) {
        return retrofit.create(RoomApi.class);
    }

    VideoApi createVideoApi(Retrofit retrofit) {
        return retrofit.create(VideoApi.class);
    }


    ImApi createImApi(Retrofit retrofit) {
        return retrofit.create(ImApi.class);
    }

    SystemApi createSystemApi(Retrofit retrofit) {
        return retrofit.create(SystemApi.class);
    }

    Moshi createMoshi() {
        // The DateAdapter added here is available to every conversion done by the converter in
        // createRetrofit.
        return new Moshi.Builder().add(new DateAdapter()).build();
    }

    Config createConfig() {
        // Every call returns the same shared Config.EMPTY instance.
        return Config.EMPTY;
    }

    OkHttpClient createHttpClient(AndroidApplication application) {
        // Each call creates a new client and a new Cache on the same directory.
        return buildHttpClient(application);
    }

    /**
     * The jar keeps no state of its own: UserSession holds the sid, and sidSupplier is only the
     * fallback read when that is empty.
     */
    CookieJar createCookieJar(final Preference<String> sidSupplier) {
        return new CookieJar() {
            // Incoming cookies are ignored, so nothing is stored between requests.
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = new ArrayList<>();
                String sid = UserSession.getSid();
                // A missing sid is fetched from sidSupplier and written back to UserSession, even
                // when the supplier yields an empty value.
                if (TextUtils.isEmpty(sid)) {
                    sid = sidSupplier.get();
                    UserSession.setSid(sid);
                }
                if (!TextUtils.isEmpty(sid)) {
                    // Only one cookie, named sid, is ever sent, and none at all when both sources
                    // are empty.
                    list.add(Cookie.parse(url, "sid=" + sid));
                }
                return list;
            }
        };
    }

    Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Added through addInterceptor in createClient, so it sees the request as the
                // application built it, before OkHttp's own handling.
                Request request = chain.request();
                // The original body is treated as form-encoded text; a body in any other format is
                // parsed into whatever name/value pairs its "&" and "=" characters give.
                Request.Builder builder = request.newBuilder();
                // 获取请求参数 and body
                String bodyString = bodyToString(request.body());
                // Added before signing, so the signature covers platform and buildVersion as well
                // as the body fields.
                HashMap<String, String> params = parseQuery(bodyString);
                params.put("platform", "1");
                params.put("buildVersion", AppContext.buildVersion + "");
                // 计算签名
                String sign = SignUtils.buildSignature(params);
                // append the signature params to the post body
                FormBody body = new FormBody.Builder()
                        .add("clientSign", sign)
                        .add("platform", "1")
                        .add("buildVersion", AppContext.buildVersion + "")
                        .build();
                // The separator is added only when the body already had fields: "a=1" becomes
                // "a=1&clientSign=…&platform=1&buildVersion=…", and an empty body gets no leading
                // ampersand.
                bodyString += (bodyString.length() > 0 ? "&" : "") + bodyToString(body);
                // The Content-Type is fixed to form encoding with UTF-8, replacing whatever media
                // type the original body declared.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), bodyString);
                // Every request is sent as a POST with a form-encoded body, whatever method it had
                // before.
                return chain.proceed(builder.post(requestBody).build());
            }
        };
    }

    /**
     * Each call makes a separate client with a Cache in cacheDir/http capped at CACHE_SIZE; its
     * 10-second connect, read and write timeouts carry into every client derived from it.
     */
    static OkHttpClient buildHttpClient(Application application) {
        // Install an HTTP cache in the application cache directory.
        File cacheDir = new File(application.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, CACHE_SIZE);

        return new OkHttpClient().newBuilder()
                .cache(cache)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /* 读取请求体 */
    public static String bodyToString(final RequestBody body) {
        // The whole body is read into memory as one string.
        String text = "";
        // A null body or a failed write both give an empty string.
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                // For a FormBody, writeTo emits percent-encoded name=value pairs joined by "&",
                // which is the form that parseQuery reads.
                body.writeTo(buffer);
                text = buffer.readUtf8();
            }
        } catch (final IOException e) {

        }
        return text;
    }

    /* 解析参数 */
    public static HashMap<String, String> parseQuery(String query) {
        // Duplicate names keep the last value, since each put replaces the previous entry:
        // "a=1&a=2" maps a to "2".
        HashMap<String, String> map = new HashMap<String, String>();
        // A null query gives an empty map, and so does a decoding failure.
        if (query != null) {
            // split drops trailing empty strings, so "a=1&" yields one pair, and "a=" splits to
            // just "a" and maps a to an empty string.
            String[] strings = query.split("&");
            for (int i = 0; i < strings.length; i++) {
                String[] split = strings[i].split("=");
                // Each name and value is decoded after the split, so an encoded "&" or "=" stays
                // inside its value.
                try {
                    for (int j = 0; j < split.length; j++) {
                        // URLDecoder also turns "+" into a space, so "x=a+b" maps x to "a b".
                        split[j] = URLDecoder.decode(split[j], "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    // The JVM always supports UTF-8, so this branch does not run in practice; if
                    // it did, the pairs parsed so far would be returned.
                    e.printStackTrace();
                    return map;
                }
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
