// Stand-in for React Native's ReactInstanceManager (see README): the JVM cannot load React
// Native's native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * Builds the React context with every package's native modules, and tells it which activity is
 * current as the React activity resumes and is destroyed.
 */
public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;

  public ReactInstanceManager(Application application, List<ReactPackage> packages) {
    reactContext = new ReactApplicationContext(application);
    for (ReactPackage reactPackage : packages) {
      reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
    }
  }

  public ReactContext getCurrentReactContext() {
    return reactContext;
  }

  public void onHostResume(Activity activity) {
    reactContext.setCurrentActivity(activity);
  }

  public void onHostPause(Activity activity) {
    // The paused activity stays current until another resumes or it is destroyed.
  }

  public void onHostDestroy(Activity activity) {
    if (reactContext.getCurrentActivity() == activity) {
      reactContext.setCurrentActivity(null);
    }
  }
}
