/*
 * A Robolectric shadow for Activity, reached with Shadow.extract once a test class lists it in its
 * Config shadows, so a test can read back the params the code under test asked the platform for.
 */
package com.velvetro.velvetro.modules;

import android.app.Activity;
import android.app.PictureInPictureParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Keeps the picture-in-picture params that an activity last entered or updated with. */
@Implements(Activity.class)
public class PipShadowActivity extends ShadowActivity {
  /**
   * Null until either method below runs.
   */
  PictureInPictureParams lastParams;

  @Implementation
  @Override
  protected boolean enterPictureInPictureMode(PictureInPictureParams params) {
    lastParams = params;
    // Still delegates, so that isInPictureInPictureMode reports true afterwards.
    return super.enterPictureInPictureMode(params);
  }

  @Implementation
  protected void setPictureInPictureParams(PictureInPictureParams params) {
    // Only records the params and does not delegate.
    lastParams = params;
  }
}
