package com.dalveren.app.data.store;

/**
 * The locale that the user chose for the app; its user name holds the language code, such as
 * "zh-Hant".
 */
public interface LocaleStore {
    String getUserName();
}
