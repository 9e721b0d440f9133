/*
 * Stand-in for the DRE engine (README.md, "Stand-ins"): the engine's process-wide state, the app's
 * context (which the engine keeps from its start), the impressions counted per page, and the
 * contexts of the DRE modules that run, by module name (none runs here).
 */
package com.dalveren.leego;

import android.content.Context;

import com.dalveren.leego.context.DREContext;
import com.dalveren.leego.dre.base.bean.DREImpressionData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DynamicRenderingEngineSDK {

    public static volatile Context appContext;

    public static final Map<String, DREImpressionData> impressionEventMap = new ConcurrentHashMap<>();

    private static final Map<String, DREContext> CONTEXTS = new ConcurrentHashMap<>();

    private DynamicRenderingEngineSDK() {
    }

    public static DREContext getDREContext(String moduleName) {
        return CONTEXTS.get(moduleName);
    }
}
