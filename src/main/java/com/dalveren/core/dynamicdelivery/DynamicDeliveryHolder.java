package com.dalveren.core.dynamicdelivery;

/** Holds the app's dynamic delivery component. */
public final class DynamicDeliveryHolder {

    public static final DynamicDeliveryComponent component = new DynamicDeliveryComponent();

    private DynamicDeliveryHolder() {
    }
}
