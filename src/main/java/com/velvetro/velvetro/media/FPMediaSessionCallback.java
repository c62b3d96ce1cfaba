/*
 * Translates media commands from three sources into one set of abstract handlers the app
 * implements: the platform MediaSession, the support-library MediaSessionCompat and broadcast
 * intents. Each adapter wraps this object and forwards each event. The session classes install the
 * matching adapter when they create the session or when the callback is swapped. Only the
 * broadcast receiver reaches onRestart and onAudioOnly.
 */
package com.velvetro.velvetro.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class FPMediaSessionCallback {

  public abstract void onPlay();
  public abstract void onPause();
  public abstract void onStepForward();
  public abstract void onStepBackward();

  public abstract void onRestart();
  public abstract void onAudioOnly();

  /**
   * Returns a new adapter on every call; setCallbackInternal calls this again whenever the
   * callback is replaced.
   */
  public MediaSession.Callback adaptToMediaSession() {
    return new MediaSessionCallback(this);
  }

  public MediaSessionCompat.Callback adaptToMediaSessionCompat() {
    return new MediaSessionCallbackCompat(this);
  }

  /**
   * Dispatches on the FPMediaIntent action constants; registering the receiver is left to the
   * caller.
   */
  public BroadcastReceiver adaptToBroadcastReceiver() {
    return new MediaSessionBroadcastReceiver(this);
  }

  /**
   * Skip to next and skip to previous map to step forward and step backward. Other session
   * commands keep the default MediaSession.Callback behaviour, and each override runs the
   * superclass before the app handler.
   */
  private static class MediaSessionCallback extends MediaSession.Callback {
    private final FPMediaSessionCallback callback;

    MediaSessionCallback(FPMediaSessionCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onPlay() {
      super.onPlay();
      this.callback.onPlay();
    }

    @Override
    public void onPause() {
      super.onPause();
      this.callback.onPause();
    }

    @Override
    public void onSkipToNext() {
      super.onSkipToNext();
      this.callback.onStepForward();
    }

    @Override
    public void onSkipToPrevious() {
      super.onSkipToPrevious();
      this.callback.onStepBackward();
    }
  }

  /**
   * Same mapping as MediaSessionCallback, for the support-library session.
   */
  private static class MediaSessionCallbackCompat extends MediaSessionCompat.Callback {
    private final FPMediaSessionCallback callback;

    MediaSessionCallbackCompat(FPMediaSessionCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onPlay() {
      super.onPlay();
      this.callback.onPlay();
    }

    @Override
    public void onPause() {
      super.onPause();
      this.callback.onPause();
    }

    @Override
    public void onSkipToNext() {
      super.onSkipToNext();
      this.callback.onStepForward();
    }

    @Override
    public void onSkipToPrevious() {
      super.onSkipToPrevious();
      this.callback.onStepBackward();
    }
  }

  private class MediaSessionBroadcastReceiver extends BroadcastReceiver {
    private final FPMediaSessionCallback callback;

    MediaSessionBroadcastReceiver(FPMediaSessionCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Actions not listed here are ignored.
      switch(action) {
        case FPMediaIntent.ACTION_PLAY:
          this.callback.onPlay();
          break;
        case FPMediaIntent.ACTION_PAUSE:
          this.callback.onPause();
          break;
        case FPMediaIntent.ACTION_STEP_FORWARD:
          this.callback.onStepForward();
          break;
        case FPMediaIntent.ACTION_STEP_BACKWARD:
          this.callback.onStepBackward();
          break;
        case FPMediaIntent.ACTION_RESTART:
          this.callback.onRestart();
          break;
        case FPMediaIntent.ACTION_AUDIO_ONLY:
          this.callback.onAudioOnly();
          break;
      }
    }
  }
}
