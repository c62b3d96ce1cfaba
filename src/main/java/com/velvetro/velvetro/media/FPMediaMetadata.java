package com.velvetro.velvetro.media;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.Objects;

/**
 * Media details passed from React Native. A null field means the value was not supplied.
 */
public class FPMediaMetadata {
  private static final String KEY_TITLE = "title";
  private static final String KEY_ARTIST = "artist";
  private static final String KEY_ARTWORK_URL = "artworkUrl";
  private static final String KEY_DURATION = "duration";

  public String title;
  public String artist;
  public String artworkUrl;
  public Long duration;

  /**
   * Creates an `FPMediaMetadata` object with all values NULL. Useful when no value has
   * been given by React Native.
   * @return An FPMediaMetadata object with default values.
   */
  public static FPMediaMetadata createNull() {
    FPMediaMetadata result = new FPMediaMetadata();

    result.title = null;
    result.artist = null;
    result.artworkUrl = null;
    result.duration = null;

    return result;
  }

  /**
   * Maps values given to us from React Native, into a native FPMediaMetadata object. This section
   * should be updated when more metadata params are added. Static as it doesn't make
   * sense to call it on an existing object.
   * @param params A `ReadableMap` object from React Native.
   */
  public static FPMediaMetadata fromRNParams(ReadableMap params) {
    // Null params give null rather than an empty object. setMediaSessionMetadata then does nothing
    // with it.
    if (params == null) return null;

    // A key that is present but of the wrong type is ignored and its field left null, rather than
    // throwing.
    FPMediaMetadata result = new FPMediaMetadata();

    // Copy each needed value from React Native params (if it exists AND is valid)
    if (params.hasKey(KEY_TITLE) && params.getType(KEY_TITLE) == ReadableType.String) {
      result.title = params.getString(KEY_TITLE);
    }

    if (params.hasKey(KEY_ARTIST) && params.getType(KEY_ARTIST) == ReadableType.String) {
      result.artist = params.getString(KEY_ARTIST);
    }

    if (params.hasKey(KEY_ARTWORK_URL) && params.getType(KEY_ARTWORK_URL) == ReadableType.String) {
      result.artworkUrl = params.getString(KEY_ARTWORK_URL);
    }

    if (params.hasKey(KEY_DURATION) && params.getType(KEY_DURATION) == ReadableType.Number) {
      // Converts seconds to milliseconds, truncating toward zero. For example, 12.3456 s becomes
      // 12345 ms.
      result.duration = (long)(params.getDouble(KEY_DURATION) * 1000);
    }

    return result;
  }

  /**
   * Compares two FPMediaMetadata objects. Used to determine if a change has occurred
   * and we should refresh.
   * @param lhs `FPMediaMetadata` object to compare.
   * @param rhs `FPMediaMetadata` object to compare.
   * @return `true` if all properties match; `false` if else.
   */
  public static boolean compare(FPMediaMetadata lhs, FPMediaMetadata rhs) {
    // Covers both arguments being null, or the same object.
    if (lhs == rhs) return true;
    if (lhs == null || rhs == null) return false;

    if (!Objects.equals(lhs.title, rhs.title)) return false;
    if (!Objects.equals(lhs.artist, rhs.artist)) return false;
    if (!Objects.equals(lhs.artworkUrl, rhs.artworkUrl)) return false;

    // artworkUrl is compared even though it is not written to the session, so an artwork-only
    // change still counts as a difference.
    return Objects.equals(lhs.duration, rhs.duration);
  }

  /**
   * Sets a `MediaSession` object's metadata to those of a given `FPMediaMetadata` object. This
   * section should be updated when more metadata params are added.
   * @param session The `MediaSession` object we're going to set metadata to
   * @param metadata The `FPMediaMetadata` object we're going to pull metadata from
   */
  public static void setMediaSessionMetadata(MediaSession session, FPMediaMetadata metadata) {
    // A null session or null metadata leaves the session untouched. Each call builds fresh
    // metadata, so a field that is now null is dropped from the session rather than kept.
    if (session == null || metadata == null) return;

    // Build the metadata object
    MediaMetadata.Builder builder = new MediaMetadata.Builder();

    // Add all relevant entries
    if (metadata.title != null) {
      builder.putString(MediaMetadata.METADATA_KEY_TITLE, metadata.title);
    }

    if (metadata.artist != null) {
      builder.putString(MediaMetadata.METADATA_KEY_ARTIST, metadata.artist);
    }

    if (metadata.duration != null) {
      builder.putLong(MediaMetadata.METADATA_KEY_DURATION, metadata.duration);
    }

    // Set new metadata
    session.setMetadata(builder.build());
  }

  /**
   * Sets a `MediaSessionCompat` object's metadata to those of a given `FPMediaMetadata` object. This
   * section should be updated when more metadata params are added.
   * @param session The `MediaSessionCompat` object we're going to set metadata to
   * @param metadata The `FPMediaMetadata` object we're going to pull metadata from
   */
  public static void setMediaSessionMetadata(MediaSessionCompat session, FPMediaMetadata metadata) {
    if (session == null || metadata == null) return;

    // Build the metadata object
    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

    // Add all relevant entries
    if (metadata.title != null) {
      // The framework MediaMetadata key constants are the same strings as MediaMetadataCompat's,
      // so they work with the compat builder.
      builder.putString(MediaMetadata.METADATA_KEY_TITLE, metadata.title);
    }

    if (metadata.artist != null) {
      builder.putString(MediaMetadata.METADATA_KEY_ARTIST, metadata.artist);
    }

    if (metadata.duration != null) {
      builder.putLong(MediaMetadata.METADATA_KEY_DURATION, metadata.duration);
    }

    // Set new metadata
    session.setMetadata(builder.build());
  }
}
