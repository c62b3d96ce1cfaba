/*
 * Relays activity lifecycle, leave-hint and screen on/off signals to JavaScript as events emitted
 * under this module's name. The constructor registers a broadcast receiver for screen on and off
 * and subscribes the module to the shared LifecycleManager, whose callbacks arrive on the Receiver
 * methods. Each of those callbacks emits only when the activity passed in is the one React
 * currently holds, so signals for other activities are dropped. Leave hints arrive through the
 * static forwardOnActivityLeaveHint, which looks up the live module from a ReactInstanceManager.
 * JavaScript can also query the present state on demand or send the task to the background.
 */
package com.velvetro.velvetro.modules;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.lifecycle.LifecycleManager;
import com.velvetro.velvetro.utils.ReactUtils;

import javax.annotation.Nonnull;

@ReactModule(name = LifecycleModule.REACT_CLASS)
public class LifecycleModule extends ReactContextBaseJavaModule implements LifecycleManager.Receiver {
  public static final String REACT_CLASS = "FPLifecycleModule";

  private final ReactApplicationContext context;
  /**
   * Receiver registered in the constructor for the screen on and off broadcasts; its callbacks
   * emit through this module.
   */
  private final BroadcastReceiver screenReceiver;
  private static final String EVENT_ACTIVITY_CHANGE = "LIFECYCLE_ACTIVITY_CHANGE";
  private static final String EVENT_ACTIVITY_LEAVE_HINT = "LIFECYCLE_ACTIVITY_LEAVE_HINT";
  private static final String EVENT_SCREEN_ON = "LIFECYCLE_SCREEN_ON";
  private static final String EVENT_SCREEN_OFF = "LIFECYCLE_SCREEN_OFF";

  @Override @Nonnull
  public String getName() {
    return REACT_CLASS;
  }

  public LifecycleModule(ReactApplicationContext reactContext) {
    super(reactContext);
    context = reactContext;

    // Create and install a broadcast listener for screen on/off events
    IntentFilter screenIntentFilter = new IntentFilter();
    screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);

    screenReceiver = new ScreenBroadcastReceiver();
    context.registerReceiver(screenReceiver, screenIntentFilter);

    LifecycleManager.getShared().registerReceiver(this);
  }

  private void emit(String eventName, WritableMap data) {
    ReactUtils.emitEvent(context, REACT_CLASS, eventName, data);
  }

  private void emit(String eventName) {
    ReactUtils.emitEvent(context, REACT_CLASS, eventName);
  }

  @ReactMethod
  public void moveTaskToBack() {
    // With no current activity the call does nothing. Passing true lets the task move back even
    // when this activity is not the root of its task.
    Activity activity = context.getCurrentActivity();
    if (activity != null) {
      activity.moveTaskToBack(true);
    }
  }

  private String getCurrentLifecycleState() {
    // Reports the current activity's state as the enum constant name, for example "ON_RESUME".
    return LifecycleManager.getActivityState(context.getCurrentActivity()).name();
  }

  @ReactMethod
  public void getLastLifecycleEvent(Promise promise) {
    // Resolves right away from the activity's present state, so a caller that subscribed late can
    // catch up without waiting for the next event.
    promise.resolve(getCurrentLifecycleState());
  }

  // Activity event handling

  private void emitActivityChanged(Lifecycle.Event eventName) {
    // The payload is a single lifecycleEventName entry, so ON_PAUSE is sent as "ON_PAUSE" under
    // the LIFECYCLE_ACTIVITY_CHANGE event.
    WritableMap data = new WritableNativeMap();
    data.putString("lifecycleEventName", eventName.name());
    emit(EVENT_ACTIVITY_CHANGE, data);
  }

  @Override
  public void onActivityCreated(Activity activity) {
    // An identity comparison with React's current activity filters out callbacks for other
    // activities. The same check guards each of the lifecycle callbacks below.
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_CREATE);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_START);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_RESUME);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_PAUSE);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_STOP);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      emitActivityChanged(Lifecycle.Event.ON_DESTROY);
    }
  }

  public void onActivityLeaveHint(Activity activity) {
    Activity current = getCurrentActivity();
    if (activity == current) {
      // Sent with no payload, unlike the lifecycle change events.
      emit(EVENT_ACTIVITY_LEAVE_HINT);
    }
  }

  public static void forwardOnActivityLeaveHint(ReactInstanceManager manager, Activity activity) {
    // This is null when that React instance has no such module loaded, in which case the hint is
    // dropped.
    LifecycleModule module = ReactUtils.getModule(manager, LifecycleModule.class);
    if (module != null) {
      module.onActivityLeaveHint(activity);
    }
  }

  // Screen on/off event handling

  private class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the two actions from the constructor's filter are handled; any other action produces
      // no event.
      switch (intent.getAction()) {
        case Intent.ACTION_SCREEN_ON: emit(EVENT_SCREEN_ON); break;
        case Intent.ACTION_SCREEN_OFF: emit(EVENT_SCREEN_OFF); break;
      }
    }
  }
}
