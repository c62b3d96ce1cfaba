/*
 * Keeps the state shared by both session variants. setState applies an update through the subclass
 * under a mutex and, on success, records the metadata, playback and options as current. Album art
 * is fetched asynchronously by URL; when it arrives for the still-current URL, the recorded state
 * is re-applied so the notification gets the image. endSession tears down the subclass session,
 * closes the notification and clears every cached field.
 */
package com.velvetro.velvetro.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvetro.velvetro.utils.BitmapUtils;

public abstract class FPMediaSessionBase {

  /**
   * Guards setState, endSession and the album-art completion callback.
   */
  protected final Object mutex = new Object();

  protected final Context context;
  protected final String tag;
  protected FPMediaSessionCallback callback;

  private FPMediaMetadata currentMetadata = null;
  private FPPlaybackState currentPlayback = null;
  private FPMediaOptions currentOptions = null;

  private boolean albumArtLoaded = false;
  private String albumArtLoadedUrl = null;
  private Bitmap albumArtLoadedBitmap = null;

  /**
   * Returns the platform MediaSession variant whatever the OS version.
   */
  public static FPMediaSessionBase createAppropriateVersionForOS(Context context, String tag, FPMediaSessionCallback callback) {
    return new FPMediaSession(context, tag, callback);
  }

  public FPMediaSessionBase(Context context, String tag, FPMediaSessionCallback callback) {
    this.context = context;
    this.tag = tag;
    this.callback = callback;
  }

  protected abstract void setCallbackInternal();
  protected abstract boolean setStateInternal(
      FPMediaMetadata mediaMetadata,
      FPPlaybackState playbackState,
      FPMediaOptions setOptions
  );
  protected abstract void endSessionInternal();

  protected FPMediaOptions getCurrentOptions() {
    return this.currentOptions;
  }

  protected Bitmap loadAlbumArt(String url) {
    // Repeated calls with the same URL start no new load, which also stops the re-apply from
    // onAlbumArtLoaded from looping.
    if(url != null && url.equals(this.albumArtLoadedUrl)) {
      // Same URL as before; return whatever has been loaded so far
      return this.albumArtLoadedBitmap;
    }

    this.albumArtLoaded = false;
    this.albumArtLoadedUrl = url;
    this.albumArtLoadedBitmap = null;
    if(url == null) {
      return null;
    }

    // Load the image
    BitmapUtils.loadFromUrlInThread(url, (bitmap) -> {
      this.onAlbumArtLoaded(url, bitmap);
    });
    // Null unless the load callback already ran before this line.
    return this.albumArtLoadedBitmap;
  }

  public void setCallback(FPMediaSessionCallback callback) {
    this.callback = callback;
    this.setCallbackInternal();
  }

  public void setState(FPMediaMetadata mediaMetadata, FPPlaybackState playbackState, FPMediaOptions setOptions) {
    synchronized(this.mutex) {
      // The current fields change only on success, so getCurrentOptions inside setStateInternal
      // sees the previous update.
      boolean successful = this.setStateInternal(mediaMetadata, playbackState, setOptions);
      if(successful) {
        this.currentMetadata = mediaMetadata;
        this.currentPlayback = playbackState;
        this.currentOptions = setOptions;
      }
    }
  }

  public void endSession() {
    synchronized(this.mutex) {
      this.endSessionInternal();

      FPMediaNotification.close(this.context);

      this.currentMetadata = null;
      this.currentPlayback = null;
      this.currentOptions = null;
      this.albumArtLoaded = false;
      this.albumArtLoadedUrl = null;
      this.albumArtLoadedBitmap = null;
    }
  }

  private void onAlbumArtLoaded(String url, Bitmap bitmap) {
    synchronized(this.mutex) {
      // Drops results for a URL that a newer call or endSession has replaced or cleared.
      if(!url.equals(this.albumArtLoadedUrl)) {
        return;
      }
      this.albumArtLoaded = true;
      this.albumArtLoadedBitmap = bitmap;
      // Nothing to redraw until a full state has been applied, for example right after endSession.
      if(this.currentMetadata == null || this.currentPlayback == null || this.currentOptions == null) {
        return;
      }
      this.setStateInternal(this.currentMetadata, this.currentPlayback, this.currentOptions);
    }
  }

}
