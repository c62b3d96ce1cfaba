/*
 * Shows and removes status-bar notifications for transfer progress, all posted on one
 * low-importance channel created when the module is constructed. JavaScript calls show with an id
 * and a config map to post a notification. Calling show again with the same id replaces that
 * notification in place, which is how a progress bar is advanced; close cancels it by id.
 */
package com.velvetro.velvetro.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.R;
import com.velvetro.velvetro.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = ProgressNotificationModule.REACT_CLASS)
public class ProgressNotificationModule extends ReactContextBaseJavaModule {
  public static final String REACT_CLASS = "FPProgressNotificationModule";
  private NotificationManager notificationManager;

  private String CHANNEL_ID = "upload_progress";
  /**
   * Maps the config's type to an icon; "upload" and "download" are the only keys filled in.
   */
  private Map<String, Integer> ICONS = new HashMap<>();

  public ProgressNotificationModule(ReactApplicationContext reactContext) {
    super(reactContext);

    notificationManager = (NotificationManager)reactContext.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Upload progress", NotificationManager.IMPORTANCE_LOW);
    notificationManager.createNotificationChannel(channel);

    ICONS.put("upload", R.drawable.ic_cloud_upload);
    ICONS.put("download", R.drawable.ic_cloud_download);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @ReactMethod
  public void show(Integer notificationId, ReadableMap config) {
    ReactApplicationContext reactContext = getReactApplicationContext();

    Notification.Builder builder = new Notification.Builder(reactContext);

    // A missing or unknown type keeps the app logo, so type "sync" shows the logo icon.
    int iconId = R.drawable.ic_logo_icon;
    if (config.hasKey("type")) {
      String iconKey = config.getString("type");
      if (ICONS.containsKey(iconKey)) {
        iconId = ICONS.get(iconKey);
      }
    }

    if (config.hasKey("title")) {
      builder.setContentTitle(config.getString("title"));
    }

    if (config.hasKey("text")) {
      builder.setContentText(config.getString("text"));
    }

    if (config.hasKey("progress")) {
      // When progress is present, its max, value and indeterminate keys are all read, so a value
      // of 30 with a max of 100 draws a bar 30 percent full.
      ReadableMap progressConfig = config.getMap("progress");
      builder.setProgress(
        progressConfig.getInt("max"),
        progressConfig.getInt("value"),
        progressConfig.getBoolean("indeterminate")
      );
    }

    if (config.hasKey("sticky")) {
      // A sticky notification is marked ongoing, so the user cannot swipe it away.
      builder.setOngoing(config.getBoolean("sticky"));
    }

    // Tapping the notification returns to the app through a pending intent built from the
    // notification id.
    builder.setContentIntent(ActivityUtils.createReturnToAppPendingIntent(reactContext, notificationId));
    builder.setSmallIcon(iconId);
    builder.setChannelId(CHANNEL_ID);

    Notification notification = builder.build();
    notificationManager.notify(notificationId, notification);
  }

  @ReactMethod
  public void close(Integer notificationId) {
    // A null id from JavaScript is ignored.
    if (notificationId != null) {
      notificationManager.cancel(notificationId);
    }
  }
}
