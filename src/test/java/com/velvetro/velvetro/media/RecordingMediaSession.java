/*
 * Stands in for the platform MediaSession in Robolectric tests and keeps the last value the app
 * set for metadata, playback state, callback and active flag, plus whether it was released. Each
 * setter only stores its argument, so a test reads exactly what the app handed over.
 */
package com.velvetro.velvetro.media;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSession;

/** Keeps what the app last gave the platform media session, as the system would see it. */
@Implements(MediaSession.class)
public class RecordingMediaSession extends ShadowMediaSession {
  /**
   * Set on each construction, so it points at the most recently created session across the whole
   * run, not per test.
   */
  public static RecordingMediaSession latest;

  public MediaMetadata metadata;
  public PlaybackState playbackState;
  public MediaSession.Callback callback;
  public boolean active;
  /**
   * Only ever set to true, by release.
   */
  public boolean released;

  @Implementation
  @Override
  protected void __constructor__(Context context, String tag) {
    super.__constructor__(context, tag);
    // Set after the superclass constructor has run, so the recorded shadow is fully set up.
    latest = this;
  }

  @Implementation
  protected void setMetadata(MediaMetadata metadata) {
    this.metadata = metadata;
  }

  @Implementation
  protected void setPlaybackState(PlaybackState playbackState) {
    this.playbackState = playbackState;
  }

  @Implementation
  protected void setCallback(MediaSession.Callback callback, Handler handler) {
    this.callback = callback;
  }

  @Implementation
  protected void setActive(boolean active) {
    this.active = active;
  }

  @Implementation
  protected void release() {
    released = true;
  }
}
