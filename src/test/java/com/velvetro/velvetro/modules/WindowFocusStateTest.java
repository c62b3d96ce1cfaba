/*
 * Plain JUnit checks, without Robolectric, of WindowFocusState's comparison and of what it reads
 * when there is no activity and no state.
 */
package com.velvetro.velvetro.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.WritableMap;

import org.junit.Test;

public class WindowFocusStateTest {
  /**
   * Sets the two flags directly on a new instance.
   */
  private static WindowFocusState state(boolean hasFocus, boolean pipActive) {
    WindowFocusState state = new WindowFocusState();
    state.hasFocus = hasFocus;
    state.pipActive = pipActive;
    return state;
  }

  @Test
  public void comparesBothFlagsAndNulls() {
    assertTrue(WindowFocusState.compare(state(true, false), state(true, false)));
    assertFalse(WindowFocusState.compare(state(true, false), state(false, false)));
    assertFalse(WindowFocusState.compare(state(true, false), state(true, true)));
    // Two nulls compare equal, but a state against null does not.
    assertTrue(WindowFocusState.compare(null, null));
    assertFalse(WindowFocusState.compare(state(false, false), null));
  }

  @Test
  public void noActivityAndNoStateReadAsNeitherFocusedNorInPip() {
    // A null activity reads as neither focused nor in picture-in-picture.
    WindowFocusState state = WindowFocusState.fromActivity(null);
    assertFalse(state.hasFocus || state.pipActive);
    // Even a null state yields both keys, each false.
    WritableMap json = WindowFocusState.toJSON(null);
    assertFalse(json.getBoolean("hasFocus"));
    assertFalse(json.getBoolean("pipActive"));
  }
}
