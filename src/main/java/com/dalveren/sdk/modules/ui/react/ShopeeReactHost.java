package com.dalveren.sdk.modules.ui.react;

/** A screen that hosts the app's React pages: its React host and whether it can go picture-in-picture. */
public interface ShopeeReactHost extends ReactVersionSupport {

    Object getShopeeHost();

    boolean isPipSupported();
}
