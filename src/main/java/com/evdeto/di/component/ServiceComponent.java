/*
 * Builds the per-Service provider graph from a ServiceModule and a DataSourceModule, and keeps the
 * AppComponent it was built from. None of its providers is wrapped in DoubleCheck, so each get
 * calls its factory again. The Context provider feeds the Navigator, ContextHolder and
 * ApiTransformers providers, and ContextHolder also feeds ApiTransformers. The constructor
 * therefore assigns contextProvider first and apiTransformersProvider last.
 */
package com.evdeto.di.component;

import android.content.Context;

import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.di.ApiTransformersFactory;
import com.evdeto.di.ContextFactory;
import com.evdeto.di.ContextHolderFactory;
import com.evdeto.di.DataSourceModule;
import com.evdeto.di.NavigatorFactory;
import com.evdeto.di.ServiceFactory;
import com.evdeto.di.ServiceModule;
import com.evdeto.ui.base.BaseService;
import com.evdeto.ui.misc.Navigator;

import javax.inject.Provider;

/**
 * The per-Service graph: the AppComponent's bindings plus the service, its base Context, a
 * new-task Navigator, the ContextHolder and ApiTransformers. Built by ServiceComponentBuilder.
 */
public final class ServiceComponent {
  private final AppComponent app;
  private final Provider<BaseService> serviceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ContextHolder> contextHolderProvider;
  private final Provider<ApiTransformers> apiTransformersProvider;

  /**
   * Package-private: ServiceComponentBuilder calls it only after checking that none of the three
   * arguments is null.
   */
  ServiceComponent(AppComponent app, ServiceModule serviceModule, DataSourceModule dataSourceModule) {
    this.app = app;
    this.serviceProvider = ServiceFactory.create(serviceModule);
    this.contextProvider = ContextFactory.create(serviceModule);
    this.navigatorProvider = NavigatorFactory.create(serviceModule, contextProvider);
    this.contextHolderProvider = ContextHolderFactory.create(dataSourceModule, contextProvider);
    this.apiTransformersProvider =
        ApiTransformersFactory.create(dataSourceModule, contextProvider, contextHolderProvider);
  }
}
