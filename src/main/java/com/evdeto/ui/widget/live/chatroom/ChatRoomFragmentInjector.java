/*
 * Performs member injection for ChatRoomFragment: a Dagger component builds this object through
 * create with the BaseFragment injector and three providers, then passes each fragment to
 * injectMembers or injectFragment. injectFragment first runs the parent injector, then asks each
 * provider for a value and writes it straight into the fragment's fields, so those fields must
 * stay non-private and in this package. The providers are asked again on every injection, so each
 * fragment gets whatever a provider yields at that moment.
 */
package com.evdeto.ui.widget.live.chatroom;

import com.evdeto.data.api.SystemApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseFragment;

/**
 * Fills chatApi, rxTransformers and roomId (the livingRoomId preference, used as the chat-room id)
 * on ChatRoomFragment, after the BaseFragment members.
 */
public final class ChatRoomFragmentInjector implements dagger.MembersInjector {
  @Override
  public void injectMembers(Object arg) {
    // A null argument passes this cast and is then rejected by injectFragment's null check, while
    // an object of any other type fails here with a ClassCastException.
    injectFragment((ChatRoomFragment) arg);
  }
  private final dagger.MembersInjector<BaseFragment> parentInjector;
  private final javax.inject.Provider<SystemApi> apiProvider;
  private final javax.inject.Provider<ApiTransformers> rxProvider;
  private final javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored anyway
   * and fails later, at injection time.
   */
  public ChatRoomFragmentInjector(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<SystemApi> apiProvider,
      javax.inject.Provider<ApiTransformers> rxProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert rxProvider != null;
    this.rxProvider = rxProvider;
    assert livingRoomIdProvider != null;
    this.livingRoomIdProvider = livingRoomIdProvider;
  }

  public void injectFragment(ChatRoomFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members first, so the fragment's own fields are set last.
    parentInjector.injectMembers(instance);
    instance.chatApi = apiProvider.get();
    instance.rxTransformers = rxProvider.get();
    // The field receives the Preference object itself rather than its current string, so the
    // fragment reads the room id at the moment it needs it.
    instance.roomId = livingRoomIdProvider.get();
  }

  /**
   * Argument order must match the constructor's: parent, api, transformers, livingRoomId.
   */
  public static dagger.MembersInjector<ChatRoomFragment> create(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<SystemApi> apiProvider,
      javax.inject.Provider<ApiTransformers> rxProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider) {
    return new ChatRoomFragmentInjector(parentInjector, apiProvider, rxProvider, livingRoomIdProvider);
  }
}
