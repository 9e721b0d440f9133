package com.dalveren.core.dynamicdelivery;

/** The app's dynamic delivery, as the short video pages reach it. */
public final class DynamicDelivery {

    public static final DynamicDeliveryComponent deliveryManager = DynamicDeliveryHolder.component;

    private DynamicDelivery() {
    }
}
