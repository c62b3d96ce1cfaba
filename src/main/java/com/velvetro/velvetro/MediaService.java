/*
 * A started-only service that ends the media session when the main activity's task is removed;
 * activities start it through onActivityCreate.
 */
package com.velvetro.velvetro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvetro.velvetro.media.FPMediaNotification;
import com.velvetro.velvetro.modules.MediaModule;
import com.velvetro.velvetro.utils.ActivityUtils;

public class MediaService extends Service {
    public static void onActivityCreate(Context context) {
        try {
            Intent serviceIntent = new Intent(context, MediaService.class);

            context.startService(serviceIntent);
        } catch (Exception ignored) {
            // A failed service start is deliberately ignored.
        }

        // Runs after the try block whatever its outcome, so the media notification is closed even
        // if the start failed.
        FPMediaNotification.close(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removal of any other task leaves the media session running.
        if (ActivityUtils.doesIntentComponentMatchClass(rootIntent, MainActivity.class)) {
            MediaModule.endMediaSession();
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding; the service runs only through startService.
        return null;
    }
}
