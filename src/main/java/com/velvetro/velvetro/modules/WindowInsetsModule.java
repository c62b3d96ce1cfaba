/*
 * Reports the four rounded-corner radii of the window to JavaScript, either once through a promise
 * or as events whenever the decor view lays out with different radii. getInsets reads the radii
 * from the decor view's root window insets into an Insets holder, which can compare itself and
 * convert to a map. addListener attaches one LayoutChangeListener per subscription id and records
 * it in layoutSubscription, and removeListener detaches it by the same id. Each listener keeps the
 * last value it sent, so it emits only when at least one radius has changed.
 */
package com.velvetro.velvetro.modules;

import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.utils.ReactUtils;
import com.velvetro.velvetro.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * WindowInsetsModule
 *
 * Provides only the window's corner radius information.
 */
@ReactModule(name = WindowInsetsModule.REACT_CLASS)
public class WindowInsetsModule extends ReactContextBaseJavaModule {
    /**
     * Kept so that getWindowInsets, addListener and the listeners can find the decor view and send
     * events through ReactUtils.emitEvent.
     */
    private final ReactApplicationContext context;
    /**
     * Name by which JavaScript finds this module, also passed to emitEvent as the event source.
     */
    public static final String REACT_CLASS = "FPWindowInsetsModule";

    public WindowInsetsModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Builds a new Insets on every call, so a caller can keep the result as a last-emitted
     * snapshot without later calls changing it.
     */
    private static Insets getInsets(View decorView) {
        Insets insets = new Insets();
        // Rounded corners can only be read from API 31 (S). Before that, without a decor view, or
        // while the decor view is not attached to a window, every radius stays 0 rather than failing.
        if (decorView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return insets;
        }
        WindowInsets rootInsets = decorView.getRootWindowInsets();
        if (rootInsets == null) return insets;
        // The platform returns null for a corner that has no rounding, and that value goes to
        // ViewUtils.getRadius as it is.
        RoundedCorner topLeftCorner = rootInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        RoundedCorner topRightCorner = rootInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
        RoundedCorner bottomLeftCorner = rootInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
        RoundedCorner bottomRightCorner = rootInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
        insets.topLeftRadius = ViewUtils.getRadius(topLeftCorner);
        insets.topRightRadius = ViewUtils.getRadius(topRightCorner);
        insets.bottomLeftRadius = ViewUtils.getRadius(bottomLeftCorner);
        insets.bottomRightRadius = ViewUtils.getRadius(bottomRightCorner);
        return insets;
    }

    /**
     * Holds one radius per corner as an int, each defaulting to 0 when no corner data could be
     * read.
     */
    private static class Insets {
        public int topLeftRadius = 0;
        public int topRightRadius = 0;
        public int bottomLeftRadius = 0;
        public int bottomRightRadius = 0;

        /**
         * Compares values with null handled: the same reference or two nulls count as equal, and
         * exactly one null counts as different. Because a listener's lastEmittedInsets starts as
         * null, its first layout always emits, even when all four radii are 0.
         */
        public static boolean compare(@Nullable Insets a, @Nullable Insets b) {
            if (a == b) return true;
            if (a == null || b == null) return false;
            return a.topLeftRadius == b.topLeftRadius &&
                    a.topRightRadius == b.topRightRadius &&
                    a.bottomLeftRadius == b.bottomLeftRadius &&
                    a.bottomRightRadius == b.bottomRightRadius;
        }

        /**
         * Creates a new map on each call, with one int entry per corner under the field's own
         * name.
         */
        public WritableMap toJSON() {
            WritableMap out = new WritableNativeMap();
            out.putInt("topLeftRadius", this.topLeftRadius);
            out.putInt("topRightRadius", this.topRightRadius);
            out.putInt("bottomLeftRadius", this.bottomLeftRadius);
            out.putInt("bottomRightRadius", this.bottomRightRadius);
            return out;
        }
    }

    /**
     * Maps each subscription id from JavaScript to the listener added for it, so removeListener
     * can detach the same instance that was attached.
     */
    private final Map<Integer, LayoutChangeListener> layoutSubscription = new HashMap<>();

    private static final String EVENT_LAYOUT_CHANGE = "EVENT_LAYOUT_CHANGE";

    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Nullable
        private Insets lastEmittedInsets = null;
        public final int subscriptionId;
        /**
         * Stored so that removal targets the view the listener was added to, even if the current
         * window's decor view has changed since then.
         */
        public final View decorView;

        LayoutChangeListener(int subscriptionId, View decorView) {
            super();
            this.subscriptionId = subscriptionId;
            this.decorView = decorView;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Ignores the layout bounds passed in and rereads the corners from the stored decor
            // view.
            Insets insets = getInsets(decorView);
            // A resize that leaves every radius as it was emits nothing.
            if (Insets.compare(insets, lastEmittedInsets)) return;
            lastEmittedInsets = insets;

            WritableMap map = new WritableNativeMap();
            // The subscription id goes with each event so JavaScript can route it to the
            // subscriber that asked for it.
            map.putInt("subscriptionId", subscriptionId);
            map.putMap("insets", insets.toJSON());
            ReactUtils.emitEvent(context, REACT_CLASS, EVENT_LAYOUT_CHANGE, map);
        }
    }

    @ReactMethod
    public void addListener(int subscription) {
        // With no decor view, nothing is attached or recorded, so a later removeListener for this
        // id does nothing. No event is sent right away; the first one comes on the next layout.
        View decorView = ReactUtils.getWindowDecorView(context);
        if (decorView == null) return;
        LayoutChangeListener listener = new LayoutChangeListener(subscription, decorView);
        decorView.addOnLayoutChangeListener(listener);
        layoutSubscription.put(subscription, listener);
    }

    @ReactMethod
    public void removeListener(int subscription) {
        // remove returns null for an id that was never added or has already been removed.
        LayoutChangeListener listener = layoutSubscription.remove(subscription);
        if (listener == null) return;
        listener.decorView.removeOnLayoutChangeListener(listener);
    }

    /**
     * Always resolves and never rejects; with no decor view or before API 31, every radius reads
     * 0.
     */
    @ReactMethod
    public void getWindowInsets(Promise promise) {
        View decorView = ReactUtils.getWindowDecorView(context);
        Insets insets = getInsets(decorView);
        promise.resolve(insets.toJSON());
    }
}
