/*
 * Builds intents and pending intents that lead back into the app. The main activity class is found
 * at runtime from the package's launch intent, and the intent and return-to-app helpers build on
 * that lookup. Other helpers make package-scoped broadcast tokens, check an intent's target class
 * and bring an existing activity to the front.
 */
package com.velvetro.velvetro.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class ActivityUtils {
    private ActivityUtils() {}

    /**
     * Reads the class name from the component of the package's launch intent and loads it with
     * Class.forName. Returns null if that class cannot be loaded, and relies on the package
     * declaring a launch intent with a component.
     */
    public static Class getMainActivityClass(Context context) {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String className = launchIntent.getComponent().getClassName();

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Intent createMainActivityIntent(Context context) {
        return new Intent(context, getMainActivityClass(context));
    }

    /**
     * FLAG_UPDATE_CURRENT keeps an existing token for the same requestCode and only replaces its
     * extras, so callers that reuse a requestCode share one token. FLAG_IMMUTABLE stops the
     * receiver from filling in the intent.
     */
    public static PendingIntent createReturnToAppPendingIntent(Context context, int requestCode) {
        return PendingIntent.getActivity(
                context, requestCode,
                createMainActivityIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Limiting the broadcast to this package means only this app's receivers get the action.
     * FLAG_CANCEL_CURRENT cancels any earlier token with the same action and requestCode, so old
     * copies stop working.
     */
    public static PendingIntent createPendingIntentAction(Context context, String action, int requestCode) {
        String packageName = context.getPackageName();

        Intent intent = new Intent(action)
                .setPackage(packageName);

        return PendingIntent.getBroadcast(
                context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Wraps an empty intent with request code 0; FLAG_CANCEL_CURRENT means each call cancels the
     * token made by the previous call.
     */
    public static PendingIntent createNullPendingIntent(Context context) {
        Intent intent = new Intent();

        return PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Compares only the fully qualified class name, so the package half of the component is
     * ignored. An intent without an explicit component never matches.
     */
    public static boolean doesIntentComponentMatchClass(Intent intent, Class<?> cls) {
        ComponentName componentName = intent.getComponent();
        if (componentName == null) return false;

        return Objects.equals(componentName.getClassName(), cls.getName());
    }

    /**
     * REORDER_TO_FRONT moves an existing instance of the activity in the task to the top rather
     * than stacking a new one.
     */
    public static void reorderActivityToFront(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        context.startActivity(intent);
    }
}
