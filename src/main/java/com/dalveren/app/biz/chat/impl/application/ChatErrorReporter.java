/*
 * Reports an error that the chat code caught and went on from: the monitoring SDK's non-fatal
 * reports get it, as the chat SDK's errors (ChatErrorReporterImpl).
 */
package com.dalveren.app.biz.chat.impl.application;

import com.dalveren.luban.LuBanSDK;

public final class ChatErrorReporter {

    private ChatErrorReporter() {
    }

    public static void report(Throwable error, Throwable cause) {
        LuBanSDK.nonFatal().reportException(error);
    }
}
