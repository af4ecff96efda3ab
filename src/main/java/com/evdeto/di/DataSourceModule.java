/*
 * Builds the data-layer helpers: a ContextHolder around a Context and an ApiTransformers that
 * receives the Context, that holder and the CompositeSubscription given to the module.
 */
package com.evdeto.di;

import android.content.Context;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import rx.subscriptions.CompositeSubscription;

public class DataSourceModule {

    /**
     * One CompositeSubscription shared by every ApiTransformers this module creates.
     */
    CompositeSubscription subscriptions;
    public DataSourceModule(CompositeSubscription subscriptions){

        this.subscriptions=subscriptions;
    }
    ApiTransformers createApiTransformers(Context context, ContextHolder contextHolder){
        // Each call creates a new ApiTransformers, but all of them receive the same subscriptions
        // object.
        return new ApiTransformers(context,contextHolder,subscriptions);
    }
    ContextHolder createContextHolder(Context context){
        // A new ContextHolder per call.
        return new ContextHolder(context);
    }


}
