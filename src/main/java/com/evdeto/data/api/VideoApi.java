/*
 * Retrofit declarations for listing, saving, deleting, playing and sharing videos, all
 * form-encoded POSTs that return an Observable of Result. Calls parsed as SuperParser return only
 * the common reply fields.
 */
package com.evdeto.data.api;

import com.evdeto.data.model.ShareParser;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.video.VideoListParser;
import com.evdeto.data.model.video.VideoPublishParser;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VideoApi {

    @FormUrlEncoded
    @POST("video/VideoList.html")
    Observable<Result<VideoListParser>> videoList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("userId") String userId);

    /**
     * Every value, duration and tagIds included, is a string form field; several tag ids must be
     * joined into one string by the caller.
     */
    @FormUrlEncoded
    @POST("video/Save.html")
    Observable<Result<VideoPublishParser>> saveVideo(@Field("picture") String picture, @Field("url") String url, @Field("duration") String duration, @Field("city") String city, @Field("tagIds") String tagIds);

    @FormUrlEncoded
    @POST("video/Delete.html")
    Observable<Result<SuperParser>> deleteVideo(@Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("video/Play.html")
    Observable<Result<SuperParser>> play(@Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("video/Share.html")
    Observable<Result<ShareParser>> share(@Field("contentId") String contentId, @Field("type") String type);

}
