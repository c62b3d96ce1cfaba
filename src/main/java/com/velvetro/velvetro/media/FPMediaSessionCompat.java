/*
 * Support-library counterpart of FPMediaSession, driving a MediaSessionCompat with
 * PlaybackStateCompat and the compat notification builder. The lifecycle is the same:
 * FPMediaSessionBase serialises calls, the session is created on the first state update, and album
 * art completion re-runs setStateInternal. endSessionInternal releases the session so a later
 * update recreates it. Here the session activity PendingIntent is built directly from the main
 * activity intent.
 */
package com.velvetro.velvetro.media;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.velvetro.velvetro.utils.ActivityUtils;

public final class FPMediaSessionCompat extends FPMediaSessionBase {

  /**
   * Offered in every state regardless of whether playback is running.
   */
  public static final long MEDIA_ACTIONS_ALL =
    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
    PlaybackStateCompat.ACTION_PLAY |
    PlaybackStateCompat.ACTION_PAUSE |
    PlaybackStateCompat.ACTION_PLAY_PAUSE;

  private MediaSessionCompat mediaSession = null;

  /**
   * Finished and None both map to STATE_NONE.
   */
  private static int getStateInt(FPPlaybackState.State state) {
    switch(state) {
      case Playing:
        return PlaybackStateCompat.STATE_PLAYING;
      case Paused:
        return PlaybackStateCompat.STATE_PAUSED;
      case Buffering:
        return PlaybackStateCompat.STATE_BUFFERING;
    }
    return PlaybackStateCompat.STATE_NONE;
  }

  public FPMediaSessionCompat(Context context, String tag, FPMediaSessionCallback callback) {
    super(context, tag, callback);
  }

  private void initializeMediaSession() {
    if(this.mediaSession != null) {
      // Already initialized
      return;
    }

    // Create the media session
    this.mediaSession = new MediaSessionCompat(this.context, this.tag);
    this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

    // Assign callback
    this.mediaSession.setCallback(this.callback.adaptToMediaSessionCompat());

    // Session activity
    Intent sessionIntent = ActivityUtils.createMainActivityIntent(this.context);
    // Request code 99 with FLAG_UPDATE_CURRENT: an existing matching PendingIntent is reused and
    // its extras are replaced, instead of a second one being created.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        this.context,
        99,
        sessionIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
    this.mediaSession.setSessionActivity(pendingIntent);
  }

  @Override
  protected void setCallbackInternal() {
    if(this.mediaSession == null) {
      // Will get set when it's initialized
      return;
    }
    this.mediaSession.setCallback(this.callback.adaptToMediaSessionCompat());
  }

  @Override
  protected boolean setStateInternal(FPMediaMetadata mediaMetadata, FPPlaybackState playbackState, FPMediaOptions mediaOptions) {
    this.initializeMediaSession();
    FPMediaMetadata.setMediaSessionMetadata(this.mediaSession, mediaMetadata);

    // A Finished state keeps the session active while reporting STATE_NONE; only None deactivates
    // it.
    boolean isActive = (playbackState.state != FPPlaybackState.State.None);
    int stateInt = getStateInt(playbackState.state);
    PlaybackStateCompat state = new PlaybackStateCompat.Builder()
      .setActions(MEDIA_ACTIONS_ALL)
      .setState(stateInt, playbackState.position, playbackState.rate)
      .build();
    this.mediaSession.setPlaybackState(state);
    this.mediaSession.setActive(isActive);

    // Null for a newly seen URL; once the bitmap arrives, the base class calls this method again
    // and the same URL then yields the cached image.
    Bitmap artworkBitmap = this.loadAlbumArt(mediaMetadata.artworkUrl);

    if(mediaOptions.showNotification) {
      FPMediaNotification.createOrUpdateCompat(this.context, this.mediaSession, mediaMetadata, playbackState, artworkBitmap);
    }

    // Holds the previous update's options, because the base class stores the new ones after this
    // returns. True followed by false closes the notification once; false followed by false leaves
    // it alone.
    FPMediaOptions currentOptions = this.getCurrentOptions();
    if(!mediaOptions.showNotification && currentOptions != null && currentOptions.showNotification) {
      FPMediaNotification.close(this.context);
    }

    // Always reports success, so the base class always records the new state.
    return true;
  }

  @Override
  protected void endSessionInternal() {
    if(this.mediaSession == null) {
      // Already destroyed
      return;
    }
    this.mediaSession.setActive(false);
    this.mediaSession.release();
    this.mediaSession = null;
  }

}
