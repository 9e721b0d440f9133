package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Reads the app's resources through the live screen attached, or else the running application. */
public final class ResourceUtils {

    private static Activity attached;

    private ResourceUtils() {
    }

    /** Reads resources through this screen until it is detached. */
    public static void attach(Activity activity) {
        attached = activity;
    }

    public static void detach(Activity activity) {
        if (attached == activity) {
            attached = null;
        }
    }

    private static Context context() {
        return attached != null ? attached : app();
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public static String getString(int id) {
        return context().getString(id);
    }

    /** The string with its format arguments put in. */
    public static String getString(int id, Object... formatArgs) {
        return context().getString(id, formatArgs);
    }

    /**
     * Makes sure the context can read the live pages' resources before a layout is inflated again;
     * here they ship in the app's own package, so its resources already hold them.
     */
    public static void ensureResources(Context context) {
        context.getResources();
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getDimen(int id) {
        return context().getResources().getDimensionPixelSize(id);
    }
}
