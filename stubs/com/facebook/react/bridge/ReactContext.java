// Stand-in for React Native's ReactContext (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application's context as React sees it: its native modules, its current activity and the
 * JS side. JS gets each event that a module emits; here they are kept in order, for the caller
 * that plays JS to read through getEmittedEvents.
 */
public class ReactContext extends ContextWrapper {
  /** One event as JS receives it: its name and its payload. */
  public record JSEvent(String name, Object data) {}

  private final List<NativeModule> nativeModules = new ArrayList<>();
  private final List<JSEvent> emittedEvents = Collections.synchronizedList(new ArrayList<>());
  private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
      (eventName, data) -> emittedEvents.add(new JSEvent(eventName, data));
  private WeakReference<Activity> currentActivity = new WeakReference<>(null);

  public ReactContext(Context base) {
    super(base);
  }

  public void addNativeModules(List<NativeModule> modules) {
    nativeModules.addAll(modules);
  }

  public Activity getCurrentActivity() {
    return currentActivity.get();
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }

  /** The module of that class, or null when no package gave one. */
  public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
    for (NativeModule module : nativeModules) {
      if (moduleClass.isInstance(module)) return moduleClass.cast(module);
    }
    return null;
  }

  /** Only the device event emitter is served: the one JS module that the app calls. */
  public <T> T getJSModule(Class<T> moduleClass) {
    if (moduleClass != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
      throw new IllegalArgumentException("No JS module " + moduleClass.getName());
    }
    return moduleClass.cast(eventEmitter);
  }

  public List<JSEvent> getEmittedEvents() {
    synchronized (emittedEvents) {
      return new ArrayList<>(emittedEvents);
    }
  }
}
