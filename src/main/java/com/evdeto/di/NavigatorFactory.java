/*
 * Builds a Navigator for a service by passing the Context from its Provider into
 * ServiceModule.createNavigator. The provider and module are both called on each get(), so callers
 * receive a new Navigator each time unless a scope elsewhere caches it.
 */
package com.evdeto.di;

import android.content.Context;
import com.evdeto.ui.misc.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<Navigator> {
  private final ServiceModule module;
  /**
   * Resolved inside every get(); with ServiceModule it yields the service's base context.
   */
  private final Provider<Context> contextProvider;

  public NavigatorFactory(ServiceModule module, Provider<Context> contextProvider) {  

    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Navigator get() {  
    Navigator navigator = module.createNavigator(contextProvider.get());
    // A null Navigator is rejected at once instead of being injected.
    if (navigator == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return navigator;
  }

  public static Factory<Navigator> create(ServiceModule module, Provider<Context> contextProvider) {  
    return new NavigatorFactory(module, contextProvider);
  }
}
