/*
 * Accepts a response body and does nothing with it, for callers that need a response callback but
 * no result.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

public final class NoOpResponseHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ResponseBody it = (ResponseBody) obj;
        return Unit.INSTANCE;
    }
}
