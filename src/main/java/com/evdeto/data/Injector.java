/*
 * Static helpers that look up dependency components from an Android Context. The app-wide
 * component is reached through the application. An activity component is either taken from a
 * BaseActivity or built on demand for any other Activity.
 */
package com.evdeto.data;

import android.app.Activity;
import android.content.Context;

import com.evdeto.AndroidApplication;
import com.evdeto.di.component.ActivityComponent;
import com.evdeto.di.component.ActivityComponentBuilder;
import com.evdeto.di.component.AppComponent;
import com.evdeto.di.ActivityModule;
import com.evdeto.di.DataSourceModule;
import com.evdeto.ui.base.BaseActivity;

/**
 * 对所有components的统一管理，Activity等组件注入。
 */

public final class Injector {

    /**
     * 传入Context
     *
     * @param context 其Application必须是AndroidApplication
     */
    public static AppComponent getAppComponent(Context context) {
        // 确保Application是AndroidApplication
        AndroidApplication application = (AndroidApplication) context.getApplicationContext();
        // The cast above fails with ClassCastException unless the application is an
        // AndroidApplication; the returned component comes from a static accessor, not from that
        // instance.
        return AndroidApplication.getComponent();
    }

    /**
     * 传入activityContext
     *
     * @param context 必须是Activity
     */
    public static ActivityComponent getActivityComponent(Context context) {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getActivityComponent();
        }else if (context instanceof Activity) {
            // Other activities get a freshly built component on each call, with a DataSourceModule
            // given null.
            return ActivityComponentBuilder.builder()
                    .appComponent(getAppComponent(context))
                    .dataSourceModule(new DataSourceModule(null))
                    .activityModule(new ActivityModule((Activity) context))
                    .build();
        } else {
            // Non-activity contexts, such as the application itself, end here.
            throw new RuntimeException("Injector obtainActivityGraph参数context必须来自于Activity");
        }
    }
}
