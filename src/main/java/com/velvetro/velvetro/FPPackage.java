/*
 * Registers the app's own native modules with React Native: the host calls createNativeModules
 * with the application context, and every module is built around that same context. No custom view
 * managers are supplied, so createViewManagers contributes nothing.
 */
package com.velvetro.velvetro;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velvetro.velvetro.modules.EnvironmentConfigModule;
import com.velvetro.velvetro.modules.FrameCaptureModule;
import com.velvetro.velvetro.modules.LifecycleModule;
import com.velvetro.velvetro.modules.MediaModule;
import com.velvetro.velvetro.modules.ProgressNotificationModule;
import com.velvetro.velvetro.modules.UploadModule;
import com.velvetro.velvetro.modules.WindowInsetsModule;
import com.velvetro.velvetro.modules.WindowPresentationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FPPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh list is built on each call, so every call yields new module instances rather
        // than reusing earlier ones.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new EnvironmentConfigModule(reactContext));
        modules.add(new LifecycleModule(reactContext));
        modules.add(new WindowInsetsModule(reactContext));
        modules.add(new WindowPresentationModule(reactContext));
        modules.add(new MediaModule(reactContext));
        modules.add(new FrameCaptureModule(reactContext));
        modules.add(new UploadModule(reactContext));
        modules.add(new ProgressNotificationModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // With no arguments this yields an empty fixed-size list; adding to it would throw
        // UnsupportedOperationException.
        return Arrays.asList();
    }
}
