// Stand-in for React Native's Promise (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

/** Settles a JS call's promise; the caller that plays JS supplies it. */
public interface Promise {
  void resolve(Object value);

  void reject(Throwable throwable);
}
