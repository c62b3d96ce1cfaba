/*
 * Builds the button sets for the media notification and for the picture-in-picture window from the
 * current playback state. Both builders choose one central button by state: play when paused,
 * pause when playing, restart when finished, and an inert play button otherwise. Step buttons
 * flank it and act only when the state is seekable. The notification set goes to
 * NotificationActionDefinition and the picture-in-picture set to RemoteActionDefinition, which
 * turn them into platform actions.
 */
package com.velvetro.velvetro.media;

import android.content.Context;

import com.velvetro.velvetro.R;
import com.velvetro.velvetro.actions.NotificationActionDefinition;
import com.velvetro.velvetro.actions.RemoteActionDefinition;
import com.velvetro.velvetro.utils.ActivityUtils;

import java.util.ArrayList;

public final class FPMediaActions {
  /**
   * Drawable resource ids; the buffering icon shares the play arrow, so the central button looks
   * the same while it cannot act.
   */
  public static final int ICON_PLAY = R.drawable.material_play_arrow;
  public static final int ICON_PAUSE = R.drawable.material_pause;
  public static final int ICON_BUFFERING = R.drawable.material_play_arrow;
  public static final int ICON_REPLAY = R.drawable.material_replay;
  public static final int ICON_STEP_BACKWARD = R.drawable.material_fast_rewind;
  public static final int ICON_STEP_FORWARD = R.drawable.material_fast_forward;
  public static final int ICON_SKIP_BACKWARD = R.drawable.material_skip_previous;
  public static final int ICON_SKIP_FORWARD = R.drawable.material_skip_next;
  public static final int ICON_AUDIO_ONLY = R.drawable.material_headphones_20;

  private FPMediaActions() {
    // No instantiation. Static only.
  }

  /**
   * requestCode is passed to every pending intent created here. Returns step backward, play/pause
   * and step forward in that order, all flagged for the compact view, so listToCompactIndices
   * yields [0, 1, 2].
   */
  public static ArrayList<NotificationActionDefinition> createNotificationActions(Context context, FPPlaybackState playbackState, int requestCode) {
    ArrayList<NotificationActionDefinition> actions = new ArrayList<>();

    // Determine the appropriate play/pause/replay action
    NotificationActionDefinition playPauseAction = new NotificationActionDefinition();
    playPauseAction.showInCompact = true;

    switch (playbackState.state) {
      case Paused: {
        playPauseAction.icon = ICON_PLAY;
        playPauseAction.title = "Play";
        playPauseAction.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_PLAY,
          requestCode
        );

        break;
      }

      case Playing: {
        playPauseAction.icon = ICON_PAUSE;
        playPauseAction.title = "Pause";
        playPauseAction.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_PAUSE,
          requestCode
        );

        break;
      }

      case Finished: {
        playPauseAction.icon = ICON_REPLAY;
        playPauseAction.title = "Restart";
        playPauseAction.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_RESTART,
          requestCode
        );

