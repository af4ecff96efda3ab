package com.evdeto.di;

import com.evdeto.data.api.ImApi;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.squareup.moshi.Moshi;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule {

    String baseUrl() {
        return System.getProperty("live.server", "https://app.example:/live-server/webapp/");
    }

    OkHttpClient createClient(OkHttpClient client,
                              CookieJar jar, Interceptor interceptor) {
        return clientBuilder(client, jar, interceptor).build();
    }

    Retrofit createRetrofit(String url, OkHttpClient client,
                                  Moshi moshi) {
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
}
