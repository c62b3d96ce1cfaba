/*
 * Bridges a system media session to JavaScript: JavaScript pushes metadata, playback state and
 * options through setState, and media actions come back as events. The session is held in a static
 * field, so it is shared across module instances and can be ended from native code through
 * endMediaSession without a module instance. Actions reach the inner callback through a broadcast
 * receiver that the constructor registers for the FPMediaIntent action filter. Each callback
 * method emits an event with no payload under this module's name.
 */
package com.velvetro.velvetro.modules;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.media.FPMediaIntent;
import com.velvetro.velvetro.media.FPMediaMetadata;
import com.velvetro.velvetro.media.FPMediaNotification;
import com.velvetro.velvetro.media.FPMediaOptions;
import com.velvetro.velvetro.media.FPMediaSessionBase;
import com.velvetro.velvetro.media.FPMediaSessionCallback;
import com.velvetro.velvetro.media.FPPlaybackState;
import com.velvetro.velvetro.utils.ReactUtils;

import javax.annotation.Nonnull;

@ReactModule(name = MediaModule.REACT_CLASS)
public class MediaModule extends ReactContextBaseJavaModule {
  public static final String REACT_CLASS = "FPMediaModule";

  private final ReactApplicationContext context;
  private final MediaSessionCallback callback;
  /**
   * Created on the first setState. endMediaSession ends it but keeps the reference, so a later
   * setState reuses that same object rather than creating a new one.
   */
  private static FPMediaSessionBase mediaSession = null;
  private static final String EVENT_PLAY = "PLAY";
  private static final String EVENT_PAUSE = "PAUSE";
  private static final String EVENT_STEP_FORWARD = "STEP_FORWARD";
  private static final String EVENT_STEP_BACKWARD = "STEP_BACKWARD";
  private static final String EVENT_RESTART = "RESTART";
  private static final String EVENT_AUDIO_ONLY = "AUDIO_ONLY";

  @Override @Nonnull
  public String getName() {
    return REACT_CLASS;
  }

  public MediaModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;

    // The notification channel is set up once per module construction, before any session can post
    // to it.
    FPMediaNotification.createChannel(reactContext);

    callback = new MediaSessionCallback();
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    reactContext.registerReceiver(callback.adaptToBroadcastReceiver(), FPMediaIntent.intentFilterAllActions(), Context.RECEIVER_NOT_EXPORTED);
  }

  private void emit(String eventName) {
    ReactUtils.emitEvent(context, REACT_CLASS, eventName);
  }

  @ReactMethod
  public void setState(ReadableMap params) {
    // The media session is created lazily on the first state update
    if (mediaSession == null) {
      mediaSession = FPMediaSessionBase.createAppropriateVersionForOS(context, REACT_CLASS, callback);
    }

    // The metadata, playback and options entries are each parsed into their own object, and all
    // three are applied together in one setState call on the session.
    ReadableMap metadataParams = params.getMap("metadata");
    ReadableMap playbackParams = params.getMap("playback");
    ReadableMap optionsParams = params.getMap("options");

    FPMediaMetadata metadata = FPMediaMetadata.fromRNParams(metadataParams);
    FPPlaybackState playbackState = FPPlaybackState.fromRNParams(playbackParams);
    FPMediaOptions options = FPMediaOptions.fromRNParams(optionsParams);

    mediaSession.setState(metadata, playbackState, options);
  }

  @ReactMethod
  public void endSession() {
    endMediaSession();
  }

  public static void endMediaSession() {
    // Does nothing before the first setState has created a session.
    if (mediaSession == null) {
      return;
    }

    mediaSession.endSession();
  }

  // Callbacks from media session

  private class MediaSessionCallback extends FPMediaSessionCallback {
    @Override public void onPlay() { emit(EVENT_PLAY); }
    @Override public void onPause() { emit(EVENT_PAUSE); }
    @Override public void onStepForward() { emit(EVENT_STEP_FORWARD); }
    @Override public void onStepBackward() { emit(EVENT_STEP_BACKWARD); }
    @Override public void onRestart() { emit(EVENT_RESTART); }
    @Override public void onAudioOnly() { emit(EVENT_AUDIO_ONLY); }
  }
}
