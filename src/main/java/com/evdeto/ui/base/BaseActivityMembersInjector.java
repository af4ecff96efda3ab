/*
 * Fills the injected fields of a BaseActivity. injectMembers hands off to injectActivity, which
 * runs the AppCompatActivity injector first. It then assigns the content view factory, lifecycle
 * dispatcher and preferences, calling each provider's get() at that moment. The static create does
 * the same as the constructor.
 */
package com.evdeto.ui.base;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.evdeto.ui.ContentViewProvider;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> memberInjector;
  private final Provider<ContentViewProvider> contentViewProvider;
  private final Provider<ActivityLifecycleDispatcher> dispatcherProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  @Override
  public void injectMembers(BaseActivity instance) {
    injectActivity(instance);
  }

  public BaseActivityMembersInjector(
      MembersInjector<AppCompatActivity> memberInjector,
      Provider<ContentViewProvider> contentViewProvider,
      Provider<ActivityLifecycleDispatcher> dispatcherProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injection instead.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert contentViewProvider != null;
    this.contentViewProvider = contentViewProvider;

    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;

    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;

  }

  public void injectActivity(BaseActivity instance) {
    // A null target throws before any provider is asked, so no provider's get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the BaseActivity's own three fields.
    memberInjector.injectMembers(instance);
    // Whether each get() yields a new or a shared object is up to the binding behind the provider.
    instance.contentViewFactory = contentViewProvider.get();
    instance.lifecycleHelper = dispatcherProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> memberInjector,
      Provider<ContentViewProvider> contentViewProvider,
      Provider<ActivityLifecycleDispatcher> dispatcherProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new BaseActivityMembersInjector(
        memberInjector, contentViewProvider, dispatcherProvider, preferencesProvider );
  }
}
