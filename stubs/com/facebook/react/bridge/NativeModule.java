// Stand-in for React Native's NativeModule (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

/** A Java module that JS reaches by its name. */
public interface NativeModule {
  String getName();
}
