/*
 * Wraps a React Native bridge: fetching native modules, sending device events to JavaScript,
 * reaching the current activity's window and resolving a native view from its React tag. The
 * sub-event overloads of emitEvent pack a sub-event name and its params into one envelope map sent
 * under a shared event name. View lookup is queued as a UI block on the UI manager, and its result
 * arrives later through a callback.
 */
package com.velvetro.velvetro.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

public final class ReactUtils {
    private ReactUtils() {}

    /**
     * Returns null when there is no instance. Any exception during lookup, including one raised
     * while no React context exists yet, is caught and also gives null.
     */
    public static <T extends NativeModule> T getModule(ReactInstanceManager instance, Class<T> cls) {
        if (instance == null) return null;

        T module;
        try {
            module = instance.getCurrentReactContext().getNativeModule(cls);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Sends through RCTDeviceEventEmitter, so JavaScript listeners registered under the event name
     * receive the map.
     */
    public static void emitEvent(ReactApplicationContext reactContext, String event, WritableMap map) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, map);
    }

    /**
     * Builds the envelope { eventName: subEvent, params: map }, which lets several sub-events
     * share one JavaScript listener.
     */
    public static void emitEvent(ReactApplicationContext reactContext, String event, String subEvent, WritableMap map) {
        WritableMap mainMap = new WritableNativeMap();
        mainMap.putString("eventName", subEvent);
        mainMap.putMap("params", map);

        emitEvent(reactContext, event, mainMap);
    }

    /**
     * Same envelope as above, with params set to null for sub-events that carry no payload.
     */
    public static void emitEvent(ReactApplicationContext reactContext, String event, String subEvent) {
        WritableMap map = new WritableNativeMap();
        map.putString("eventName", subEvent);
        map.putNull("params");

        emitEvent(reactContext, event, map);
    }

    /**
     * Returns null when there is no context or when no activity is currently attached to it.
     */
    public static Window getWindow(ReactApplicationContext reactContext) {
        if (reactContext == null) return null;

        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) return null;

        return currentActivity.getWindow();
    }

    public static View getWindowDecorView(ReactApplicationContext reactContext) {
        Window window = getWindow(reactContext);
        if (window == null) return null;

        return window.getDecorView();
    }

    public interface FindNativeRNViewCallback {
        void op(View view);
    }

    /**
     * The block runs later on the UI thread, when the UI manager flushes its queue, so the
     * callback is asynchronous. An unknown tag makes resolveView throw and the callback gets null.
     * If the callback itself throws, the catch calls it a second time with null.
     */
    public static void findNativeRNView(ReactContext reactContext, final int viewTag, FindNativeRNViewCallback callback) {
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);

        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view;

                try {
                    view = nativeViewHierarchyManager.resolveView(viewTag);
                    callback.op(view);
                } catch (Exception e) {
                    callback.op(null);
                }
            }
        });
    }
}
