/*
 * Checks that MediaService ends media playback only when the removed task belongs to the main
 * activity. It launches the app, puts the media module into a playing state, then hands the
 * service two removed-task intents and reads the recorded platform session and posted
 * notifications after each.
 */
package com.velvetro.velvetro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;

import com.velvetro.velvetro.media.RecordingMediaSession;
import com.velvetro.velvetro.modules.MediaModule;
import com.velvetro.velvetro.modules.MediaModuleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaSession.class)
public class MediaServiceTest {
  @Test
  public void removingMainActivitysTaskEndsTheMediaSession() {
    // The session lives in a static field that outlives earlier tests, so it is cleared before
    // this app makes its own.
    JsSide.forgetMediaSession();
    // The launch intent is kept so it can later be passed back as the main activity's task.
    Intent mainTask = JsSide.launch().getIntent();
    JsSide.react().getNativeModule(MediaModule.class).setState(MediaModuleTest.state("playing", true, null));
    ShadowNotificationManager notifications = shadowOf(JsSide.app().getSystemService(NotificationManager.class));
    MediaService service = Robolectric.buildService(MediaService.class).create().get();

    // An intent for some other activity: the session must stay open and the media notification
    // stay posted.
    service.onTaskRemoved(new Intent(JsSide.app(), Activity.class));
    assertFalse(RecordingMediaSession.latest.released);
    assertNotNull(notifications.getNotification("FPMediaNotification", 69420));

    // The main task's intent releases the session and cancels the notification under the same tag
    // and id.
    service.onTaskRemoved(mainTask);
    assertTrue(RecordingMediaSession.latest.released);
    assertNull(notifications.getNotification("FPMediaNotification", 69420));
  }
}
