/*
 * Lets JavaScript control how the activity window is presented: whether the system bars show, how
 * content meets the display cutout, and picture-in-picture, and it also reports focus and
 * picture-in-picture changes. Bar and cutout changes are posted to the UI thread and drop any
 * exception. The host activity must call the static forward methods from its own callbacks. They
 * look up this module and pass focus and picture-in-picture changes to onFocusChanged, which emits
 * only when the state differs from the last one sent. They also pass leave hints to onLeaveHint,
 * which enters picture-in-picture using the settings stored by setShouldEnterPipOnLeaveHint.
 */
package com.velvetro.velvetro.modules;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.actions.RemoteActionDefinition;
import com.velvetro.velvetro.media.FPMediaActions;
import com.velvetro.velvetro.media.FPPlaybackState;
import com.velvetro.velvetro.utils.ReactUtils;

import java.util.ArrayList;

import javax.annotation.Nonnull;

@ReactModule(name = WindowPresentationModule.REACT_CLASS)
public class WindowPresentationModule extends ReactContextBaseJavaModule {
    /**
     * These four strings are the mode names setCutoutMode accepts from JavaScript.
     */
    private static final String CUTOUT_MODE_ALWAYS = "MODE_ALWAYS";
    private static final String CUTOUT_MODE_DEFAULT = "MODE_DEFAULT";
    private static final String CUTOUT_MODE_NEVER = "MODE_NEVER";
    private static final String CUTOUT_MODE_SHORT_EDGES = "MODE_SHORT_EDGES";
    private static final String EVENT_FOCUS_CHANGED = "WINDOW_PRESENTATION_FOCUS_CHANGED";
    /**
     * Keys read from the params map given to enterPipMedia and updatePipMedia.
     */
    private static final String KEY_PIP_MEDIA_PLAYBACK_STATE = "playbackStateName";
    private static final String KEY_PIP_MEDIA_SHOW_AUDIO_ONLY_BUTTON = "showAudioOnlyButton";
    public static final String REACT_CLASS = "FPWindowPresentationModule";
    /**
     * Immersive sticky hides the status and navigation bars and lets a swipe show them only for a
     * moment. The layout flags keep content from moving when the navigation bar hides or shows.
     */
    private static final int UI_FLAG_HIDE_SYSTEM_BARS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    public WindowPresentationModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    private final ReactApplicationContext context;
    /**
     * Starts as null and is updated only by onFocusChanged, which compares against it to skip
     * repeated states.
     */
    private WindowFocusState lastEmittedFocusState = null;

    private void emit(String eventName, WritableMap data) {
        ReactUtils.emitEvent(context, REACT_CLASS, eventName, data);
    }

    /**
     * API 28 (P) is where WindowManager.LayoutParams gained layoutInDisplayCutoutMode.
     */
    private boolean cutoutSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * An unknown name returns 0, which equals the platform's
     * LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, so for example "MODE_FOO" acts like "MODE_DEFAULT".
     */
    private int getCutoutMode(String mode) {
        if (!cutoutSupported()) return 0;
        switch (mode) {
            case CUTOUT_MODE_ALWAYS:
                return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            case CUTOUT_MODE_NEVER:
                return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            case CUTOUT_MODE_SHORT_EDGES:
                return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            case CUTOUT_MODE_DEFAULT:
                return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            default:
                return 0;
        }
    }

    /**
     * Returns null unless params holds an "aspect" map with numeric "width" and "height", and
     * callers then leave the builder's default ratio in place. For example, {aspect: {width: 16,
     * height: 9}} gives Rational 16/9.
     */
    private static Rational extractAspectFromParams(ReadableMap params) {
        if (params == null) return null;
        if (!params.hasKey("aspect") || params.getType("aspect") != ReadableType.Map) return null;
        ReadableMap aspect = params.getMap("aspect");
        if (!(aspect.hasKey("width")
                && aspect.getType("width") == ReadableType.Number
                && aspect.hasKey("height")
                && aspect.getType("height") == ReadableType.Number)) return null;

        int num = aspect.getInt("width");
        int den = aspect.getInt("height");
        return new Rational(num, den);
    }

