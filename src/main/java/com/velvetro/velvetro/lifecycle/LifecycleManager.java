/*
 * Tracks each activity's latest lifecycle event in static maps and forwards every lifecycle
 * callback to listeners held by weak reference. onActivityCreated assigns an id, the later
 * callbacks record their event under that id and then fan out to the live receivers, and
 * onActivityDestroyed drops the activity after notifying. getActivityState reads these maps and
 * reports ON_DESTROY for any activity it does not know.
 */
package com.velvetro.velvetro.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
  private static LifecycleManager sharedInstance;

  /**
   * The next id to hand out; ids start at 0 and are not reused after an activity is unregistered.
   */
  private static int currentActivityId = 0;
  private static Map<Integer, Activity> activityIds = new HashMap<>();
  private static Map<Integer, Lifecycle.Event> activityEvents = new HashMap<>();

  // Weak references so that receivers can still be garbage collected
  private List<WeakReference<Receiver>> eventReceivers = new ArrayList<>();

  public interface Receiver {
    void onActivityCreated(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityDestroyed(Activity activity);
  }

  private LifecycleManager() {}

  public static LifecycleManager getShared() {
    if (sharedInstance == null) {
      sharedInstance = new LifecycleManager();
    }

    return sharedInstance;
  }

  /**
   * Linear scan that matches by identity rather than equals; returns null when the activity was
   * never registered or has already been destroyed.
   */
  public static Integer getActivityId(Activity activity) {
    for (Map.Entry<Integer, Activity> entry : activityIds.entrySet()) {
      if (entry.getValue() == activity) {
        return entry.getKey();
      }
    }

    return null;
  }

  /**
   * A second call for the same activity returns its existing id instead of adding a duplicate
   * entry.
   */
  private static Integer registerActivity(Activity activity) {
    // Check if we've already registered it
    Integer id = getActivityId(activity);
    if (id != null) return id;

    id = currentActivityId++;
    activityIds.put(id, activity);

    return id;
  }

  private static void unregisterActivity(Integer activityId) {
    if (activityId != null) {
      activityIds.remove(activityId);
      activityEvents.remove(activityId);
    }
  }

  private static void unregisterActivity(Activity activity) {
    unregisterActivity(getActivityId(activity));
  }

  /**
   * An activity missing from either map counts as destroyed, so callers never get null.
   */
  public static Lifecycle.Event getActivityState(Activity activity) {
    Integer id = getActivityId(activity);

    if (id == null) {
      return Lifecycle.Event.ON_DESTROY;
    } else {
      Lifecycle.Event state = activityEvents.get(id);
      return state == null ? Lifecycle.Event.ON_DESTROY : state;
    }
  }

  private List<Receiver> getReceivers() {
    List<Receiver> result = new ArrayList<>();

    // Walks backwards so that removing a cleared reference at i does not shift entries not yet
    // visited; as a result, receivers come back, and are notified, newest registration first.
    for (int i = eventReceivers.size() - 1; i >= 0; i--) {
      Receiver receiver = eventReceivers.get(i).get();

      if (receiver == null) {
        // Drop references whose receiver has been collected
        eventReceivers.remove(i);
      } else {
        result.add(receiver);
      }
    }

    return result;
  }

  /**
   * There is no duplicate check, so registering the same receiver twice makes it get each callback
   * twice. Only a weak reference is kept, so the caller must hold its own strong reference for
   * callbacks to continue.
   */
  public void registerReceiver(Receiver receiver) {
    eventReceivers.add(new WeakReference<>(receiver));
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Integer id = registerActivity(activity);
    activityEvents.put(id, Lifecycle.Event.ON_CREATE);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityCreated(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Integer id = getActivityId(activity);
    // Activities created before this listener was attached have no id, so their state is not
    // tracked, but receivers are still notified.
    if (id != null) activityEvents.put(id, Lifecycle.Event.ON_START);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityStarted(activity);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Integer id = getActivityId(activity);
    if (id != null) activityEvents.put(id, Lifecycle.Event.ON_RESUME);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityResumed(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Integer id = getActivityId(activity);
    if (id != null) activityEvents.put(id, Lifecycle.Event.ON_PAUSE);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityPaused(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Integer id = getActivityId(activity);
    if (id != null) activityEvents.put(id, Lifecycle.Event.ON_STOP);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityStopped(activity);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Integer id = getActivityId(activity);
    if (id != null) activityEvents.put(id, Lifecycle.Event.ON_DESTROY);

    for (Receiver receiver : getReceivers()) {
      receiver.onActivityDestroyed(activity);
    }

    // Runs after the receivers, so during their callback they still see the activity's id and its
    // ON_DESTROY state.
    unregisterActivity(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // We do nothing with it
  }
}
