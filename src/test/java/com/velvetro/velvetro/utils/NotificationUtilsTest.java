/*
 * Checks that the helper returns the base channel id, or a numbered version of it, depending on
 * which existing channels match the requested importance. Channels that only share the prefix,
 * such as alertsx_7 and alerts_x, are left alone.
 */
package com.velvetro.velvetro.utils;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
  private final NotificationManager manager =
      RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

  private void create(String id, int importance) {
    manager.createNotificationChannel(new NotificationChannel(id, id, importance));
  }

  /**
   * Lists only ids with the alerts prefix, sorted as strings.
   */
  private List<String> channelIds() {
    return manager.getNotificationChannels().stream().map(NotificationChannel::getId)
        .filter(id -> id.startsWith("alerts")).sorted().toList();
  }

  @Test
  public void aChannelIsVersionedWhenItsImportanceChanges() {
    int low = NotificationManager.IMPORTANCE_LOW;
    int high = NotificationManager.IMPORTANCE_HIGH;
    // With no channel yet, the base id comes back.
    assertEquals("alerts", NotificationUtils.createChannelVersionWithImportance(manager, "alerts", low));

    create("alerts", low);
    create("alertsx_7", high);
    create("alerts_x", high);
    // An existing channel with the same importance is reused.
    assertEquals("alerts", NotificationUtils.createChannelVersionWithImportance(manager, "alerts", low));
    // A new importance yields version 1, and the old alerts channel is gone afterwards.
    assertEquals("alerts_1", NotificationUtils.createChannelVersionWithImportance(manager, "alerts", high));
    // Only the matching channels are deleted.
    assertEquals(List.of("alerts_x", "alertsx_7"), channelIds());

    create("alerts_2", low);
    create("alerts_10", high);
    // alerts_10 already has high importance, so it is returned.
    assertEquals("alerts_10", NotificationUtils.createChannelVersionWithImportance(manager, "alerts", high));
    // For low, the next version is 11, one past the highest suffix compared as a number, and
    // alerts_2 is not reused even though its importance is low.
    assertEquals("alerts_11", NotificationUtils.createChannelVersionWithImportance(manager, "alerts", low));
  }
}
