/*
 * Supplies the Activity held by an ActivityModule to the Dagger graph, asking the module again on
 * every get() rather than caching the result.
 */
package com.evdeto.di;

import android.app.Activity;
import dagger.internal.Factory;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {  

    // The assert only runs when the JVM has assertions enabled, so a null module otherwise fails
    // later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {  
    Activity activity = module.getActivity();
    // A null Activity fails at the point of injection instead of reaching the caller.
    if (activity == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return activity;
  }

  public static Factory<Activity> create(ActivityModule module) {  
    return new ActivityFactory(module);
  }
}
