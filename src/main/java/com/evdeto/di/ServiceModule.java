/*
 * Exposes one BaseService to the graph, together with its base context and a Navigator built for
 * starting activities from that service.
 */
package com.evdeto.di;

import android.content.Context;
import android.content.Intent;
import com.evdeto.ui.base.BaseService;
import com.evdeto.ui.misc.Navigator;

public class ServiceModule {
    private final BaseService service;

    public ServiceModule(BaseService service) {
        this.service = service;
    }


    BaseService getService() {
        return service;
    }

    Context getContext() {
        // Uses the service's base context; this throws if the module was built with a null
        // service.
        return service.getBaseContext();
    }


    Navigator createNavigator(Context context) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // every Navigator made here carries it.
        return new Navigator(context).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
