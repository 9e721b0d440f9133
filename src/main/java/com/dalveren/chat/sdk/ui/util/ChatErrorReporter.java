/*
 * Reports a chat SDK failure that the SDK handled (it went on with a fallback) to the app's
 * non-fatal error reports.
 */
package com.dalveren.chat.sdk.ui.util;

import com.dalveren.luban.LuBanSDK;

public final class ChatErrorReporter {

    private ChatErrorReporter() {
    }

    public static void report(Throwable error) {
        LuBanSDK.nonFatal().reportException(error);
    }
}
