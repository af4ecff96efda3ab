/*
 * Declares two Retrofit calls for the im endpoints: a GET for customer-care data and a form POST
 * that sends one pushId. Each reply comes wrapped in a Result on an Observable.
 */
package com.evdeto.data.api;

import com.evdeto.data.model.im.CustomerCareParser;
import com.evdeto.data.model.im.PushMsgParser;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface ImApi {

    @GET("im/CustomerCare.html")
    Observable<Result<CustomerCareParser>> customerCare();

    @FormUrlEncoded
    @POST("im/PushMsg.html")
    Observable<Result<PushMsgParser>> pushMsg(@Field("pushId") String pushId);

}
