/*
 * Checks which buttons the media notification and the picture-in-picture window show for each
 * playback state. The helpers turn each button into a string of its title and the intent action it
 * would send, so one list comparison covers order, labels and intents. It also checks how
 * notification buttons flagged for compact view become index positions.
 */
package com.velvetro.velvetro.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;

import com.velvetro.velvetro.actions.NotificationActionDefinition;
import com.velvetro.velvetro.actions.RemoteActionDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FPMediaActionsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Reads the action of the intent the PendingIntent wraps, through Robolectric's shadow.
   */
  private static String action(PendingIntent intent) {
    return shadowOf(intent).getSavedIntent().getAction();
  }

  /** Each PiP button as "title action enabled". */
  private List<String> pipButtons(FPPlaybackState.State state, boolean isVideoAvailable) {
    List<String> buttons = new ArrayList<>();
    // The action definitions are turned into platform RemoteActions first, so the test sees what
    // the PiP window would get, including the enabled flag.
    for (RemoteAction action : RemoteActionDefinition.createActions(context,
        FPMediaActions.createPipActions(context, state, isVideoAvailable))) {
      buttons.add(action.getTitle() + " " + action(action.getActionIntent()) + " " + action.isEnabled());
    }
    return buttons;
  }

  /** Each notification button as "title action", the action null where it sends nothing. */
  private List<String> notificationButtons(FPPlaybackState.State state) {
    FPPlaybackState playbackState = new FPPlaybackState();
    playbackState.state = state;
    List<String> buttons = new ArrayList<>();
    // The third argument is passed as 5 in each notification test here.
    for (NotificationActionDefinition definition : FPMediaActions.createNotificationActions(context, playbackState, 5)) {
      buttons.add(definition.title + " " + (definition.intent == null ? null : action(definition.intent)));
    }
    return buttons;
  }

  @Test
  public void notificationButtonsByPlaybackState() {
    // Paused gives three buttons, each with its own action.
    assertEquals(List.of("Step Backward FP_MEDIA_ACTION_STEP_BACKWARD", "Play FP_MEDIA_ACTION_PLAY",
        "Step Forward FP_MEDIA_ACTION_STEP_FORWARD"), notificationButtons(FPPlaybackState.State.Paused));
    // Finished swaps the middle button to Restart and leaves the step buttons with no intent.
    assertEquals(List.of("Step Backward null", "Restart FP_MEDIA_ACTION_RESTART", "Step Forward null"),
        notificationButtons(FPPlaybackState.State.Finished));
    // Buffering keeps stepping but its Play button sends nothing.
    assertEquals(List.of("Step Backward FP_MEDIA_ACTION_STEP_BACKWARD", "Play null",
        "Step Forward FP_MEDIA_ACTION_STEP_FORWARD"), notificationButtons(FPPlaybackState.State.Buffering));
    // With no state, all three buttons still show but none sends an action.
    assertEquals(List.of("Step Backward null", "Play null", "Step Forward null"),
        notificationButtons(FPPlaybackState.State.None));
  }

  @Test
  public void compactIndicesAreTheFlaggedPositions() {
    ArrayList<NotificationActionDefinition> definitions = new ArrayList<>();
    for (boolean flag : new boolean[] {true, false, true, false}) {
      NotificationActionDefinition definition = new NotificationActionDefinition();
      definition.showInCompact = flag;
      definitions.add(definition);
    }
    // Indices are the positions whose flag is true: flags true, false, true, false give 0 and 2.
    assertArrayEquals(new int[] {0, 2}, NotificationActionDefinition.listToCompactIndices(definitions));
    // All three default notification buttons are flagged for the compact view.
    assertArrayEquals(new int[] {0, 1, 2}, NotificationActionDefinition.listToCompactIndices(
        FPMediaActions.createNotificationActions(context, new FPPlaybackState(), 5)));
  }

  @Test
  public void pipButtonsByPlaybackState() {
    // With video available, the first PiP button becomes Audio Only in place of Step Backward.
    assertEquals(List.of("Audio Only FP_MEDIA_ACTION_AUDIO_ONLY true", "Play FP_MEDIA_ACTION_PLAY true",
            "Step Forward FP_MEDIA_ACTION_STEP_FORWARD true"),
        pipButtons(FPPlaybackState.State.Paused, true));
    // Without video, Playing gives Step Backward, Pause and Step Forward, all enabled.
    assertEquals(List.of("Step Backward FP_MEDIA_ACTION_STEP_BACKWARD true", "Pause FP_MEDIA_ACTION_PAUSE true",
            "Step Forward FP_MEDIA_ACTION_STEP_FORWARD true"),
        pipButtons(FPPlaybackState.State.Playing, false));
    // Finished is not seekable: the step buttons show, disabled.
    assertEquals(List.of("Step Backward FP_MEDIA_ACTION_STEP_BACKWARD false", "Restart FP_MEDIA_ACTION_RESTART true",
            "Step Forward FP_MEDIA_ACTION_STEP_FORWARD false"),
        pipButtons(FPPlaybackState.State.Finished, false));
    // Buffering gives a play button that sends nothing and is disabled.
    assertEquals(List.of("Step Backward FP_MEDIA_ACTION_STEP_BACKWARD true", "Play null false",
            "Step Forward FP_MEDIA_ACTION_STEP_FORWARD true"),
        pipButtons(FPPlaybackState.State.Buffering, false));
  }
}
