/*
 * Names the broadcast actions that the media buttons send, and provides one filter that matches
 * all of them.
 */
package com.velvetro.velvetro.media;

import android.content.IntentFilter;

public final class FPMediaIntent {
  public static final String ACTION_PLAY = "FP_MEDIA_ACTION_PLAY";
  public static final String ACTION_PAUSE = "FP_MEDIA_ACTION_PAUSE";
  public static final String ACTION_RESTART = "FP_MEDIA_ACTION_RESTART";
  public static final String ACTION_STEP_BACKWARD = "FP_MEDIA_ACTION_STEP_BACKWARD";
  public static final String ACTION_STEP_FORWARD = "FP_MEDIA_ACTION_STEP_FORWARD";
  public static final String ACTION_AUDIO_ONLY = "FP_MEDIA_ACTION_AUDIO_ONLY";
  public static final String ACTION_PIP = "FP_MEDIA_ACTION_PIP";

  private FPMediaIntent() {}

  /**
   * Adds all seven action strings, so a single receiver registered with this filter gets every
   * media button press, including ACTION_PIP.
   */
  public static IntentFilter intentFilterAllActions() {
    IntentFilter result = new IntentFilter();
    result.addAction(ACTION_PLAY);
    result.addAction(ACTION_PAUSE);
    result.addAction(ACTION_STEP_BACKWARD);
    result.addAction(ACTION_STEP_FORWARD);
    result.addAction(ACTION_RESTART);
    result.addAction(ACTION_AUDIO_ONLY);
    result.addAction(ACTION_PIP);

    return result;
  }
}
