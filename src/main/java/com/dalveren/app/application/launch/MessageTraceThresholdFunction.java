/*
 * Supplies the message trace record threshold from the application's task config, defaulting to 5;
 * each call reads it again instead of caching.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.application.shopeetask.TaskConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class MessageTraceThresholdFunction implements Function0 {
    @Override
    public final Object invoke() {
        return TaskConfigStore.from(AppContextHolder.getInstance().getApplication()).getInt("launch_log_enhance_messageTraceRecordThreshold", 5);
    }
}
