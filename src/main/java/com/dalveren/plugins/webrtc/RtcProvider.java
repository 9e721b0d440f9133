/*
 * Plugin provider that, on init, registers the handler held by SessionManager.fusingJumpHandler
 * for the "fusing-jump" event, and offers RtcReactPackage as its React Native package list.
 */
package com.dalveren.plugins.webrtc;

import android.app.Application;

import androidx.appcompat.e;

import com.facebook.react.ReactPackage;
import com.dalveren.addon.virtualcallsession.impl.session.SessionManager;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.event.EventHandler;

import java.util.List;

public final class RtcProvider extends com.dalveren.base.BaseProvider implements ReactPackageProvider {
    @Override
    public void init(Application app) {
        // The getValue() result is cast to EventHandler, so any other type throws
        // ClassCastException here.
        SdkRegistry.getEventManager().registerHandler("fusing-jump",
                (EventHandler) SessionManager.fusingJumpHandler.getValue());
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        return e.j0(new RtcReactPackage());
    }
}
