/*
 * Snapshots whether an activity has window focus and is in picture-in-picture mode. Helpers take a
 * snapshot, compare two snapshots by value and turn one into a map for JavaScript. A null activity
 * or a null snapshot reads as both flags false.
 */
package com.velvetro.velvetro.modules;

import android.app.Activity;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class WindowFocusState {
  public boolean hasFocus = false;
  public boolean pipActive = false;

  private static boolean activityHasWindowFocus(Activity activity) {
    if (activity == null) return false;
    return activity.hasWindowFocus();
  }

  private static boolean activityIsPipActive(Activity activity) {
    if (activity == null) return false;
    return activity.isInPictureInPictureMode();
  }

  public static WindowFocusState fromActivity(Activity activity) {
    WindowFocusState ret = new WindowFocusState();

    ret.hasFocus = activityHasWindowFocus(activity);
    ret.pipActive = activityIsPipActive(activity);

    return ret;
  }

  public static boolean compare(WindowFocusState first, WindowFocusState second) {
    if (first == second) return true;
    // Two nulls already matched through the identity check above; exactly one null never matches.
    if (first == null || second == null) return false;

    return first.hasFocus == second.hasFocus && first.pipActive == second.pipActive;
  }

  public static WritableMap toJSON(WindowFocusState stateIn) {
    WritableMap ret = new WritableNativeMap();
    WindowFocusState state = stateIn;
    if (state == null) {
      // A null snapshot is reported as both flags false rather than as missing keys.
      state = new WindowFocusState();
    }

    ret.putBoolean("hasFocus", state.hasFocus);
    ret.putBoolean("pipActive", state.pipActive);

    return ret;
  }
}
