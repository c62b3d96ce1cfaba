/*
 * Offers a static initialization hook that ignores its context and instance manager and returns
 * immediately.
 */
package com.velvetro;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
