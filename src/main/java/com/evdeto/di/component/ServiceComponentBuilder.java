/*
 * Fluent builder for ServiceComponent, in the same shape as ActivityComponentBuilder. Setters
 * throw NullPointerException with the argument's name on null and return the builder so calls
 * chain. build throws IllegalStateException for the first unset input, checked in the order
 * appComponent, serviceModule, dataSourceModule. A setter called twice keeps the last value, and
 * each build call makes a new component from the current values.
 */
package com.evdeto.di.component;

import com.evdeto.di.DataSourceModule;
import com.evdeto.di.ServiceModule;

/**
 * Collects the AppComponent, the ServiceModule and the DataSourceModule, then builds a
 * ServiceComponent.
 */
public final class ServiceComponentBuilder {
  private AppComponent appComponent;
  private ServiceModule serviceModule;
  private DataSourceModule dataSourceModule;

  /**
   * Private, so instances come only from builder().
   */
  private ServiceComponentBuilder() {
  }

  public static ServiceComponentBuilder builder() {
    return new ServiceComponentBuilder();
  }

  public ServiceComponentBuilder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  public ServiceComponentBuilder serviceModule(ServiceModule serviceModule) {
    if (serviceModule == null) {
      throw new NullPointerException("serviceModule");
    }
    this.serviceModule = serviceModule;
    return this;
  }

  public ServiceComponentBuilder dataSourceModule(DataSourceModule dataSourceModule) {
    if (dataSourceModule == null) {
      throw new NullPointerException("dataSourceModule");
    }
    this.dataSourceModule = dataSourceModule;
    return this;
  }

  public ServiceComponent build() {
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    if (serviceModule == null) {
      throw new IllegalStateException("serviceModule must be set");
    }
    if (dataSourceModule == null) {
      throw new IllegalStateException("dataSourceModule must be set");
    }
    return new ServiceComponent(appComponent, serviceModule, dataSourceModule);
  }
}
