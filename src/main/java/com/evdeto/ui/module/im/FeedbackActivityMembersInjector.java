/*
 * Built through create from the BaseActivity injector and two providers. Each injectMembers call
 * asks both providers for a value and writes it straight into the activity's package-visible
 * fields.
 */
package com.evdeto.ui.module.im;

import com.evdeto.data.api.ImApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects imApi and rxTransformers into FeedbackActivity after the BaseActivity members.
 * onCreate depends on both being set before initData.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<ImApi> imApiProvider;
  private final Provider<ApiTransformers> rxTransformersProvider;

  public FeedbackActivityMembersInjector(MembersInjector<BaseActivity> membersInjector,
      Provider<ImApi> imApiProvider,
      Provider<ApiTransformers> rxTransformersProvider) {  
    // These asserts reject null arguments only when assertions are enabled at runtime; otherwise a
    // null provider fails later, on the first injectMembers call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imApiProvider != null;
    this.imApiProvider = imApiProvider;
    assert rxTransformersProvider != null;
    this.rxTransformersProvider = rxTransformersProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {  
    // A null instance fails with a NullPointerException carrying a message instead of being
    // skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.imApi = imApiProvider.get();
    instance.rxTransformers = rxTransformersProvider.get();
  }

  public static MembersInjector<FeedbackActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ImApi> imApiProvider,
      Provider<ApiTransformers> rxTransformersProvider) {  
    // create only forwards to the constructor.
    return new FeedbackActivityMembersInjector(membersInjector, imApiProvider, rxTransformersProvider);
  }
}
