package com.dalveren.app.dre.container;

import android.content.Context;

import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A page's container of DRE chat bubbles: it keeps each bubble's rendered view, the height and the
 * reply data that its JavaScript reports, all by the ref of the message the bubble shows, and the
 * native functions that the bubbles' JavaScript calls by name.
 */
public final class DREContainer {

    /** A native function that a bubble's JavaScript calls with its arguments. */
    public interface NativeFunction {
        Object call(Object... args);
    }

    public final Context context;

    public final Map<String, DREViewBase> views = new ConcurrentHashMap<>();

    public final Map<String, Double> heights = new ConcurrentHashMap<>();

    public final Map<String, JsonElement> replies = new ConcurrentHashMap<>();

    public final Map<String, NativeFunction> nativeFunctions = new ConcurrentHashMap<>();

    public DREContainer(Context context) {
        this.context = context;
        DREJsFunctionHandler.INSTANCE.registerFunctions(this);
    }

    /** Calls the native function of that name as JavaScript does; an unknown name is an error. */
    public Object callNativeFunction(String name, Object... args) {
        NativeFunction function = nativeFunctions.get(name);
        if (function == null) {
            throw new IllegalArgumentException("no native function " + name + "; functions: " + nativeFunctions.keySet());
        }
        return function.call(args);
    }
}
