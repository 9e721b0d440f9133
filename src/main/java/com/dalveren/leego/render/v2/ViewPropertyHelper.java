/*
 * Maps JS property reads and writes onto a DRERecyclerView, supporting only
 * "enableTapToDismissKeyBoard" and "scrollToTopConfigs". Values travel as strings in both
 * directions, and each call is wrapped in a trace section named after the property.
 */
package com.dalveren.leego.render.v2;

import android.os.Trace;

import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.util.HMGsonUtil;

public class ViewPropertyHelper {
    /**
     * Unknown property names are ignored without error. Boolean.parseBoolean turns anything but
     * "true" (ignoring case) into false, and the configs value is parsed from JSON into
     * ScrollToTopConfigs.
     */
    public static void setProperty(DRERecyclerView view, String propertyName, String value) {
        Trace.beginSection("setProperty" + propertyName);
        switch (propertyName) {
            case "enableTapToDismissKeyBoard":
                view.setEnableTapToDismissKeyBoard(Boolean.parseBoolean(value));
                break;
            case "scrollToTopConfigs":
                view.setScrollToTopConfigs((ScrollToTopConfigs) HMGsonUtil.fromJson(value, ScrollToTopConfigs.class));
                break;
        }
        Trace.endSection();
    }

    /**
     * The boolean comes back as the string "true" or "false". Unlike setProperty, an unknown name
     * rejects the promise with an exception naming the property.
     */
    public static void getProperty(DRERecyclerView view, String propertyName, DREPromise promise) {
        Trace.beginSection("getProperty" + propertyName);
        Object tag;
        switch (propertyName) {
            case "enableTapToDismissKeyBoard":
                tag = view.getEnableTapToDismissKeyBoard() + "";
                promise.resolve(tag);
                Trace.endSection();
                return;
            case "scrollToTopConfigs":
                tag = view.getScrollToTopConfigs();
                promise.resolve(tag);
                Trace.endSection();
                return;
        }

        promise.reject(new Exception("propertyName not found " + propertyName));
        Trace.endSection();
    }
}
