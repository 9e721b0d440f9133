/*
 * The language the chat shows its texts in: the language of the app's locale.
 */
package com.dalveren.app.biz.chat.impl.data.utils;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
