/*
 * Dagger members injector that sets FollowListAdapter's navigator field. injectMembers runs the
 * BaseAdapter injector first and then assigns navigatorProvider.get(). A null instance throws
 * NullPointerException instead of being skipped.
 */
package com.evdeto.ui.module.home.adapter;

import android.widget.BaseAdapter;

import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowListAdapterMembersInjector implements MembersInjector<FollowListAdapter> {
  private final MembersInjector<BaseAdapter> membersInjector;
  private final Provider<Navigator> navigatorProvider;

  public FollowListAdapterMembersInjector(MembersInjector<BaseAdapter> membersInjector,
      Provider<Navigator> navigatorProvider) {  
    // These asserts check for null only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(FollowListAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<FollowListAdapter> create(
      MembersInjector<BaseAdapter> membersInjector,
      Provider<Navigator> navigatorProvider) {  
    return new FollowListAdapterMembersInjector(membersInjector, navigatorProvider);
  }
}