    @ReactMethod
    public void getFocusState(Promise promise) {
        // Reads the current state directly and leaves lastEmittedFocusState unchanged, so the next
        // change event is unaffected.
        WindowFocusState state = WindowFocusState.fromActivity(context.getCurrentActivity());
        promise.resolve(WindowFocusState.toJSON(state));
    }

    @ReactMethod
    public void setStatusBarVisible(boolean visible) {
        // setSystemUiVisibility replaces the whole flag set, so visible == true clears every flag
        // on the decor view, not only the ones this module sets.
        int flags = visible ? 0 : UI_FLAG_HIDE_SYSTEM_BARS;
        // View changes are made on the UI thread, and any exception is dropped so that a failure
        // here never reaches the bridge.
        UiThreadUtil.runOnUiThread(() -> {
            try {
                View decorView = ReactUtils.getWindowDecorView(context);
                if (decorView == null) return;
                decorView.setSystemUiVisibility(flags);
            } catch (Exception ignored) {
            }
        });
    }

    @ReactMethod
    public void setCutoutMode(String mode) {
        // Before API 28 this returns before posting anything, so the translucent flags below are
        // not changed either.
        if (!cutoutSupported()) return;
        UiThreadUtil.runOnUiThread(() -> {
            try {
                Window window = ReactUtils.getWindow(context);
                if (window == null) return;
                // The attributes object is changed and then passed back through setAttributes so
                // the window applies the new cutout mode.
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = getCutoutMode(mode);
                window.setAttributes(params);

                // MODE_ALWAYS also makes the status and navigation bars translucent so content can
                // draw behind them; any other mode clears both flags.
                int transFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                if (CUTOUT_MODE_ALWAYS.equals(mode)) {
                    window.addFlags(transFlag);
                } else {
                    window.clearFlags(transFlag);
                }
            } catch (Exception ignored) {
            }
        });
    }

    @ReactMethod
    public void enterPip(ReadableMap params) {
        // Without an aspect ratio, the builder uses the system's default ratio. If no activity is
        // current, nothing happens.
        final PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        Rational aspect = extractAspectFromParams(params);
        if (aspect != null) builder.setAspectRatio(aspect);
        Activity activity = context.getCurrentActivity();
        if (activity != null) activity.enterPictureInPictureMode(builder.build());
    }

    @ReactMethod
    public void enterPipMedia(ReadableMap params) {
        final PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        // The playback state name and the audio-only flag decide which actions FPMediaActions
        // builds, and these are then turned into the platform's remote actions for the
        // picture-in-picture window.
        FPPlaybackState.State state = FPPlaybackState.stateFromName(params.getString(KEY_PIP_MEDIA_PLAYBACK_STATE));
        Boolean showAudioOnly = params.getBoolean(KEY_PIP_MEDIA_SHOW_AUDIO_ONLY_BUTTON);
        ArrayList<RemoteActionDefinition> definitions = FPMediaActions.createPipActions(context, state, showAudioOnly);
        builder.setActions(RemoteActionDefinition.createActions(context, definitions));
        Rational aspect = extractAspectFromParams(params);
        if (aspect != null) builder.setAspectRatio(aspect);
        Activity activity = context.getCurrentActivity();
        if (activity != null) activity.enterPictureInPictureMode(builder.build());
    }

