/*
 * Checks what JS sees of the activity lifecycle through the lifecycle module. It asks for the last
 * lifecycle event by promise, reads the change events the module emitted, and checks that the
 * leave hint and screen on and off broadcasts arrive as events, and that moving the task to the
 * back reaches the activity.
 */
package com.velvetro.velvetro.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvetro.velvetro.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleModuleTest {
  private static final String MODULE = "FPLifecycleModule";

  /**
   * Awaits the promise and returns the event name it resolves with.
   */
  private String lastLifecycleEvent(LifecycleModule module) throws Exception {
    JsSide.JsPromise promise = new JsSide.JsPromise();
    module.getLastLifecycleEvent(promise);
    return (String) promise.await();
  }

  /**
   * Only change events are kept, so the leave hint and screen events don't enter this list.
   */
  private List<String> lifecycleEventNames() {
    return JsSide.react().getEmittedEvents().stream()
        .filter(event -> event.name().equals(MODULE))
        .map(event -> ((com.facebook.react.bridge.ReadableMap) event.data()))
        .filter(data -> data.getString("eventName").equals("LIFECYCLE_ACTIVITY_CHANGE"))
        .map(data -> data.getMap("params").getString("lifecycleEventName"))
        .toList();
  }

  @Test
  public void jsGetsTheCurrentActivitysLifecycle() throws Exception {
    ActivityController<? extends Activity> main = JsSide.launch();
    LifecycleModule module = JsSide.react().getNativeModule(LifecycleModule.class);
    // launch leaves the main activity resumed.
    assertEquals("ON_RESUME", lastLifecycleEvent(module));

    // Another activity's lifecycle does not reach JS.
    Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
    assertEquals(List.of(), lifecycleEventNames());

    // The promise reports the latest event, here the stop just done.
    main.pause().stop();
    assertEquals("ON_STOP", lastLifecycleEvent(module));
    main.restart().resume();
    main.pause().stop().destroy();
    // Seven events in the order the main activity went through them; the create, start and resume
    // from launch are not among them.
    assertEquals(List.of("ON_PAUSE", "ON_STOP", "ON_START", "ON_RESUME", "ON_PAUSE", "ON_STOP",
        "ON_DESTROY"), lifecycleEventNames());
    // Once destroyed there is no current activity, and that reads as destroyed.
    assertEquals("ON_DESTROY", lastLifecycleEvent(module));
  }

  @Test
  public void leaveHintAndScreenBroadcastsReachJs() {
    ActivityController<? extends Activity> main = JsSide.launch();
    // userLeaving reaches MainActivity.onUserLeaveHint, which forwards the hint to the module.
    main.userLeaving();
    JsSide.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    JsSide.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    // The broadcasts are delivered only when the main looper runs, so it is idled before the
    // events are read.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("LIFECYCLE_ACTIVITY_LEAVE_HINT", "LIFECYCLE_SCREEN_OFF", "LIFECYCLE_SCREEN_ON"),
        JsSide.events(MODULE));
  }

  @Test
  public void moveTaskToBackSendsTheTaskBack() {
    Activity activity = JsSide.launch().get();
    // Called with no arguments; the module acts on the current activity, which is the one just
    // launched.
    JsSide.react().getNativeModule(LifecycleModule.class).moveTaskToBack();
    assertTrue(shadowOf(activity).isTaskMovedToBack());
  }
}
