/*
 * Lets Dagger obtain the Activity's Context from ActivityModule.getContext, asking the module anew
 * on every get() with no caching.
 */
package com.evdeto.di;

import android.content.Context;
import dagger.internal.Factory;

public final class ActivityContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context context = module.getContext();
    // A null Context fails here at get() time instead of reaching an injected field.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ActivityModule module) {  
    return new ActivityContextFactory(module);
  }
}