    @ReactMethod
    public void updatePipMedia(ReadableMap params) {
        final Activity activity = context.getCurrentActivity();
        if (activity == null) return;
        // This only refreshes a window that is already in picture-in-picture, replacing its
        // actions and ratio through setPictureInPictureParams without entering the mode.
        if (!activity.isInPictureInPictureMode()) return;
        final PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        FPPlaybackState.State state = FPPlaybackState.stateFromName(params.getString(KEY_PIP_MEDIA_PLAYBACK_STATE));
        Boolean showAudioOnly = params.getBoolean(KEY_PIP_MEDIA_SHOW_AUDIO_ONLY_BUTTON);
        ArrayList<RemoteActionDefinition> definitions = FPMediaActions.createPipActions(context, state, showAudioOnly);
        builder.setActions(RemoteActionDefinition.createActions(context, definitions));
        Rational aspect = extractAspectFromParams(params);
        if (aspect != null) builder.setAspectRatio(aspect);
        if (activity != null) activity.setPictureInPictureParams(builder.build());
    }

    /**
     * Written only by setShouldEnterPipOnLeaveHint and read by onLeaveHint.
     */
    private boolean enterPipOnLeaveHintEnabled = false;
    private boolean enterPipOnLeaveHintMediaMode = false;
    private ReadableMap enterPipOnLeaveHintParams = null;
    @ReactMethod
    public void setShouldEnterPipOnLeaveHint(boolean enabled, boolean mediaMode, ReadableMap params) {
        // Disabling clears all three fields so that stale params are not reused; enabling stores
        // the params map as it was given.
        if (!enabled) {
            enterPipOnLeaveHintEnabled = false;
            enterPipOnLeaveHintMediaMode = false;
            enterPipOnLeaveHintParams = null;
            return;
        }

        enterPipOnLeaveHintEnabled = true;
        enterPipOnLeaveHintMediaMode = mediaMode;
        enterPipOnLeaveHintParams = params;
    }

    /**
     * Both the focus and the picture-in-picture callbacks end up here. The state is reread from
     * the current activity rather than taken from the callback arguments, and is emitted only when
     * it differs from the last one sent.
     */
    private void onFocusChanged() {
        WindowFocusState state = WindowFocusState.fromActivity(context.getCurrentActivity());
        if (WindowFocusState.compare(state, lastEmittedFocusState)) return;
        lastEmittedFocusState = state;
        emit(EVENT_FOCUS_CHANGED, WindowFocusState.toJSON(state));
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        onFocusChanged();
    }

    public void onPictureInPictureModeChanged(Activity activity, boolean isInPictureInPictureMode) {
        onFocusChanged();
    }

    public void onLeaveHint(Activity activity) {
        // Hints from any activity other than the current one are ignored. Then, if enabled, the
        // stored media mode decides between enterPipMedia and enterPip, both using the stored
        // params.
        if (activity != context.getCurrentActivity()) return;
        if (!enterPipOnLeaveHintEnabled) return;
        if (enterPipOnLeaveHintMediaMode) {
            enterPipMedia(enterPipOnLeaveHintParams);
        } else {
            enterPip(enterPipOnLeaveHintParams);
        }
    }

    /**
     * Static entry point for activity code. It does nothing when ReactUtils.getModule finds no
     * instance of this module.
     */
    public static void forwardOnWindowFocusChanged(ReactInstanceManager reactInstance, Activity activity, boolean hasFocus) {
        WindowPresentationModule module = ReactUtils.getModule(reactInstance, WindowPresentationModule.class);
        if (module == null) return;
        module.onWindowFocusChanged(activity, hasFocus);
    }

    public static void forwardOnPictureInPictureModeChanged(ReactInstanceManager reactInstance, Activity activity, boolean isInPictureInPictureMode) {
        WindowPresentationModule module = ReactUtils.getModule(reactInstance, WindowPresentationModule.class);
        if (module == null) return;
        module.onPictureInPictureModeChanged(activity, isInPictureInPictureMode);
    }

    public static void forwardOnLeaveHint(ReactInstanceManager reactInstance, Activity activity) {
        WindowPresentationModule module = ReactUtils.getModule(reactInstance, WindowPresentationModule.class);
        if (module == null) return;
        module.onLeaveHint(activity);
    }
}
