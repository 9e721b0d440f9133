/* Reports the chat module's errors as non-fatal errors (the app's chat error logger). */
package com.dalveren.app.biz.chat.impl.application;

public final class ChatErrorLogger {
    private ChatErrorLogger() {
    }

    public static void log(Throwable error, Throwable cause) {
        com.dalveren.app.ui.chat2.utils.ChatErrorLogger.logError(error, null);
    }
}
