/*
 * Starts the app the way Android does and checks what JS can rely on at startup. The first test
 * checks that each native module is registered under the name JS uses, that the launched activity
 * is MainActivity and is the React context's current activity, that MediaService is started, and
 * that a stale media notification from an earlier run is gone. The second reads the flavor
 * constant that the environment config module exports.
 */
package com.velvetro.velvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.velvetro.velvetro.modules.EnvironmentConfigModule;
import com.velvetro.velvetro.modules.FrameCaptureModule;
import com.velvetro.velvetro.modules.LifecycleModule;
import com.velvetro.velvetro.modules.MediaModule;
import com.velvetro.velvetro.modules.ProgressNotificationModule;
import com.velvetro.velvetro.modules.UploadModule;
import com.velvetro.velvetro.modules.WindowInsetsModule;
import com.velvetro.velvetro.modules.WindowPresentationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void appComesUpWithItsModulesAndMainActivityCurrent() throws Exception {
    // The stale notification is posted before launch, so the check at the end proves startup
    // removes it.
    NotificationManager notifications = JsSide.app().getSystemService(NotificationManager.class);
    // A media notification left from an earlier run.
    notifications.notify("FPMediaNotification", 69420,
        new Notification.Builder(JsSide.app(), "media-controls").setSmallIcon(R.drawable.ic_logo_icon).build());

    // launch creates, starts and resumes the activity named by the launch intent.
    Activity activity = JsSide.launch().get();

    ReactContext react = JsSide.react();
    List<String> names = new ArrayList<>();
    // Modules are looked up by class, so a module missing from the package would fail here rather
    // than come back with a wrong name.
    for (Class<? extends NativeModule> moduleClass : List.of(EnvironmentConfigModule.class,
        LifecycleModule.class, WindowInsetsModule.class, WindowPresentationModule.class,
        MediaModule.class, FrameCaptureModule.class, UploadModule.class, ProgressNotificationModule.class)) {
      names.add(react.getNativeModule(moduleClass).getName());
    }
    // The names are the strings JS uses to find each module, in the order the classes were listed.
    assertEquals(List.of("EnvironmentConfig", "FPLifecycleModule", "FPWindowInsetsModule",
        "FPWindowPresentationModule", "FPMediaModule", "RNFrameCapture", "FPUploadModule",
        "FPProgressNotificationModule"), names);

    assertTrue(activity instanceof MainActivity);
    // Same instance, not just same class: the React context must point at the activity that was
    // launched.
    assertSame(activity, react.getCurrentActivity());
    // Only the next started service is read, so MediaService must be the first service started
    // during launch.
    Intent service = shadowOf(JsSide.app()).getNextStartedService();
    assertEquals(MediaService.class.getName(), service.getComponent().getClassName());
    // Zero notifications: the stale media notification was cancelled and startup posted none of
    // its own.
    assertEquals(0, shadowOf(notifications).size());
    System.out.println("Started " + JsSide.app().getClass().getSimpleName() + " and "
        + activity.getClass().getSimpleName() + "; React modules: " + names);
  }

  @Test
  public void jsReadsTheFlavorConstant() {
    EnvironmentConfigModule module = JsSide.react().getNativeModule(EnvironmentConfigModule.class);
    // The constant is read straight from getConstants, the map JS sees as the module's constants.
    assertEquals("velvetro", module.getConstants().get("FLAVOR"));
  }
}
