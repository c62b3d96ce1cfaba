/*
 * Describes picture-in-picture buttons and converts them into RemoteAction objects, dropping any
 * definition not marked for inclusion.
 */
package com.velvetro.velvetro.actions;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Icon;

import com.velvetro.velvetro.utils.ActivityUtils;

import java.util.ArrayList;

public class RemoteActionDefinition {
  public boolean include;
  public int icon;
  public String title;
  public String description;
  public PendingIntent intent;
  public boolean enabled;

  /**
   * A new definition starts included and enabled, with no intent until the caller sets one.
   */
  public RemoteActionDefinition() {
    this.include = true;
    this.enabled = true;
    this.intent = null;
  }

  public static ArrayList<RemoteAction> createActions(Context context, ArrayList<RemoteActionDefinition> definitions) {
    ArrayList<RemoteAction> actions = new ArrayList<>();

    for (RemoteActionDefinition definition : definitions) {
      if (!definition.include) continue;
      // The icon field is a drawable resource id, resolved against the given context.
      Icon icon = Icon.createWithResource(context, definition.icon);
      boolean enabled = definition.enabled;

      PendingIntent intent = definition.intent;

      // RemoteAction's constructor rejects a null intent, so a placeholder from ActivityUtils
      // stands in and the button is shown disabled, whatever enabled said.
      if (intent == null) {
        intent = ActivityUtils.createNullPendingIntent(context);
        enabled = false;
      }

      RemoteAction action = new RemoteAction(
        icon,
        definition.title,
        definition.description,
        intent
      );

      action.setEnabled(enabled);
      actions.add(action);
    }

    return actions;
  }
}
