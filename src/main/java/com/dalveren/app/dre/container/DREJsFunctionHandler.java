package com.dalveren.app.dre.container;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the native functions that DRE chat bubbles' JavaScript calls: registers them in each
 * container and does their work on its views and data.
 */
public final class DREJsFunctionHandler {

    public static final DREJsFunctionHandler INSTANCE = new DREJsFunctionHandler();

    public static final Gson jsonHelper = new Gson();

    /** The thread that the bubbles' reports are handled on, off the v-node processing thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** What native code does with a value that a bubble's JavaScript reports for its message's ref. */
    public interface JsCallback {
        void invoke(String ref, Double value);

        static void dispatch(ExecutorService executorService, Runnable runnable) {
            NativeCallDispatcher.executeTracked(executorService, runnable);
        }
    }

    private DREJsFunctionHandler() {
    }

    /** Registers the native functions of the bubbles in a new container, by the names JavaScript calls. */
    public void registerFunctions(DREContainer container) {
        container.nativeFunctions.put("updateHeight", new NativeCallDispatcher(container.heights::put));
        container.nativeFunctions.put("updateNativeData", new UpdateReplyHandler(container));
        container.nativeFunctions.put("setFrontColor", new BubbleFrontColorHandler(container));
    }

    /** The node of that id in the bubble of that ref; null when either is missing. */
    public DREViewBase findViewByNid(DREContainer container, String ref, String nid) {
        DREViewBase bubble = ref != null ? container.views.get(ref) : null;
        return bubble != null && nid != null ? bubble.findNodeByRef(nid) : null;
    }

    /** Sets the color ("#RRGGBB") of the texts in the view; a null view or color changes nothing. */
    public static void applyFrontColor(DREJsFunctionHandler handler, View view, String color) {
        if (view == null || color == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(color));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFrontColor(handler, group.getChildAt(i), color);
            }
        }
    }

    /** Keeps the reply data of the bubble of that ref; null data removes it. */
    public static void updateReply(DREJsFunctionHandler handler, DREContainer container, String ref, JsonElement data) {
        if (ref == null) {
            return;
        }
        if (data == null) {
            container.replies.remove(ref);
        } else {
            container.replies.put(ref, data);
        }
    }
}
