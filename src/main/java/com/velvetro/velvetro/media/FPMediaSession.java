/*
 * Publishes playback to the platform MediaSession. Each state update creates the session if
 * needed, pushes metadata and a PlaybackState, sets whether the session is active and shows,
 * updates or closes the notification. FPMediaSessionBase serialises these calls, remembers the
 * last applied state, and re-runs setStateInternal when album art finishes loading. Transport
 * commands return through the callback adapter installed on the session. endSessionInternal
 * releases the session and nulls it, so the next update builds a fresh one.
 */
package com.velvetro.velvetro.media;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.velvetro.velvetro.utils.ActivityUtils;

public final class FPMediaSession extends FPMediaSessionBase {

  /**
   * Advertised in every state, so the system offers next, previous, play, pause and toggle whether
   * or not anything is playing.
   */
  public static final long MEDIA_ACTIONS_ALL =
    PlaybackState.ACTION_SKIP_TO_NEXT |
    PlaybackState.ACTION_SKIP_TO_PREVIOUS |
    PlaybackState.ACTION_PLAY |
    PlaybackState.ACTION_PAUSE |
    PlaybackState.ACTION_PLAY_PAUSE;

  private MediaSession mediaSession = null;

  /**
   * Finished and None both fall through to STATE_NONE.
   */
  private static int getStateInt(FPPlaybackState.State state) {
    switch(state) {
      case Playing:
        return PlaybackState.STATE_PLAYING;
      case Paused:
        return PlaybackState.STATE_PAUSED;
      case Buffering:
        return PlaybackState.STATE_BUFFERING;
    }
    return PlaybackState.STATE_NONE;
  }

  public FPMediaSession(Context context, String tag, FPMediaSessionCallback callback) {
    super(context, tag, callback);
  }

  private void initializeMediaSession() {
    if(this.mediaSession != null) {
      // Already initialized
      return;
    }

    // Create the media session
    this.mediaSession = new MediaSession(this.context, this.tag);
    this.mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

    // Assign callback
    this.mediaSession.setCallback(this.callback.adaptToMediaSession());

    // Session activity
    PendingIntent pendingIntent = ActivityUtils.createReturnToAppPendingIntent(context, 99);
    this.mediaSession.setSessionActivity(pendingIntent);
  }

  @Override
  protected void setCallbackInternal() {
    if(this.mediaSession == null) {
      // Will get set when it's initialized
      return;
    }
    this.mediaSession.setCallback(this.callback.adaptToMediaSession());
  }

  @Override
  protected boolean setStateInternal(FPMediaMetadata mediaMetadata, FPPlaybackState playbackState, FPMediaOptions mediaOptions) {
    this.initializeMediaSession();
    FPMediaMetadata.setMediaSessionMetadata(this.mediaSession, mediaMetadata);

    // Only the None state deactivates the session; a Finished state leaves it active while
    // reporting STATE_NONE.
    boolean isActive = (playbackState.state != FPPlaybackState.State.None);
    int stateInt = getStateInt(playbackState.state);
    PlaybackState state = new PlaybackState.Builder()
      .setActions(MEDIA_ACTIONS_ALL)
      .setState(stateInt, playbackState.position, playbackState.rate)
      .build();
    this.mediaSession.setPlaybackState(state);
    this.mediaSession.setActive(isActive);

    // Returns null the first time a URL is seen; the base class calls this method again with the
    // cached bitmap once the background load completes.
    Bitmap artworkBitmap = this.loadAlbumArt(mediaMetadata.artworkUrl);

    if(mediaOptions.showNotification) {
      FPMediaNotification.createOrUpdate(this.context, this.mediaSession, mediaMetadata, playbackState, artworkBitmap);
    }

    // This still holds the previous update's options, because the base class stores the new ones
    // only after this method returns. So showNotification going from true to false closes the
    // notification once, and false followed by false does nothing.
    FPMediaOptions currentOptions = this.getCurrentOptions();
    if(!mediaOptions.showNotification && currentOptions != null && currentOptions.showNotification) {
      FPMediaNotification.close(this.context);
    }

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
