/*
 * Native function the DRE script calls to update native data. It parses the payload as
 * DREUpdateNativeData and, only when the event type equals the ordinal of UpdateType.UPDATE_REPLY,
 * forwards the ref and data to DREJsFunctionHandler.updateReply for this container. Other event
 * types are accepted and ignored, failures go to ApmReporter, and the script receives null.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.ui.chat.model.DREUpdateNativeData;
import com.dalveren.app.ui.chat.model.UpdateType;
import com.dalveren.leego.dre.base.log.DRELogger;

import kotlin.Unit;

public final class UpdateReplyHandler implements DREContainer.NativeFunction {

    public final DREContainer host;

    public UpdateReplyHandler(DREContainer container) {
        this.host = container;
    }

    @Override
    public Object call(Object... args) {
        Object result;
        DREContainer container = this.host;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object eventArg = args[0];
            if (eventArg instanceof String) {
                String eventName = (String) eventArg;
            }
            Object payloadArg = args[1];
            String payload = payloadArg instanceof String ? (String) payloadArg : null;
            DRELogger.INSTANCE.isLogEnable();
            DREUpdateNativeData dREUpdateNativeData = DREJsFunctionHandler.jsonHelper.fromJson(payload, DREUpdateNativeData.class);
            Integer eventType = dREUpdateNativeData.getEventType();
            int ordinal = UpdateType.UPDATE_REPLY.ordinal();
            // eventType is compared with an enum ordinal, so reordering UpdateType's constants
            // changes which number triggers a reply update; a null eventType never matches.
            if (eventType != null && eventType.intValue() == ordinal) {
                DREJsFunctionHandler.updateReply(DREJsFunctionHandler.INSTANCE, container, dREUpdateNativeData.getRef(), dREUpdateNativeData.getData());
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            ApmReporter.getInstance().reportException(error);
        }
        return null;
    }
}
