/*
 * Builds the app's single React Native host and starts the process-wide services. The host's
 * package list decides which native modules JS can reach, and onCreate wires lifecycle recording
 * and Flipper before any activity runs.
 */
package com.velvetro.velvetro;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.velvetro.ReactNativeFlipper;
import com.velvetro.velvetro.lifecycle.LifecycleManager;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // FPPackage is the only package listed, so every native module that JS reaches comes from
      // it.
      return Arrays.asList(new FPPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Registered before any activity starts, so every activity's lifecycle is recorded.
    registerActivityLifecycleCallbacks(LifecycleManager.getShared());
    // Uses the same host instance that getReactNativeHost returns, so Flipper sees the app's own
    // instance manager.
    ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }
}
