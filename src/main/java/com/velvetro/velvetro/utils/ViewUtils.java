/*
 * Walks view trees: direct children, all descendants in depth-first pre-order, and the first view
 * of a given class in that order. It also reads a rounded corner's radius, giving 0 when the
 * corner is absent.
 */
package com.velvetro.velvetro.utils;

import android.view.RoundedCorner;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewUtils {
    private ViewUtils() {}

    /**
     * Goes only one level deep; a view that is not a ViewGroup yields just itself or an empty
     * list.
     */
    public static ArrayList<View> getChildren(View view, boolean includeSelf) {
        ArrayList<View> views = new ArrayList<>();

        if (includeSelf) views.add(view);

        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                views.add(viewGroup.getChildAt(i));
            }
        }

        return views;
    }

    /**
     * Depth-first pre-order, where each child is followed by all its descendants before the next
     * sibling. For a root with children A (holding A1) and B, includeSelf true gives [root, A, A1,
     * B].
     */
    public static ArrayList<View> getAllChildren(View view, boolean includeSelf) {
        ArrayList<View> views = new ArrayList<>();

        if (includeSelf) views.add(view);

        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                var childView = viewGroup.getChildAt(i);
                var childViews = getAllChildren(childView, true);
                views.addAll(childViews);
            }
        }

        return views;
    }

    public static ArrayList<View> getAllChildren(View view) {
        return getAllChildren(view, false);
    }

    /**
     * The root is checked first, then views in pre-order, so a match deep in an early branch wins
     * over a shallow match in a later one. The cast holds because isInstance was checked, and null
     * means nothing matched.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewOfTypeInHierarchy(View view, Class<T> cls) {
        var childViews = getAllChildren(view, true);

        for (var childView : childViews) {
            if (cls.isInstance(childView)) {
                return (T)childView;
            }
        }

        return null;
    }

    /**
     * A null corner counts as radius 0.
     */
    public static int getRadius(RoundedCorner roundedCorner) {
        if (roundedCorner == null) return 0;
        return roundedCorner.getRadius();
    }
}
