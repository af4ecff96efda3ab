/*
 * Supplies an Android Context from ServiceModule as a Dagger Factory, querying the module on every
 * get call.
 */
package com.evdeto.di;

import android.content.Context;
import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  private final ServiceModule module;

  public ContextFactory(ServiceModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context context = module.getContext();
    // Null is rejected here, so callers of get never receive a null Context and see a
    // NullPointerException instead.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ServiceModule module) {  
    return new ContextFactory(module);
  }
}
