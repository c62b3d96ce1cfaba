package com.velvetro.velvetro.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;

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

  private static String action(PendingIntent intent) {
    return shadowOf(intent).getSavedIntent().getAction();
  }

  /** Each PiP button as "title action enabled". */
  private List<String> pipButtons(FPPlaybackState.State state, boolean isVideoAvailable) {
    List<String> buttons = new ArrayList<>();
    for (RemoteAction action : RemoteActionDefinition.createActions(context,
        FPMediaActions.createPipActions(context, state, isVideoAvailable))) {
      buttons.add(action.getTitle() + " " + action(action.getActionIntent()) + " " + action.isEnabled());
    }
    return buttons;
  }

  @Test
  public void pipButtonsByPlaybackState() {
    assertEquals(List.of("Audio Only FP_MEDIA_ACTION_AUDIO_ONLY true", "Play FP_MEDIA_ACTION_PLAY true",
            "Step Forward FP_MEDIA_ACTION_STEP_FORWARD true"),
        pipButtons(FPPlaybackState.State.Paused, true));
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
