package com.evdeto.di;

import com.evdeto.data.api.ImApi;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.squareup.moshi.Moshi;
import d.m;
import d.t;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule {

    String baseUrl2() {
        return "http://app.example:/live-server/webapp/";
    }

    OkHttpClient createClient(OkHttpClient client,
                              m jar, t interceptor) {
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
                                              m jar, t interceptor) {
        return client.newBuilder().a(jar).a(interceptor);
    }

    UserApi createDataApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    RoomApi createBillApi(Retrofit retrofit) {
        return retrofit.create(RoomApi.class);
    }

    VideoApi createOrderApi(Retrofit retrofit) {
        return retrofit.create(VideoApi.class);
    }


    ImApi createAuthApi(Retrofit retrofit) {
        return retrofit.create(ImApi.class);
    }

    SystemApi createCatalogApi(Retrofit retrofit) {
        return retrofit.create(SystemApi.class);
    }
}
