/*
 * Retrofit declarations for the room endpoints that create, join, run and end live rooms. Every
 * call returns an Observable of Result, so network and HTTP failures arrive as values rather than
 * stream errors, which is what the ApiTransformers success filters expect. All calls except
 * livePermit are form-encoded POSTs, and every argument, numeric ones included, is sent as a
 * string field.
 */
package com.evdeto.data.api;

import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.EndLiveParser;
import com.evdeto.data.model.live.EnterLiveParser;
import com.evdeto.data.model.live.HomeListParser;
import com.evdeto.data.model.live.LivePermitParser;
import com.evdeto.data.model.live.RoomCreateParser;
import com.evdeto.data.model.live.RoomInfoParser;
import com.evdeto.data.model.live.ViewerListParser;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface RoomApi {

    @FormUrlEncoded
    @POST("room/Create.html")
    Observable<Result<RoomCreateParser>> createRoom(@Field("city") String city, @Field("tags") String tags);

    @FormUrlEncoded
    @POST("room/End.html")
    Observable<Result<EndLiveParser>> endLive(@Field("roomId") String roomId);

    /**
     * pageNo and pageSize travel as strings, so callers format the page numbers themselves.
     */
    @FormUrlEncoded
    @POST("room/HomeList.html")
    Observable<Result<HomeListParser>> homeList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * Sends the room's hls, rtmp and flv play addresses and its stream id back to the server; the
     * reply is parsed only as the plain SuperParser.
     */
    @FormUrlEncoded
    @POST("room/ReturnInfo.html")
    Observable<Result<SuperParser>> returnInfo(@Field("roomId") String roomId, @Field("hlsUrl") String hlsUrl, @Field("rtmpUrl") String rtmpUrl, @Field("flvUrl") String flvUrl, @Field("streamId") String streamId);

    @FormUrlEncoded
    @POST("room/Enter.html")
    Observable<Result<EnterLiveParser>> enterLive(@Field("roomId") String roomId);

    /**
     * status is passed through as given; nothing here checks its value.
     */
    @FormUrlEncoded
    @POST("room/PauseResume.html")
    Observable<Result<SuperParser>> pauseResume(@Field("roomId") String roomId, @Field("status") String status);

    @FormUrlEncoded
    @POST("room/ViewerList.html")
    Observable<Result<ViewerListParser>> viewerList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("room/Exit.html")
    Observable<Result<SuperParser>> exitLive(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("room/Like.html")
    Observable<Result<SuperParser>> likeLive(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("room/RoomInfo.html")
    Observable<Result<RoomInfoParser>> roomInfo(@Field("roomId") String roomId);

    /**
     * The only GET in this interface; it takes no arguments and sends no form body.
     */
    @GET("room/LivePermit.html")
    Observable<Result<LivePermitParser>> livePermit();
}
