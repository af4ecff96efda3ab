/*
 * Supplies the BaseService held by a ServiceModule to the Dagger graph, asking the module on every
 * get() and rejecting a null service at once.
 */
package com.evdeto.di;

import com.evdeto.ui.base.BaseService;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<BaseService> {
  private final ServiceModule module;

  public ServiceFactory(ServiceModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public BaseService get() {  
    BaseService service = module.getService();
    // A module built with a null service fails here, at the first injection.
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<BaseService> create(ServiceModule module) {  
    return new ServiceFactory(module);
  }
}