        break;
      }

      // For any other state the intent stays null, so the button is shown with nothing to fire.
      default: {
        playPauseAction.icon = ICON_BUFFERING;
        playPauseAction.title = "Play";
        playPauseAction.intent = null;

        break;
      }
    }

    // Create the step-backward action
    NotificationActionDefinition stepBackwardAction = new NotificationActionDefinition();
    stepBackwardAction.showInCompact = true;
    stepBackwardAction.icon = ICON_STEP_BACKWARD;
    stepBackwardAction.title = "Step Backward";
    stepBackwardAction.intent = null;

    // Create the step-forwards action
    NotificationActionDefinition stepForwardAction = new NotificationActionDefinition();
    stepForwardAction.showInCompact = true;
    stepForwardAction.icon = ICON_STEP_FORWARD;
    stepForwardAction.title = "Step Forward";
    stepForwardAction.intent = null;

    // Determine if the intents for step-forwards/backwards should be null
    if (FPPlaybackState.isSeekable(playbackState.state)) {
      stepBackwardAction.intent = ActivityUtils.createPendingIntentAction(
        context,
        FPMediaIntent.ACTION_STEP_BACKWARD,
        requestCode
      );

      stepForwardAction.intent = ActivityUtils.createPendingIntentAction(
        context,
        FPMediaIntent.ACTION_STEP_FORWARD,
        requestCode
      );
    }

    // Prepare the result
    actions.add(stepBackwardAction);
    actions.add(playPauseAction);
    actions.add(stepForwardAction);

    return actions;
  }

  /**
   * Unlike the notification set, every intent here uses request code 99, and the step buttons keep
   * their intents but are disabled when the state is not seekable. isVideoAvailable decides the
   * first slot. With video, the result is audio-only, play/pause and step forward; without video,
   * it is step backward, play/pause and step forward, so three buttons come out either way.
   */
  public static ArrayList<RemoteActionDefinition> createPipActions(Context context, FPPlaybackState.State playbackState, Boolean isVideoAvailable) {
    boolean isSeekable = FPPlaybackState.isSeekable(playbackState);

    // Define audio toggle button
    ArrayList<RemoteActionDefinition> actions = new ArrayList<>();

    RemoteActionDefinition toggleAudioButton = new RemoteActionDefinition();
    toggleAudioButton.include = isVideoAvailable;
    toggleAudioButton.icon = ICON_AUDIO_ONLY;
    toggleAudioButton.title = "Audio Only";
    toggleAudioButton.description = "Audio Only";
    toggleAudioButton.intent = ActivityUtils.createPendingIntentAction(
      context,
      FPMediaIntent.ACTION_AUDIO_ONLY,
      99
    );

    // Define play-pause button
    RemoteActionDefinition playPauseButton = new RemoteActionDefinition();

    switch (playbackState) {
      case Paused: {
        playPauseButton.icon = ICON_PLAY;
        playPauseButton.title = "Play";
        playPauseButton.description = "Play";
        playPauseButton.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_PLAY,
          99
        );

        break;
      }

      case Playing: {
        playPauseButton.icon = ICON_PAUSE;
        playPauseButton.title = "Pause";
        playPauseButton.description = "Pause";
        playPauseButton.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_PAUSE,
          99
        );

        break;
      }

      case Finished: {
        playPauseButton.icon = ICON_REPLAY;
        playPauseButton.title = "Restart";
        playPauseButton.description = "Restart";
        playPauseButton.intent = ActivityUtils.createPendingIntentAction(
          context,
          FPMediaIntent.ACTION_RESTART,
          99
        );

        break;
      }

      // The null intent makes RemoteActionDefinition.createActions substitute a placeholder and
      // disable this button.
      default: {
        playPauseButton.icon = ICON_BUFFERING;
        playPauseButton.title = "Play";
        playPauseButton.description = "Play";
        playPauseButton.intent = null;

        break;
      }
    }

    // Define step-backward button
    RemoteActionDefinition stepBackwardButton = new RemoteActionDefinition();
    stepBackwardButton.include = !isVideoAvailable;
    stepBackwardButton.icon = ICON_STEP_BACKWARD;
    stepBackwardButton.title = "Step Backward";
    stepBackwardButton.description = "Step Backward";
    // Enabled only when seeking is possible; the intent is created regardless.
    stepBackwardButton.enabled = isSeekable;
    stepBackwardButton.intent = ActivityUtils.createPendingIntentAction(
      context,
      FPMediaIntent.ACTION_STEP_BACKWARD,
      99
    );

    // Define step-forward button
    RemoteActionDefinition stepForwardButton = new RemoteActionDefinition();
    // include keeps its default of true, so step forward is present in both layouts.
    stepForwardButton.icon = ICON_STEP_FORWARD;
    stepForwardButton.title = "Step Forward";
    stepForwardButton.description = "Step Forward";
    stepForwardButton.enabled = isSeekable;
    stepForwardButton.intent = ActivityUtils.createPendingIntentAction(
      context,
      FPMediaIntent.ACTION_STEP_FORWARD,
      99
    );

    // Map results and return
    actions.add(toggleAudioButton);
    // List order is the on-screen order; excluded entries are dropped later by
    // RemoteActionDefinition.createActions.
    actions.add(stepBackwardButton);
    actions.add(playPauseButton);
    actions.add(stepForwardButton);

    return actions;
  }
}
