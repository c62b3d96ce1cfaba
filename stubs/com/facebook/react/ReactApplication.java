// Stand-in for React Native's ReactApplication (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react;

/** The application that holds the React Native host. */
public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
