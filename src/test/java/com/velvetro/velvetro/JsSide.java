package com.velvetro.velvetro;


import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.velvetro.velvetro.modules.MediaModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Plays the host and the JavaScript side for tests: starts the app's launch activity as Android
 * does, reads the app's own React instance, waits for promises and reads emitted events.
 */
public final class JsSide {
  private JsSide() {}

  public static MainApplication app() {
    return (MainApplication) RuntimeEnvironment.getApplication();
  }

  /** Starts the activity that the launch intent names: created, started, resumed and visible. */
  public static ActivityController<? extends Activity> launch() {
    Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    try {
      Class<? extends Activity> activityClass =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      return Robolectric.buildActivity(activityClass, intent).setup();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  public static ReactContext react() {
    return app().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  /** Names of the events that a module sent under its own name, in order. */
  public static List<String> events(String module) {
    List<String> names = new ArrayList<>();
    for (ReactContext.JSEvent event : react().getEmittedEvents()) {
      if (event.name().equals(module)) names.add(((ReadableMap) event.data()).getString("eventName"));
    }
    return names;
  }

  /** The params of the last event of that name that a module sent. */
  public static ReadableMap lastParams(String module, String eventName) {
    ReadableMap params = null;
    for (ReactContext.JSEvent event : react().getEmittedEvents()) {
      ReadableMap data = (ReadableMap) event.data();
      if (event.name().equals(module) && data.getString("eventName").equals(eventName)) {
        params = data.getMap("params");
      }
    }
    return params;
  }

  public static WritableMap map(Object... keysAndValues) {
    WritableMap map = new WritableNativeMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      String key = (String) keysAndValues[i];
      Object value = keysAndValues[i + 1];
      if (value instanceof String string) map.putString(key, string);
      else if (value instanceof Boolean bool) map.putBoolean(key, bool);
      else if (value instanceof Number number) map.putDouble(key, number.doubleValue());
      else if (value instanceof ReadableMap inner) map.putMap(key, inner);
      else map.putNull(key);
    }
    return map;
  }

  /**
   * Forgets the media session that an earlier test's app made: MediaModule keeps it in a static
   * field, which outlives each test's application.
   */
  public static void forgetMediaSession() {
    try {
      Field field = MediaModule.class.getDeclaredField("mediaSession");
      field.setAccessible(true);
      field.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** A promise that JS awaits. */
  public static final class JsPromise implements Promise {
    private final CompletableFuture<Object> future = new CompletableFuture<>();

    @Override
    public void resolve(Object value) {
      future.complete(value);
    }

    @Override
    public void reject(Throwable throwable) {
      future.completeExceptionally(throwable);
    }

    public Object await() throws Exception {
      try {
        return future.get(20, TimeUnit.SECONDS);
      } catch (ExecutionException e) {
        throw (Exception) e.getCause();
      }
    }

    public Throwable awaitRejection() throws Exception {
      try {
        Object value = future.get(20, TimeUnit.SECONDS);
        throw new AssertionError("resolved with " + value);
      } catch (ExecutionException e) {
        return e.getCause();
      }
    }
  }
}
