/*
 * Fluent builder for ActivityComponent. Each setter rejects null at once with a
 * NullPointerException naming the argument, and returns the builder so calls can chain. build
 * throws IllegalStateException for the first unset input, checked in the order appComponent,
 * activityModule, dataSourceModule. Setters may be called in any order, and calling one again
 * replaces its value. Each build call makes a new component from the current values.
 */
package com.evdeto.di.component;

import com.evdeto.di.ActivityModule;
import com.evdeto.di.DataSourceModule;

/**
 * Collects the AppComponent and the two per-Activity modules, then builds an ActivityComponent.
 */
public final class ActivityComponentBuilder {
  private AppComponent appComponent;
  private ActivityModule activityModule;
  private DataSourceModule dataSourceModule;

  /**
   * Private, so instances come only from builder().
   */
  private ActivityComponentBuilder() {
  }

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  public ActivityComponentBuilder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
    if (activityModule == null) {
      throw new NullPointerException("activityModule");
    }
    this.activityModule = activityModule;
    return this;
  }

  public ActivityComponentBuilder dataSourceModule(DataSourceModule dataSourceModule) {
    if (dataSourceModule == null) {
      throw new NullPointerException("dataSourceModule");
    }
    this.dataSourceModule = dataSourceModule;
    return this;
  }

  public ActivityComponent build() {
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    if (activityModule == null) {
      throw new IllegalStateException("activityModule must be set");
    }
    if (dataSourceModule == null) {
      throw new IllegalStateException("dataSourceModule must be set");
    }
    return new ActivityComponent(appComponent, activityModule, dataSourceModule);
  }
}
