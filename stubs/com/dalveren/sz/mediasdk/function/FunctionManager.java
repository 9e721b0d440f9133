/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its functions (effects with
 * downloaded models) by id. None has its model here.
 */
package com.dalveren.sz.mediasdk.function;

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.effect.FaceMorphFunction;

public enum FunctionManager {
    INSTANCE;

    private final FaceMorphFunction faceMorph = new FaceMorphFunction();

    public Object getFunction(SSZFunctionID id) {
        return faceMorph;
    }
}
