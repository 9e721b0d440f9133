/*
 * Lets scripts show and close a live-streaming floating window and tell it when the hosting page
 * appears or disappears. Each call is forwarded to a floating-window service looked up through the
 * service router. show and close settle their promise from the service's result callback, and show
 * also relays room entry and window closing back to scripts as emitter events. When no service is
 * registered, every method does nothing.
 */
package com.dalveren.app.dre.instantmodule;

import android.os.Bundle;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DRELiveStreamingFloatingWindowSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.sz.serviceinterface.FloatingWindowService;

@InstantModuleComponent(DRELiveStreamingFloatingWindowModule.MODULE_NAME)
public class DRELiveStreamingFloatingWindowModule extends DRELiveStreamingFloatingWindowSpec {

    public static final String MODULE_NAME = "DRELiveStreamingFloatingWindow";

    private static final String TAG = "DREFloatingWindow";

    public DRELiveStreamingFloatingWindowModule(InstantModuleContext instantModuleContext) {
        super(instantModuleContext);
    }

    @Override
    public void show(double roomId, String data, final DREPromise promise) {
        // Narrowing cast: fractions are dropped, so 12.9 becomes 12, and values outside int range
        // clamp to its limits.
        final int id = (int) roomId;
        try {
            // Only room entry and window close are forwarded to scripts; playback errors, play
            // events and messages are ignored.
            FloatingWindowService.FloatingWindowListener playCallback = new FloatingWindowService.FloatingWindowListener() {
                @Override
                public void onPlayException(int code, Bundle bundle) {

                }

                @Override
                public void onPlayEvent(int event, Bundle bundle) {

                }

                @Override
                public void onMessage(final String message) {

                }

                @Override
                public void onEnterLiveRoom(final int liveRoomId, final String roomData) {
                    // Passes roomData on; the liveRoomId argument is not sent.
                    coreContext.callJsFunction("DREEventEmitter", "emit", "onEnterLiveRoom",  roomData);
                }

                @Override
                public void onCloseFloatingWindow(final int liveRoomId, final String roomData) {
                    // Guarded so that a failure while emitting the close event does not escape
                    // into the service; the room-entry emit above has no such guard.
                    try {
                        coreContext.callJsFunction("DREEventEmitter", "emit", "onCloseLiveStreamingFloatingWindow",  roomData);
                    } catch (Throwable ignore) {}
                }
            };
            FloatingWindowService.ResultCallback jsCallback = new FloatingWindowService.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    // promise may be null, and the result string is then dropped.
                    if (promise != null) {
                        promise.resolve(result);
                    }
                }
            };

            FloatingWindowService service = ServiceRouter.INSTANCE.getService(FloatingWindowService.class);
            if (service != null) {
                service.showFloatingWindow(id,data,playCallback,jsCallback);
            }
        } catch(Throwable throwable){
            if (promise != null) {
                promise.reject(throwable);
            }
        }
    }

    @Override
    public void close(double roomId, String data, final DREPromise promise) {
        final int id = (int) roomId;
        try {
            FloatingWindowService.ResultCallback jsCallback = new FloatingWindowService.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    if (promise != null) {
                        promise.resolve(result);
                    }
                }
            };

            FloatingWindowService service = ServiceRouter.INSTANCE.getService(FloatingWindowService.class);
            if (service != null) {
                // No listener is passed here, so closing raises no emitter events from this call.
                service.closeFloatingWindow(id,data,jsCallback);
            }
        } catch(Throwable throwable){
            if (promise != null) {
                promise.reject(throwable);
            }
        }
    }

    @Override
    public void pageOnWillAppear(double roomId) {
        // Failures in these page notifications are swallowed, so a missing or failing service
        // never surfaces to scripts.
        final int id = (int) roomId;
        try {
            FloatingWindowService service = ServiceRouter.INSTANCE.getService(FloatingWindowService.class);
            if (service != null) {
                // Passes the fixed tag "dre" alongside the room id.
                service.onPageWillAppear(id,"dre");
            }
        } catch(Throwable throwable){
        }
    }

    @Override
    public void pageOnDisappear(double roomId) {
        final int id = (int) roomId;
        try {
            FloatingWindowService service = ServiceRouter.INSTANCE.getService(FloatingWindowService.class);
            if (service != null) {
                service.onPageDisappear(id,"dre");
            }
        } catch(Throwable throwable){
        }
    }

}
