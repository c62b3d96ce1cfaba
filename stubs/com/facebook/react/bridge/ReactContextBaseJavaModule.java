// Stand-in for React Native's ReactContextBaseJavaModule (see README): the JVM cannot load React
// Native's native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/** A native module that holds its React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext reactContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  /** Constants that JS reads on the module; none unless a module gives them. */
  public Map<String, Object> getConstants() {
    return null;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return reactContext;
  }

  protected final Activity getCurrentActivity() {
    return reactContext.getCurrentActivity();
  }
}
