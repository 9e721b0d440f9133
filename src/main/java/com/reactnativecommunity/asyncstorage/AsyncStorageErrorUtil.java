/*
 * Builds React Native error maps with a message, and a key only when one is given.
 */
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class AsyncStorageErrorUtil {
    public static WritableMap getError(String key, String errMsg) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putString("message", errMsg);
        if (key != null) {
            errorMap.putString("key", key);
        }

        return errorMap;
    }

    public static WritableMap getDBError(String key) {
        return getError(key, "Database Error");
    }
}
