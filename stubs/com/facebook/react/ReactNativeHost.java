// Stand-in for React Native's ReactNativeHost (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the application's one React instance, made from the packages that it hands over. */
public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      reactInstanceManager = new ReactInstanceManager(application, getPackages());
    }
    return reactInstanceManager;
  }
}
