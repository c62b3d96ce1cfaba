// Stand-in for React Native's NativeViewHierarchyManager (see README): the JVM cannot load React
// Native's native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

/** Finds the native view of a React tag, which is the view's id, in the current activity. */
public class NativeViewHierarchyManager {
  private final ReactContext reactContext;

  public NativeViewHierarchyManager(ReactContext reactContext) {
    this.reactContext = reactContext;
  }

  public View resolveView(int tag) {
    Activity activity = reactContext.getCurrentActivity();
    View view = activity == null ? null : activity.getWindow().getDecorView().findViewById(tag);
    if (view == null) throw new IllegalArgumentException("No view with tag " + tag);
    return view;
  }
}
