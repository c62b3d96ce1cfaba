// Stand-in for React Native's Arguments (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

/** Makes the maps that cross to JS. */
public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableNativeMap();
  }
}
