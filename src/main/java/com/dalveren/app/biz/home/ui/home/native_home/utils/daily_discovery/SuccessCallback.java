/*
 * Adapts a no-argument function to a CardActionCallback by reporting success each time it is
 * invoked.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SuccessCallback implements Function0 {
    public final CardActionController.CardActionCallback callback;

    public SuccessCallback(CardActionController.CardActionCallback cardActionCallback) {
        this.callback = cardActionCallback;
    }

    @Override
    public final Object invoke() {
        // Passes a null error with true, so the callback takes its success path.
        this.callback.onResult(null, true);
        return Unit.INSTANCE;
    }
}
