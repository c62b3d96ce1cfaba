/*
 * Supplies React Native JavaScript with one constant, whose value is written into the code.
 */
package com.velvetro.velvetro.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Exposes the build flavor to JS via NativeModules.EnvironmentConfig.FLAVOR.
 */
class EnvironmentConfigModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "EnvironmentConfig"

  override fun getConstants(): Map<String, Any> {
    // A literal, not build configuration, so every build reports this same flavor.
    return hashMapOf("FLAVOR" to "velvetro")
  }
}
