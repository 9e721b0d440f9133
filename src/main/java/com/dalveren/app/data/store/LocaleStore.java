package com.dalveren.app.data.store;

import java.util.Locale;

/**
 * The locale that the user chose for the app; its user name holds the language code, such as
 * "zh-Hant".
 */
public interface LocaleStore {
    String getUserName();

    /** The locale of the chosen language. */
    default Locale getLocale() {
        return Locale.forLanguageTag(getUserName());
    }
}
