/*
 * Retrofit declarations for system-level calls: a GET for system news, a paged tag list and an
 * update check. Each returns an Observable of Result, so failures come through as values for the
 * ApiTransformers filters.
 */
package com.evdeto.data.api;

import com.evdeto.data.model.live.TabListParser;
import com.evdeto.data.model.other.SystemNewsParser;
import com.evdeto.data.model.other.UpdateInfoParser;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface SystemApi {

    @GET("sys/SysNews.html")
    Observable<Result<SystemNewsParser>> systemNews();

    /**
     * pageNo, pageSize and type all go out as string form fields.
     */
    @FormUrlEncoded
    @POST("tag/TagList.html")
    Observable<Result<TabListParser>> tagList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * packageName goes out under the form field name bundle. Both version values are sent as
     * strings.
     */
    @FormUrlEncoded
    @POST("update/Check.html")
    Observable<Result<UpdateInfoParser>> checkUpdate(@Field("bundle") String packageName, @Field("platform") String platform, @Field("systemVersion") String systemVersion, @Field("buildVersion") String buildVersion);
}
