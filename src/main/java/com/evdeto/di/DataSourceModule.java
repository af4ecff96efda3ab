package com.evdeto.di;

import android.content.Context;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import rx.subscriptions.CompositeSubscription;

public class DataSourceModule {

    CompositeSubscription provider;
    public DataSourceModule(CompositeSubscription provider){

        this.provider=provider;
    }
    ApiTransformers createDataSource(Context context, ContextHolder store){
        return new ApiTransformers(context,store,provider);
    }
    ContextHolder createStore(Context context){
        return new ContextHolder(context);
    }


}
