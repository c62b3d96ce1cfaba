/*
 * Gives the test window rounded corners the way the display would, then checks that JS can read
 * the four radii and that a listener gets one layout-change event per real change, tagged with its
 * subscription id. A second test checks that zero radii come back when the decor view has no
 * window yet.
 */
package com.velvetro.velvetro.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.InsetsController;
import android.view.InsetsState;
import android.view.RoundedCorner;
import android.view.RoundedCorners;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.velvetro.velvetro.JsSide;
import com.velvetro.velvetro.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsModuleTest {
  private static final String MODULE = "FPWindowInsetsModule";

  /** Gives the window rounded corners of these radii, as the display would, then lays it out. */
  private static void roundCorners(View decorView, int top, int bottom) {
    int width = decorView.getWidth();
    int height = decorView.getHeight();
    // The corners are fed through the view root's insets controller, so the decor view must
    // already be attached.
    InsetsController controller = decorView.getViewRootImpl().getInsetsController();
    InsetsState state = new InsetsState(controller.getState(), true);
    // Each corner's centre sits one radius in from both of its edges, for example top-right at
    // (width - top, top).
    state.setRoundedCorners(new RoundedCorners(
        new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, top, top, top),
        new RoundedCorner(RoundedCorner.POSITION_TOP_RIGHT, top, width - top, top),
        new RoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT, bottom, width - bottom, height - bottom),
        new RoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT, bottom, bottom, height - bottom)));
    // Hands the new state to the controller as a display change would. The layout and the idle let
    // the change reach the listeners.
    controller.onStateChanged(state);
    decorView.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static ReadableMap windowInsets(WindowInsetsModule module) throws Exception {
    JsSide.JsPromise promise = new JsSide.JsPromise();
    module.getWindowInsets(promise);
    return (ReadableMap) promise.await();
  }

  @Test
  public void jsReadsTheCornersAndHearsTheirChanges() throws Exception {
    Activity activity = JsSide.launch().get();
    View decorView = activity.getWindow().getDecorView();
    WindowInsetsModule module = JsSide.react().getNativeModule(WindowInsetsModule.class);
    // 30 for both top corners and 40 for both bottom corners.
    roundCorners(decorView, 30, 40);
    ReadableMap insets = windowInsets(module);
    assertEquals(30, insets.getInt("topLeftRadius"));
    assertEquals(30, insets.getInt("topRightRadius"));
    assertEquals(40, insets.getInt("bottomLeftRadius"));
    assertEquals(40, insets.getInt("bottomRightRadius"));

    // The id passed here comes back as subscriptionId in each event.
    module.addListener(7);
    roundCorners(decorView, 12, 20);
    // The same radii again send nothing.
    decorView.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
    // The change to 12 and 20 sends one event, and the repeated layout with the same radii sends
    // none.
    assertEquals(List.of("EVENT_LAYOUT_CHANGE"), JsSide.events(MODULE));
    ReadableMap params = JsSide.lastParams(MODULE, "EVENT_LAYOUT_CHANGE");
    assertEquals(7, params.getInt("subscriptionId"));
    assertEquals(12, params.getMap("insets").getInt("topRightRadius"));
    assertEquals(20, params.getMap("insets").getInt("bottomLeftRadius"));

    module.removeListener(7);
    // After removeListener, a real change sends nothing, so the count stays at 1.
    roundCorners(decorView, 5, 5);
    assertEquals(1, JsSide.events(MODULE).size());
  }

  @Test
  public void aWindowNotYetAttachedGivesZeroRadii() throws Exception {
    // Resumed, so React knows the activity, but not yet made visible: no window holds the decor view.
    Robolectric.buildActivity(MainActivity.class).create().start().resume();
    ReadableMap insets = windowInsets(JsSide.react().getNativeModule(WindowInsetsModule.class));
    // Both checked corners read 0.
    assertEquals(0, insets.getInt("topLeftRadius"));
    assertEquals(0, insets.getInt("bottomRightRadius"));
  }
}
