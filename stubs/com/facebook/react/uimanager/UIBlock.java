// Stand-in for React Native's UIBlock (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.uimanager;

/** Work that runs on the UI thread with the native view hierarchy. */
public interface UIBlock {
  void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
