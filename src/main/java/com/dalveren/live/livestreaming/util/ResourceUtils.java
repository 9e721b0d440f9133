package com.dalveren.live.livestreaming.util;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Reads the app's resources through the running application. */
public final class ResourceUtils {

    private ResourceUtils() {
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
        return app().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(app(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(app(), id);
    }

    public static int getDimen(int id) {
        return app().getResources().getDimensionPixelSize(id);
    }
}
