/*
 * Injects a LiveFragment with a single dependency: after the BaseFragment injector fills the
 * inherited fields, the Navigator provider supplies navigator.
 */
package com.evdeto.ui.module.home;

import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveFragmentMembersInjector implements MembersInjector<LiveFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<Navigator> navigatorProvider;

  public LiveFragmentMembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<Navigator> navigatorProvider) {
    // The asserts are skipped unless assertions are enabled, so a null navigator provider would
    // fail only at injection time.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    // A null fragment fails here with a NullPointerException before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
  }

  public static MembersInjector<LiveFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<Navigator> navigatorProvider) {
    return new LiveFragmentMembersInjector(baseInjector, navigatorProvider);
  }
}
