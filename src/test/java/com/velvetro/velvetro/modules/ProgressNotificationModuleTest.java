/*
 * Checks that show posts a notification under the given id and picks its channel and small icon
 * from the type field, that a second show with the same id replaces the first, and that close
 * removes only its own id.
 */
package com.velvetro.velvetro.modules;

import static com.velvetro.velvetro.JsSide.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.velvetro.velvetro.JsSide;
import com.velvetro.velvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ProgressNotificationModuleTest {
  @Test
  public void showPostsAndUpdatesAndCloseRemoves() {
    ProgressNotificationModule module = JsSide.react().getNativeModule(ProgressNotificationModule.class);
    ShadowNotificationManager notifications = shadowOf(JsSide.app().getSystemService(NotificationManager.class));

    // sticky is expected to set the ongoing flag, with a bar at 40 of 100.
    module.show(7, map("type", "upload", "title", "Uploading", "text", "clip.mp4", "sticky", true,
        "progress", map("max", 100, "value", 40, "indeterminate", false)));
    Notification notification = notifications.getNotification(7);
    assertEquals("upload_progress", notification.getChannelId());
    assertEquals(R.drawable.ic_cloud_upload, notification.getSmallIcon().getResId());
    assertEquals("Uploading", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("clip.mp4", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
    assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

    // The same id 7 is reused, so this replaces the upload notification and switches it to the
    // download icon.
    module.show(7, map("type", "download", "progress", map("max", 100, "value", 100, "indeterminate", false)));
    // A type that matches neither upload nor download falls back to the app logo icon.
    module.show(8, map("type", "other", "title", "Done"));
    // Two notifications, not three, because id 7 was replaced.
    assertEquals(2, notifications.size());
    assertEquals(R.drawable.ic_cloud_download, notifications.getNotification(7).getSmallIcon().getResId());
    assertEquals(100, notifications.getNotification(7).extras.getInt(Notification.EXTRA_PROGRESS));
    assertEquals(R.drawable.ic_logo_icon, notifications.getNotification(8).getSmallIcon().getResId());

    // Closing 7 leaves 8 posted.
    module.close(7);
    assertNull(notifications.getNotification(7));
    assertEquals(1, notifications.size());
  }
}
