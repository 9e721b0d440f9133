package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The language and the sizes of the device's screen that the live pages lay out around. */
public final class LiveStreamingLocale {

    private LiveStreamingLocale() {
    }

    /** Shows the screen in the app's language, the default locale. */
    public static void apply(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The height of the status bar in pixels, or 0 when the system names none (or it is hidden). */
    public static int getStatusBarHeight(Context context, boolean hidden) {
        return hidden ? 0 : systemDimension(context, "status_bar_height");
    }

    /** The height of the navigation bar in pixels, or 0 when the system names none (or it is hidden). */
    public static int getNavigationBarHeight(Context context, boolean hidden) {
        return hidden ? 0 : systemDimension(context, "navigation_bar_height");
    }

    /** A dimension that the system names, in pixels, or 0 when it names none. */
    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** Paints the screen's navigation bar in the colour. */
    public static void applyNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
