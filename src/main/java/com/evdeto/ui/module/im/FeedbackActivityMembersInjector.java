package com.evdeto.ui.module.im;

import com.evdeto.data.api.ImApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects userService and requestParams into FeedbackActivity after the BaseActivity members.
 * onCreate depends on both being set before initData.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<ImApi> userServiceProvider;
  private final Provider<ApiTransformers> requestParamsProvider;

  public FeedbackActivityMembersInjector(MembersInjector<BaseActivity> membersInjector,
      Provider<ImApi> userServiceProvider,
      Provider<ApiTransformers> requestParamsProvider) {  
    // These null checks only run when the JVM has assertions enabled. Otherwise a null provider
    // fails later, at injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert requestParamsProvider != null;
    this.requestParamsProvider = requestParamsProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {  
    // A null activity fails right away rather than partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.userService = userServiceProvider.get();
    instance.requestParams = requestParamsProvider.get();
  }

  public static MembersInjector<FeedbackActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<ImApi> userServiceProvider,
      Provider<ApiTransformers> requestParamsProvider) {  
    return new FeedbackActivityMembersInjector(membersInjector, userServiceProvider, requestParamsProvider);
  }
}
