/*
 * Reports whether the SDK's launch module is in extra-sample mode, boxed as the Function0 result.
 */
package com.dalveren.app.application.launch;

import com.dalveren.luban.LuBanSDK;

import kotlin.jvm.functions.Function0;

public final class ExtraSampleFunction implements Function0 {
    @Override
    public final Object invoke() {
        return LuBanSDK.launch().isExtraSample();
    }
}
