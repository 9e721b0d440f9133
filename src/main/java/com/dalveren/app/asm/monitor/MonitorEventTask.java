/*
 * Reports one custom monitoring event, made of a fixed first value followed by the given string,
 * through the APM reporter's custom API when run. Any Throwable is caught, so a reporting failure
 * never leaves run.
 */
package com.dalveren.app.asm.monitor;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.luban.api.custom.CustomEvent;

import kotlin.ResultKt;

public final class MonitorEventTask implements Runnable {
    public final String eventValue;

    public MonitorEventTask(String eventValue) {
        this.eventValue = eventValue;
    }

    @Override
    public final void run() {
        try {
            // newEvent can return null, in which case nothing is reported; otherwise the two
            // values are added in order and sent.
            CustomEvent newEvent = ApmReporter.getInstance().getCustomApi().newEvent(9068);
            if (newEvent != null) {
                newEvent.addValue("6");
                newEvent.addValue(this.eventValue);
                newEvent.report();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
}
