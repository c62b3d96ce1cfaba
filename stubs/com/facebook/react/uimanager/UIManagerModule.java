// Stand-in for React Native's UIManagerModule (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

/** The module that runs UI blocks against the native view hierarchy. */
public class UIManagerModule implements NativeModule {
  private final NativeViewHierarchyManager nativeViewHierarchyManager;

  public UIManagerModule(ReactContext reactContext) {
    nativeViewHierarchyManager = new NativeViewHierarchyManager(reactContext);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  public void addUIBlock(UIBlock block) {
    UiThreadUtil.runOnUiThread(() -> block.execute(nativeViewHierarchyManager));
  }
}
