/*
 * Supplies the message queue limit from the task config bound to the application context, with 100
 * as default; the value is re-read on every call.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.TaskConfig;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class MessageQueueLimitFunction implements Function0 {
    @Override
    public final Object invoke() {
        return TaskConfig.getInstance(AppContextHolder.getInstance().getApplication()).getInt(100, "launch_log_enhance_messageQueueLimit");
    }
}
