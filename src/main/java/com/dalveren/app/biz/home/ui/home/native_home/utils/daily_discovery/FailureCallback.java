/*
 * Adapts a one-argument function to a CardActionCallback by reporting failure each time it is
 * invoked.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FailureCallback implements Function1 {
    public final CardActionController.CardActionCallback callback;

    public FailureCallback(CardActionController.CardActionCallback cardActionCallback) {
        this.callback = cardActionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        // The received Throwable is not passed on; the callback sees a null error with false.
        this.callback.onResult(null, false);
        return Unit.INSTANCE;
    }
}
