/*
 * Fans out activity lifecycle events to callbacks grouped by activity class name. register and
 * unregister key a callback by the class name of the context they are given. Each lifecycle method
 * looks up the name of the activity's class and calls the matching method on every callback in
 * that set. A callback therefore hears from every instance of that activity class. One registered
 * with a context whose class differs from the activity's, such as a wrapper, is never reached.
 */
package com.evdeto.ui.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

  /**
   * Each value is a HashSet, so a callback is stored once however often it is registered, and
   * calls reach the set in no fixed order.
   */
  private Map<String ,Set<Application.ActivityLifecycleCallbacks>> callbacksByClass = new HashMap<>();

  /**
   * Register a lifecycle callback for activities of the given context's class.
   *
   * @param context The context whose class keys the callback
   * @param callback The lifecycle callback
   */
  public void register(Context context, Application.ActivityLifecycleCallbacks callback) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(context.getClass().getName());
    if(callbacks == null){
      callbacks = new HashSet<>();
    }
    callbacks.add(callback);
    // When a set already existed this puts the same set back; the first time it stores the new
    // one.
    synchronized (callbacksByClass) {
      callbacksByClass.put(context.getClass().getName(),callbacks);
    }
  }

  /**
   * Unregister a lifecycle callback for activities of the given context's class.
   *
   * @param context The context whose class keys the callback
   * @param callback The lifecycle callback
   */
  public void unregister(Context context, Application.ActivityLifecycleCallbacks callback) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(context.getClass().getName());
    // The emptied set stays in the map, so later events find it and loop zero times.
    if(callbacks != null)
      callbacks.remove(callback);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if (callbacks != null) {
      // A callback that registers or unregisters for the same class during this loop changes the
      // set being iterated, which its iterator reports with ConcurrentModificationException.
      for(Application.ActivityLifecycleCallbacks callback:callbacks){
        callback.onActivityCreated(activity, savedInstanceState);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Same lookup and fan-out as onActivityCreated, for the started event; the methods below
    // repeat it for each remaining event.
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivityStarted(activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivityResumed(activity);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivityPaused(activity);
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivityStopped(activity);
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivitySaveInstanceState(activity,outState);
      }
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Set<Application.ActivityLifecycleCallbacks> callbacks = callbacksByClass.get(activity.getClass().getName());
    if(callbacks != null){
      for(Application.ActivityLifecycleCallbacks callback :callbacks){
        callback.onActivityDestroyed(activity);
      }
    }
  }
}
