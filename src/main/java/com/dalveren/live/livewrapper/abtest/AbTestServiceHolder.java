package com.dalveren.live.livewrapper.abtest;

import com.dalveren.core.dynamicdelivery.DynamicDeliveryModule;

/** The app's services that the live streaming pages use. */
public final class AbTestServiceHolder {

    public static DynamicDeliveryModule dynamicDelivery = new DynamicDeliveryModule();

    private AbTestServiceHolder() {
    }
}
