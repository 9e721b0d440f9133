/*
 * Kotlin Function0 that looks up the sharing object from the application singleton's component on
 * every invoke.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

public final class AppComponentSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ShopeeApplication.getInstance().appComponent
                .getShopeeSharing();
    }
}
