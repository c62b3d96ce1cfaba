// Stand-in for React Native's ReactApplicationContext (see README): the JVM cannot load React
// Native's native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.bridge;

import android.content.Context;

/** The React context over the application. */
public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context) {
    super(context);
  }
}
