/*
 * Holds the data for one notification button and turns lists of them into platform or AndroidX
 * notification actions. List order is kept, so the array positions line up with the compact-view
 * indices that listToCompactIndices computes from the same list.
 */
package com.velvetro.velvetro.actions;

import android.app.Notification;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class NotificationActionDefinition {
  public int icon;
  public String title;
  public PendingIntent intent;
  public boolean showInCompact;
  public boolean enabled = true;

  /**
   * Builds one Notification.Action per definition, in list order, from its icon resource, title
   * and intent; an empty list gives an empty array.
   */
  public static Notification.Action[] createActions(ArrayList<NotificationActionDefinition> definitions) {
    ArrayList<Notification.Action> actions = new ArrayList<>();

    for (NotificationActionDefinition definition : definitions) {
      Notification.Action action = new Notification.Action
        .Builder(definition.icon, definition.title, definition.intent)
        .build();

      actions.add(action);
    }

    return actions.toArray(new Notification.Action[0]);
  }

  public static NotificationCompat.Action[] createActionsCompat(ArrayList<NotificationActionDefinition> definitions) {
    ArrayList<NotificationCompat.Action> actions = new ArrayList<>();

    for (NotificationActionDefinition definition : definitions) {
      NotificationCompat.Action action = new NotificationCompat.Action
        .Builder(definition.icon, definition.title, definition.intent)
        .build();

      actions.add(action);
    }

    return actions.toArray(new NotificationCompat.Action[0]);
  }

  /**
   * Returns the positions of the definitions flagged showInCompact, in order. The scratch array is
   * sized for the worst case and then trimmed: flags [true, false, true] fill result with 0 and 2,
   * index ends at 2, and the copy returns [0, 2].
   */
  public static int[] listToCompactIndices(ArrayList<NotificationActionDefinition> definitions) {
    int[] result = new int[definitions.size()];
    int index = 0;

    for (int i = 0; i < definitions.size(); i++) {
      NotificationActionDefinition definition = definitions.get(i);
      if (definition.showInCompact) {
        result[index] = i;
        index++;
      }
    }

    return Arrays.copyOfRange(result, 0, index);
  }
}
