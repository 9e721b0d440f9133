package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;

/** The app's widgets' Roboto faces by number: 1 medium, 2 light, 3 bold, any other regular. */
public final class RobotoUtils {

    private RobotoUtils() {
    }

    public static Typeface getTypeface(Context context, int style) {
        switch (style) {
            case 1:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case 2:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case 3:
                return Typeface.create("sans-serif", Typeface.BOLD);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
