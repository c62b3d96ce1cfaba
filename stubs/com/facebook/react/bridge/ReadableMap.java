// Stand-in for React Native's ReadableMap (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.Map;

/** A JS object as Java reads it. */
public interface ReadableMap {
  boolean hasKey(String name);

  ReadableType getType(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  String getString(String name);

  ReadableMap getMap(String name);

  Iterator<Map.Entry<String, Object>> getEntryIterator();
}
