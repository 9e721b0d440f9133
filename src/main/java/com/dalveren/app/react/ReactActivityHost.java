/*
 * Contract an activity fulfils to host React pages under both bundled React runtimes. It joins
 * their back-button handler interfaces with the compat host interface and adds event dispatch to
 * the page, using payloads that the host creates itself.
 */
package com.dalveren.app.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.app.react.modules.base.BridgeHandler;
import com.dalveren.app.react.modules.base.ResultPayload;

public interface ReactActivityHost extends DefaultHardwareBackBtnHandler,
        com.facebook.shopee.react.modules.core.DefaultHardwareBackBtnHandler, com.dalveren.rncompat.compat.ReactHostCompat {
    void dispatchEvent(boolean flag, String name, ResultPayload payload);

    ResultPayload createPayload(String name, boolean flag);

    BridgeHandler getBridgeHandler();

    Activity getContext();

    int getReactTag();
}
