// Stand-in for React Native's ReadableType (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

/** The JS type of a map's value. */
public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map
}
