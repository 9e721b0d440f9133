/*
 * Native function the DRE script calls to recolor a bubble element. It parses the second argument
 * as JSON into a BubbleFrontColorData, looks up the rendered view by the payload's ref and the nid
 * inside its data, then passes that native view and the color to
 * DREJsFunctionHandler.applyFrontColor. Any throwable raised along the way, including a missing
 * argument or a parse error, is captured as a Kotlin Result failure and reported to ApmReporter
 * instead of propagating, and the script receives null.
 */
package com.dalveren.app.dre.container;

import android.view.View;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.ui.chat.model.BubbleFrontColorData;
import com.dalveren.app.ui.chat.model.FrontColorData;
import com.dalveren.leego.dre.base.log.DRELogger;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;

import kotlin.Unit;

public final class BubbleFrontColorHandler implements DREContainer.NativeFunction {

    /**
     * Container whose view tree is searched for the target node; it is set once at construction.
     */
    public final DREContainer host;

    public BubbleFrontColorHandler(DREContainer container) {
        this.host = container;
    }

    @Override
    public Object call(Object... args) {
        Object result;
        DREContainer container = this.host;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // If args holds fewer than two elements, an index exception is thrown here or at
            // args[1], and the catch below reports it.
            Object eventArg = args[0];
            if (eventArg instanceof String) {
                String eventName = (String) eventArg;
            }
            Object payloadArg = args[1];
            // A payload that is not a String becomes null rather than causing a cast failure, so
            // what fromJson does with null decides whether this call fails.
            String payload = payloadArg instanceof String ? (String) payloadArg : null;
            DRELogger.INSTANCE.isLogEnable();
            BubbleFrontColorData bubbleFrontColorData = DREJsFunctionHandler.jsonHelper.fromJson(payload, BubbleFrontColorData.class);
            DREJsFunctionHandler handler = DREJsFunctionHandler.INSTANCE;
            String ref = bubbleFrontColorData.getRef();
            FrontColorData colorData = bubbleFrontColorData.getData();
            // The nid is optional: when the payload has no data object, null is passed as the nid.
            ViewBase viewBase = handler.findViewByNid(container, ref, colorData != null ? colorData.getNid() : null);
            // If no view is found, view stays null and applyFrontColor is still called with it.
            View view = viewBase != null ? viewBase.getNativeView() : null;
            FrontColorData colorData2 = bubbleFrontColorData.getData();
            DREJsFunctionHandler.applyFrontColor(handler, view, colorData2 != null ? colorData2.getColor() : null);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        // Only a failure result carries an exception; the success value Unit yields null here, so
        // nothing is reported.
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            ApmReporter.getInstance().reportException(error);
        }
        return null;
    }
}
