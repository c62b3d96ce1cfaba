/*
 * Shows, refreshes and removes a single low-importance, silent media notification whose buttons
 * come from FPMediaActions. createChannel must run first, because it stores the channel id that
 * both builders pass to their notification builder. createOrUpdate serves a platform MediaSession
 * and createOrUpdateCompat an AndroidX MediaSessionCompat. Each rebuilds the whole notification
 * from the metadata and playback state and posts it under one fixed tag and id, so repeated calls
 * replace the earlier notification and close removes it.
 */
package com.velvetro.velvetro.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

import com.velvetro.velvetro.R;
import com.velvetro.velvetro.actions.NotificationActionDefinition;
import com.velvetro.velvetro.utils.ActivityUtils;
import com.velvetro.velvetro.utils.NotificationUtils;

import java.util.ArrayList;

public abstract class FPMediaNotification {
  private static final String CHANNEL_ID = "media-controls";
  private static final String CHANNEL_NAME = "Media Controls";
  private static final String CHANNEL_DESCRIPTION = "";
  private static final int CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_LOW;

  /**
   * Written only by createChannel and read by both builders, so they see whatever id the last
   * createChannel call stored.
   */
  private static String currentChannelId = "";

  private static final String NOTIFY_TAG = "FPMediaNotification";
  /**
   * Serves as the notification id and also as the request code for the content and button pending
   * intents.
   */
  private static final int NOTIFY_ID = 69420;

  private static final int NOTIFICATION_PRIORITY = Notification.PRIORITY_LOW;

  // Ensures no instantiation for static class
  private FPMediaNotification() {}

  private static NotificationManager getNotificationManager(Context context) {
    return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static void createChannel(Context context) {
    NotificationManager manager = getNotificationManager(context);

    // Create channel with version
    currentChannelId = NotificationUtils.createChannelVersionWithImportance(manager, CHANNEL_ID, CHANNEL_IMPORTANCE);

    // Create notification channel
    NotificationChannel channel = new NotificationChannel(currentChannelId, CHANNEL_NAME, CHANNEL_IMPORTANCE);
    // A null sound and null attributes keep the channel silent.
    channel.setSound(null, null);
    channel.setDescription(CHANNEL_DESCRIPTION);
    channel.setShowBadge(false);
    channel.setBypassDnd(true);

    manager.createNotificationChannel(channel);
  }

  /**
   * session and metadata are dereferenced without checks, so both must be non-null; only title and
   * artist are shown, and each is set only when present.
   */
  public static void createOrUpdate(Context context, MediaSession session, FPMediaMetadata metadata, FPPlaybackState state, Bitmap largeIcon) {
    NotificationManager manager = getNotificationManager(context);

    // Prepare notification data
    PendingIntent intent = ActivityUtils.createReturnToAppPendingIntent(context, NOTIFY_ID);

    // Create media style notification
    ArrayList<NotificationActionDefinition> actionDefinitions = FPMediaActions.createNotificationActions(context, state, NOTIFY_ID);
    Notification.Action[] actions = NotificationActionDefinition.createActions(actionDefinitions);
    // The compact view shows the actions at these indices, which refer to positions in the same
    // definition list that produced the actions.
    int[] compactActions = NotificationActionDefinition.listToCompactIndices(actionDefinitions);

    Notification.MediaStyle style = new Notification.MediaStyle();
    // Linking the session token ties the notification's media controls to this session.
    style.setMediaSession(session.getSessionToken());
    style.setShowActionsInCompactView(compactActions);

    // Ongoing and not auto-cancelled, so the user cannot swipe it away; close removes it.
    Notification.Builder builder = new Notification.Builder(context, currentChannelId)
      .setVisibility(Notification.VISIBILITY_PUBLIC)
      .setStyle(style)
      .setSmallIcon(R.drawable.ic_logo_icon)
      .setLargeIcon(largeIcon)
      .setOngoing(true)
      .setAutoCancel(false)
      .setShowWhen(false)
      .setContentIntent(intent)
      .setPriority(NOTIFICATION_PRIORITY)
      .setActions(actions);

    // Add content, if applicable
    if (metadata.title != null) builder.setContentTitle(metadata.title);
    if (metadata.artist != null) builder.setContentText(metadata.artist);

    manager.notify(NOTIFY_TAG, NOTIFY_ID, builder.build());
  }

  public static void createOrUpdateCompat(Context context, MediaSessionCompat session, FPMediaMetadata metadata, FPPlaybackState state, Bitmap largeIcon) {
    NotificationManager manager = getNotificationManager(context);

    // Prepare notification data
    PendingIntent intent = ActivityUtils.createReturnToAppPendingIntent(context, NOTIFY_ID);

    // Create media style notification
    ArrayList<NotificationActionDefinition> actionDefinitions = FPMediaActions.createNotificationActions(context, state, NOTIFY_ID);
    NotificationCompat.Action[] actions = NotificationActionDefinition.createActionsCompat(actionDefinitions);
    int[] compactActions = NotificationActionDefinition.listToCompactIndices(actionDefinitions);

    androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
    style.setMediaSession(session.getSessionToken());
    style.setShowActionsInCompactView(compactActions);
    // The cancel button reuses the return-to-app intent built above.
    style.setShowCancelButton(true);
    style.setCancelButtonIntent(intent);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, currentChannelId)
      .setVisibility(Notification.VISIBILITY_PUBLIC)
      .setStyle(style)
      .setSmallIcon(R.drawable.ic_logo_icon)
      .setLargeIcon(largeIcon)
      .setOngoing(true)
      .setAutoCancel(false)
      .setShowWhen(false)
      .setSilent(true)
      .setContentIntent(intent)
      .setPriority(NOTIFICATION_PRIORITY);

    // Add all actions
    for (NotificationCompat.Action action : actions) {
      // The compat builder takes actions one at a time, in list order, so the indices from
      // listToCompactIndices still match.
      builder.addAction(action);
    }

    // Add content, if applicable
    if (metadata.title != null) builder.setContentTitle(metadata.title);
    if (metadata.artist != null) builder.setContentText(metadata.artist);

    manager.notify(NOTIFY_TAG, NOTIFY_ID, builder.build());
  }

  public static void close(Context context) {
    NotificationManager manager = getNotificationManager(context);
    // The tag and id match those passed to notify, so this removes whichever variant was posted
    // last.
    manager.cancel(NOTIFY_TAG, NOTIFY_ID);
  }
}
