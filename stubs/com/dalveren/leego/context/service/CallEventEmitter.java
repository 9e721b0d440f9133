/* Stand-in for the DRE engine (README.md, "Stand-ins"): emits the renderer's events to the page's JavaScript event emitter. */
package com.dalveren.leego.context.service;

import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.render.common.ICallEventEmitter;

import java.util.Map;

public class CallEventEmitter implements ICallEventEmitter {

    private final DREEngine engine;

    public CallEventEmitter(DREEngine engine) {
        this.engine = engine;
    }

    @Override
    public void callEventEmitter(String eventName, Map<String, Object> params) {
        engine.callJsFunction("DREEventEmitter", "emit", eventName, params);
    }
}
