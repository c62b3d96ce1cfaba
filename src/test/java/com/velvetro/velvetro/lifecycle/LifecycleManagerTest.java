/*
 * Drives the shared LifecycleManager by hand and checks two things: that it keeps an id and the
 * last event for each activity, and that it passes every callback on to registered receivers. The
 * activities are only built, never created by Robolectric, so each lifecycle step comes from the
 * explicit calls in the test. The recorder notes, for each callback, whether the activity still
 * had an id at that moment, which shows the order between the manager's bookkeeping and
 * forwarding.
 */
package com.velvetro.velvetro.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleManagerTest {
  /** Notes each callback, and whether the activity still had an id when it came. */
  private static class Recorder implements LifecycleManager.Receiver {
    /**
     * Calls in arrival order; the suffix " unregistered" marks an activity that had no id when the
     * callback came.
     */
    final List<String> calls = new ArrayList<>();

    private void note(String name, Activity activity) {
      calls.add(name + (LifecycleManager.getActivityId(activity) == null ? " unregistered" : ""));
    }

    @Override public void onActivityCreated(Activity activity) { note("created", activity); }
    @Override public void onActivityStarted(Activity activity) { note("started", activity); }
    @Override public void onActivityResumed(Activity activity) { note("resumed", activity); }
    @Override public void onActivityPaused(Activity activity) { note("paused", activity); }
    @Override public void onActivityStopped(Activity activity) { note("stopped", activity); }
    @Override public void onActivityDestroyed(Activity activity) { note("destroyed", activity); }
  }

  @Test
  public void recordsEachActivitysLastEventAndForwardsEveryCallback() {
    // The shared instance is the same one MainApplication registers, so the test works on the
    // singleton itself.
    LifecycleManager manager = LifecycleManager.getShared();
    Recorder recorder = new Recorder();
    manager.registerReceiver(recorder);
    // get() without setup leaves the activity uncreated, so the manager has no record of it until
    // the test calls in.
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    Activity neverCreated = Robolectric.buildActivity(Activity.class).get();

    manager.onActivityCreated(activity, null);
    assertEquals(Lifecycle.Event.ON_CREATE, LifecycleManager.getActivityState(activity));
    manager.onActivityStarted(activity);
    manager.onActivityResumed(activity);
    manager.onActivityPaused(activity);
    assertEquals(Lifecycle.Event.ON_PAUSE, LifecycleManager.getActivityState(activity));
    manager.onActivityStopped(activity);
    assertEquals(Lifecycle.Event.ON_STOP, LifecycleManager.getActivityState(activity));

    // An activity that was never created still reaches receivers, but reads as destroyed.
    manager.onActivityResumed(neverCreated);
    // A resume alone gives no id, so the state falls back to ON_DESTROY.
    assertEquals(Lifecycle.Event.ON_DESTROY, LifecycleManager.getActivityState(neverCreated));

    // Recreating keeps the same id.
    Integer id = LifecycleManager.getActivityId(activity);
    // A second create for an activity that already has an id reuses that id.
    manager.onActivityCreated(activity, null);
    assertEquals(id, LifecycleManager.getActivityId(activity));

    manager.onActivityDestroyed(activity);
    // Destroy drops the id, yet "destroyed" in the list below has no suffix, so receivers are
    // called before the id is removed.
    assertNull(LifecycleManager.getActivityId(activity));
    assertEquals(Lifecycle.Event.ON_DESTROY, LifecycleManager.getActivityState(activity));
    // Eight calls: five for the first activity, one for the uncreated one (no id, hence the
    // suffix), then the second create and the destroy.
    assertEquals(List.of("created", "started", "resumed", "paused", "stopped", "resumed unregistered",
        "created", "destroyed"), recorder.calls);

    // A new activity gets a new id.
    manager.onActivityCreated(neverCreated, null);
    assertNotNull(LifecycleManager.getActivityId(neverCreated));
    // The new id differs from the first activity's even though that activity is already destroyed.
    assertEquals(false, id.equals(LifecycleManager.getActivityId(neverCreated)));
  }
}
