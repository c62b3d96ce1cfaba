/*
 * Calls the window presentation module the way JS would and checks the effects on a launched
 * activity: focus and picture-in-picture changes become one event per distinct state; hiding the
 * status bar sets immersive flags and translucent bars; the cutout mode follows the given name.
 * PiP params, read back through PipShadowActivity, carry the aspect ratio and media buttons for
 * the playback state. The leave hint enters PiP only while it is enabled.
 */
package com.velvetro.velvetro.modules;

import static com.velvetro.velvetro.JsSide.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableMap;
import com.velvetro.velvetro.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PipShadowActivity.class)
public class WindowPresentationModuleTest {
  private static final String MODULE = "FPWindowPresentationModule";

  /**
   * Looks the module up again on each call from the current React context.
   */
  private static WindowPresentationModule module() {
    return JsSide.react().getNativeModule(WindowPresentationModule.class);
  }

  private static PictureInPictureParams pipParams(Activity activity) {
    // The cast works only because this class lists PipShadowActivity in its Config.
    return ((PipShadowActivity) Shadow.extract(activity)).lastParams;
  }

  private static List<String> titles(PictureInPictureParams params) {
    return params.getActions().stream().map(action -> action.getTitle().toString()).toList();
  }

  @Test
  public void focusStateAndItsChangesReachJs() throws Exception {
    ActivityController<? extends Activity> main = JsSide.launch();
    Activity activity = main.get();
    main.windowFocusChanged(true);
    JsSide.JsPromise promise = new JsSide.JsPromise();
    module().getFocusState(promise);
    ReadableMap state = (ReadableMap) promise.await();
    assertTrue(state.getBoolean("hasFocus"));
    assertFalse(state.getBoolean("pipActive"));

    // Focus is lost twice in a row, so the second call repeats the same state.
    main.windowFocusChanged(false);
    main.windowFocusChanged(false);
    module().enterPip(null);
    // Called by hand so that the PiP change reaches the code listening for it.
    activity.onPictureInPictureModeChanged(true, new Configuration());

    // Three events: focus gained, focus lost once (the repeat sends nothing), and PiP entered.
    assertEquals(3, JsSide.events(MODULE).size());
    ReadableMap last = JsSide.lastParams(MODULE, "WINDOW_PRESENTATION_FOCUS_CHANGED");
    assertFalse(last.getBoolean("hasFocus"));
    assertTrue(last.getBoolean("pipActive"));
  }

  @Test
  public void systemBarsAndCutoutFollowJs() {
    Activity activity = JsSide.launch().get();
    View decorView = activity.getWindow().getDecorView();
    int translucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

    module().setStatusBarVisible(false);
    module().setCutoutMode("MODE_ALWAYS");
    shadowOf(Looper.getMainLooper()).idle();
    // The flags expected while the status bar is hidden.
    int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    assertEquals(hidden, decorView.getSystemUiVisibility());
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, attributes.layoutInDisplayCutoutMode);
    // Hiding the bar also sets both translucent flags.
    assertEquals(translucent, attributes.flags & translucent);

    module().setStatusBarVisible(true);
    module().setCutoutMode("MODE_SHORT_EDGES");
    shadowOf(Looper.getMainLooper()).idle();
    // Showing the bar clears every UI flag and both translucent flags.
    assertEquals(0, decorView.getSystemUiVisibility());
    attributes = activity.getWindow().getAttributes();
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
    assertEquals(0, attributes.flags & translucent);
  }

  @Test
  public void enterPipWithAndWithoutAnAspect() {
    Activity activity = JsSide.launch().get();
    // An empty map enters PiP with no aspect ratio set.
    module().enterPip(map());
    assertTrue(activity.isInPictureInPictureMode());
    assertNull(pipParams(activity).getAspectRatio());

    module().enterPip(map("aspect", map("width", 16, "height", 9)));
    // The 16 by 9 aspect map becomes a 16/9 Rational.
    assertEquals(new Rational(16, 9), pipParams(activity).getAspectRatio());
  }

  @Test
  public void pipMediaButtonsFollowThePlaybackState() {
    Activity activity = JsSide.launch().get();
    // Outside picture-in-picture an update is dropped.
    module().updatePipMedia(map("playbackStateName", "paused", "showAudioOnlyButton", true));
    // Null means the activity never entered PiP or set its params.
    assertNull(pipParams(activity));

    module().enterPipMedia(map("playbackStateName", "playing", "showAudioOnlyButton", true,
        "aspect", map("width", 4, "height", 3)));
    assertTrue(activity.isInPictureInPictureMode());
    // Playing with the audio-only flag puts Audio Only in the first slot, where Step Backward
    // would otherwise be.
    assertEquals(List.of("Audio Only", "Pause", "Step Forward"), titles(pipParams(activity)));
    assertEquals(new Rational(4, 3), pipParams(activity).getAspectRatio());

    module().updatePipMedia(map("playbackStateName", "finished", "showAudioOnlyButton", false));
    List<RemoteAction> actions = pipParams(activity).getActions();
    // Finished, without audio only, gives Step Backward, Restart and Step Forward.
    assertEquals(List.of("Step Backward", "Restart", "Step Forward"), titles(pipParams(activity)));
    // Step Backward is present but disabled. Restart is enabled.
    assertFalse(actions.get(0).isEnabled());
    assertTrue(actions.get(1).isEnabled());
  }

  @Test
  public void leaveHintEntersPipWhileEnabled() {
    ActivityController<? extends Activity> main = JsSide.launch();
    Activity activity = main.get();
    module().setShouldEnterPipOnLeaveHint(true, true,
        map("playbackStateName", "paused", "showAudioOnlyButton", false));
    // With the leave hint enabled, leaving in the paused state enters PiP with Play in the middle.
    main.userLeaving();
    assertTrue(activity.isInPictureInPictureMode());
    assertEquals(List.of("Step Backward", "Play", "Step Forward"), titles(pipParams(activity)));

    // This setting carries only an aspect map, and leaving enters with 2 by 1.
    module().setShouldEnterPipOnLeaveHint(true, false, map("aspect", map("width", 2, "height", 1)));
    main.userLeaving();
    assertEquals(new Rational(2, 1), pipParams(activity).getAspectRatio());

    PictureInPictureParams entered = pipParams(activity);
    // Once it is disabled, leaving neither enters nor updates, so the very same params object is
    // still the last one recorded.
    module().setShouldEnterPipOnLeaveHint(false, false, null);
    main.userLeaving();
    assertSame(entered, pipParams(activity));
  }
}
