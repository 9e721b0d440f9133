/*
 * Forwards every error the chat SDK reports to LuBanSDK non-fatal exception reporting, without
 * filtering or rethrowing it.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.sdk.modules.chat.ChatErrorReporter;

public final class ChatErrorReporterImpl implements ChatErrorReporter {

    @Override
    public void reportError(Throwable throwable) {
        LuBanSDK.nonFatal().reportException(throwable);
    }

}
