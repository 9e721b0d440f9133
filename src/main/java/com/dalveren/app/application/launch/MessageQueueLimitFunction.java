/*
 * Supplies the message queue limit from the task config bound to the application context, with 100
 * as default; the value is re-read on every call.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.application.shopeetask.TaskConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class MessageQueueLimitFunction implements Function0 {
    @Override
    public final Object invoke() {
        return TaskConfigStore.from(AppContextHolder.getInstance().getApplication()).getInt("launch_log_enhance_messageQueueLimit", 100);
    }
}
