package com.dalveren.chat.sdk.data.processor.notification.task;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** Makes the coroutine scope on the IO dispatcher that a NotificationTaskConfig's tasks run in. */
public final class IoScopeProvider implements Function0<CoroutineScope> {
    @Override
    public CoroutineScope invoke() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
