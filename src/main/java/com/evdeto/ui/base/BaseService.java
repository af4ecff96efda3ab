/*
 * Base service that, in onCreate, builds a ServiceComponent from the application's AppComponent, a
 * DataSourceModule wrapping this service's CompositeSubscription, and a ServiceModule for itself.
 * Work registered in that subscription group is ended when the service is destroyed.
 */
package com.evdeto.ui.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evdeto.AndroidApplication;
import com.evdeto.di.component.AppComponent;
import com.evdeto.di.component.ServiceComponent;
import com.evdeto.di.component.ServiceComponentBuilder;
import com.evdeto.di.DataSourceModule;
import com.evdeto.di.ServiceModule;

import rx.subscriptions.CompositeSubscription;

public class BaseService extends Service {

    private ServiceComponent serviceComponent;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServiceComponent();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects every bind request.
        return null;
    }

    private void initServiceComponent() {
        this.serviceComponent = ServiceComponentBuilder.builder()
                .appComponent(createAppComponent())
                .dataSourceModule(createSubscriptionModule())
                .serviceModule(new ServiceModule(this))
                .build();
    }
    /**
     * 生成AppComponent
     */
    protected AppComponent createAppComponent() {
        return AndroidApplication.getAppComponent();
    }
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    protected DataSourceModule createSubscriptionModule() {
        return new DataSourceModule(getSubscriptions());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes once and then nulls the field, so getSubscriptions returns null after
        // destruction.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
