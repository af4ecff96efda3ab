/*
 * Builds a Navigator for an Activity by passing the Activity from its Provider into
 * ActivityModule.provideNavigator. Both the provider and the module are consulted on each get(),
 * so whether callers share one Navigator depends on how the module and any scope treat repeated
 * calls.
 */
package com.evdeto.di;

import android.app.Activity;
import com.evdeto.ui.misc.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityNavigatorFactory implements Factory<Navigator> {
  private final ActivityModule module;
  /**
   * Queried inside every get(), so the Activity is resolved when the Navigator is requested, not
   * when this factory is built.
   */
  private final Provider<Activity> activityProvider;

  public ActivityNavigatorFactory(ActivityModule module, Provider<Activity> activityProvider) {  

    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigator get() {  
    Navigator navigator = module.provideNavigator(activityProvider.get());
    // A null result is turned into an immediate exception so it never reaches injected fields.
    if (navigator == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return navigator;
  }

  public static Factory<Navigator> create(ActivityModule module, Provider<Activity> activityProvider) {  
    return new ActivityNavigatorFactory(module, activityProvider);
  }
}
