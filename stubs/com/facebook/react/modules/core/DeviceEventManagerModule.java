// Stand-in for React Native's DeviceEventManagerModule (see README): the JVM cannot load React
// Native's native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.modules.core;

/** Holds the JS module that receives device events. */
public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /** The JS side's event emitter: each call reaches JS's listeners for that event name. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
