/*
 * Drives the media module the way JS would, through setState and endSession, while the
 * RecordingMediaSession shadow captures what reaches the platform media session. Each test starts
 * with the session forgotten and the app launched again, and then reads
 * RecordingMediaSession.latest. The first test follows one state map into session metadata,
 * playback state and the posted media notification, whose artwork arrives later from another
 * thread. The second test presses notification and picture-in-picture buttons, fires session
 * callbacks, and checks the JS event names in the order they were emitted.
 */
package com.velvetro.velvetro.modules;

import static com.velvetro.velvetro.JsSide.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Looper;

import com.facebook.react.bridge.WritableMap;
import com.velvetro.velvetro.JsSide;
import com.velvetro.velvetro.media.FPMediaActions;
import com.velvetro.velvetro.media.FPPlaybackState;
import com.velvetro.velvetro.media.RecordingMediaSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaSession.class)
public class MediaModuleTest {
  private static final String MODULE = "FPMediaModule";
  private MediaModule module;
  private ShadowNotificationManager notifications;

  @Before
  public void startApp() {
    // The session is forgotten before the launch, so the test reads the session that this launch
    // creates.
    JsSide.forgetMediaSession();
    JsSide.launch();
    module = JsSide.react().getNativeModule(MediaModule.class);
    // The shadow lets the tests read back posted notifications by tag and id.
    notifications = shadowOf(JsSide.app().getSystemService(NotificationManager.class));
  }

  /**
   * The map mirrors what JS sends: duration and position are in seconds, and the assertions below
   * expect them as milliseconds.
   */
  public static WritableMap state(String stateName, boolean showNotification, String artworkUrl) {
    return map(
        "metadata", map("title", "Night Drive", "artist", "The Velvets", "artworkUrl", artworkUrl, "duration", 125.5),
        "playback", map("stateName", stateName, "position", 12.3456, "rate", 1.5),
        "options", map("showNotification", showNotification));
  }

  private Notification mediaNotification() {
    // This is the tag and id under which the test expects the module to post. The result is null
    // while no media notification is shown.
    return notifications.getNotification("FPMediaNotification", 69420);
  }

  /**
   * Each action becomes its title, with " (none)" added when it carries no pending intent, so one
   * list shows both labels and which buttons can be pressed.
   */
  private static List<String> buttons(Notification notification) {
    return Arrays.stream(notification.actions)
        .map(action -> action.title + (action.actionIntent == null ? " (none)" : "")).toList();
  }

  @Test
  public void setStateDrivesTheSessionAndTheNotification() throws Exception {
    // Points at a real PNG in the source tree so that artwork loading decodes an actual image. The
    // path is relative, so the test must run from the module directory.
    String artwork = "file:" + new File("src/main/res/drawable/ic_logo_icon.png").getAbsolutePath();
    module.setState(state("playing", true, artwork));

    RecordingMediaSession session = RecordingMediaSession.latest;
    assertEquals("Night Drive", session.metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
    assertEquals("The Velvets", session.metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
    // 125.5 seconds becomes 125500 milliseconds.
    assertEquals(125500, session.metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
    assertEquals(PlaybackState.STATE_PLAYING, session.playbackState.getState());
    // 12.3456 seconds gives 12345, not 12346, so the fraction of a millisecond is dropped.
    assertEquals(12345, session.playbackState.getPosition());
    assertEquals(1.5f, session.playbackState.getPlaybackSpeed(), 0);
    assertTrue(session.active);

    Notification notification = mediaNotification();
    assertEquals("media-controls", notification.getChannelId());
    assertEquals("Night Drive", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("The Velvets", notification.extras.getString(Notification.EXTRA_TEXT));
    // While playing, the middle button is Pause.
    assertEquals(List.of("Step Backward", "Pause", "Step Forward"), buttons(notification));
    // The artwork loads on its own thread, then the notification shows it.
    long deadline = System.currentTimeMillis() + 10_000;
    // Polls every 20 ms and stops when the icon appears or after 10 seconds, whichever comes
    // first.
    while (mediaNotification().getLargeIcon() == null && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
    assertTrue(mediaNotification().getLargeIcon() != null);

    module.setState(state("finished", true, artwork));
    // In the finished state the middle button becomes Restart, and both step buttons lose their
    // intents.
    assertEquals(List.of("Step Backward (none)", "Restart", "Step Forward (none)"), buttons(mediaNotification()));

    module.setState(state("paused", false, artwork));
    // With showNotification false the notification goes away, but the session still takes the new
    // paused state.
    assertNull(mediaNotification());
    assertEquals(PlaybackState.STATE_PAUSED, session.playbackState.getState());

    // The notification is posted again without artwork, so endSession has both a notification and
    // a session to tear down.
    module.setState(state("paused", true, null));
    module.endSession();
    assertTrue(session.released);
    assertNull(mediaNotification());
  }

  @Test
  public void buttonsAndSessionCallbacksReachJs() throws Exception {
    module.setState(state("playing", true, null));
    // Presses all three playing-state buttons in order, which gives the first three expected
    // events.
    for (Notification.Action action : mediaNotification().actions) action.actionIntent.send();
    module.setState(state("paused", true, null));
    // Index 1 is the middle button: Play when paused here, and Restart when finished below.
    mediaNotification().actions[1].actionIntent.send();
    module.setState(state("finished", true, null));
    mediaNotification().actions[1].actionIntent.send();
    // With Playing and the audio-only flag, the first PiP action is Audio Only.
    PendingIntent audioOnly = FPMediaActions.createPipActions(JsSide.app(), FPPlaybackState.State.Playing, true)
        .get(0).intent;
    audioOnly.send();
    // Runs whatever the sends queued on the main looper before the callbacks fire and the events
    // are read.
    shadowOf(Looper.getMainLooper()).idle();

    RecordingMediaSession.latest.callback.onPlay();
    RecordingMediaSession.latest.callback.onPause();
    RecordingMediaSession.latest.callback.onSkipToNext();
    RecordingMediaSession.latest.callback.onSkipToPrevious();

    // Three button presses, then Play, Restart and Audio Only from the later sends, then the four
    // session callbacks in the order they were called.
    assertEquals(List.of("STEP_BACKWARD", "PAUSE", "STEP_FORWARD", "PLAY", "RESTART", "AUDIO_ONLY",
        "PLAY", "PAUSE", "STEP_FORWARD", "STEP_BACKWARD"), JsSide.events(MODULE));
  }
}
