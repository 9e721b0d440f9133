package com.dalveren.sz.mediasdk.mediautils.dynamictranslation;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

/**
 * The media SDK's texts in the app's language. Translations fetched at run time can't be had,
 * so a text is the app's own string resource.
 */
public final class DynamicTranslation {
    private DynamicTranslation() {
    }

    public static String getString(int resId) {
        return BaseContext.appContext.getString(resId);
    }

    /** The string of the resource with its format arguments put in. */
    public static String getFormatString(int resId, Object... args) {
        return BaseContext.appContext.getString(resId, args);
    }
}
