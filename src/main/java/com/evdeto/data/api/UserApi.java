/*
 * Retrofit declarations for account, profile, search and follow calls. Login and logout sit beside
 * the relation endpoints, and every call returns an Observable of Result so the ApiTransformers
 * chains can split HTTP success from failure. Calls parsed as SuperParser carry only the common
 * reply fields.
 */
package com.evdeto.data.api;

import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.AnchorListParser;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.model.person.LoginParser;
import com.evdeto.data.model.person.RegisterParser;
import com.evdeto.data.model.person.RelationListParser;
import com.evdeto.data.model.person.SearchListParser;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface UserApi {

    @GET("user/Logout.html")
    Observable<Result<SuperParser>> logout();

    /**
     * The mobile argument is sent under the form field unionId, not under mobile.
     */
    @FormUrlEncoded
    @POST("user/Login.html")
    Observable<Result<LoginParser>> login(@Field("unionId") String mobile, @Field("password") String password);

    /**
     * As with login, mobile goes out as unionId; unionType, password and authCode follow as string
     * fields.
     */
    @FormUrlEncoded
    @POST("user/Register.html")
    Observable<Result<RegisterParser>> register(@Field("unionId") String mobile, @Field("unionType") String unionType, @Field("password") String password, @Field("authCode") String authCode);

    @FormUrlEncoded
    @POST("user/ModifyInfo.html")
    Observable<Result<SuperParser>> modifyInfo(@Field("username") String username, @Field("sex") String sex, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("user/HomeInfo.html")
    Observable<Result<HomeInfoParser>> homeInfo(@Field("userId") String userId);

    @GET("relation/Recommend.html")
    Observable<Result<AnchorListParser>> recommendList();

    /**
     * userIds is one string field, so a batch of ids must already be joined into a single string
     * by the caller.
     */
    @FormUrlEncoded
    @POST("relation/BatchFollow.html")
    Observable<Result<SuperParser>> batchFollow(@Field("userIds") String userIds);

    @FormUrlEncoded
    @POST("user/ApplyLive.html")
    Observable<Result<SuperParser>> applyLive(@Field("realname") String realname, @Field("mobilephone") String mobilephone);

    @FormUrlEncoded
    @POST("user/UserSearch.html")
    Observable<Result<SearchListParser>> searchUsers(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("content") String content);

    /**
     * Paged like the other list calls; userId picks whose relations are listed and type is passed
     * through unchanged.
     */
    @FormUrlEncoded
    @POST("relation/RelationList.html")
    Observable<Result<RelationListParser>> relationList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("userId") String userId, @Field("type") String type);

    @FormUrlEncoded
    @POST("relation/AddFollow.html")
    Observable<Result<SuperParser>> addFollow(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("relation/CancelFollow.html")
    Observable<Result<SuperParser>> cancelFollow(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/Report.html")
    Observable<Result<SuperParser>> report(@Field("contentId") String contentId, @Field("type") String type);

}
