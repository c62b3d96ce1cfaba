/*
 * Connects the React host activity to the native side: after the normal creation it hands the
 * activity to MediaService, and it passes the leave hint, window focus changes and
 * picture-in-picture changes to the lifecycle and window presentation modules. Each callback calls
 * the superclass first, so the platform's own handling is done before the modules hear of it.
 */
package com.velvetro.velvetro;

import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.velvetro.velvetro.modules.LifecycleModule;
import com.velvetro.velvetro.modules.WindowPresentationModule;

public class MainActivity extends ReactActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only after super.onCreate, once the activity and its React host are set up.
    MediaService.onActivityCreate(this);
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Both modules get the same React instance manager and this activity, so each can reach the
    // running React context.
    LifecycleModule.forwardOnActivityLeaveHint(getReactInstanceManager(), this);
    WindowPresentationModule.forwardOnLeaveHint(getReactInstanceManager(), this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    WindowPresentationModule.forwardOnWindowFocusChanged(getReactInstanceManager(), this, hasFocus);
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    // Only the new mode is forwarded; newConfig goes to the superclass alone.
    WindowPresentationModule.forwardOnPictureInPictureModeChanged(getReactInstanceManager(), this, isInPictureInPictureMode);
  }
}
