/* Logs how the chat list's fetch coroutine ended, when it failed or was cancelled. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.ixtefen.android.appkit.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchCompletionHandler implements Function1<Throwable, Unit> {

    @Override
    public Unit invoke(Throwable cause) {
        if (cause != null) {
            Logger.d(cause);
        }
        return Unit.INSTANCE;
    }
}
