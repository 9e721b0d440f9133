/*
 * Pairs six chat push topic names with the matching handlers held by an SppHandlers instance and
 * passes the pairs to w0.i, returning its result.
 */
package com.dalveren.chat.sdk.data.processor.spp;

import kotlin.Pair;
import kotlin.collections.w0;
import kotlin.jvm.functions.Function0;

public final class SppTopicMapProvider implements Function0 {
    public final SppHandlers handlers;

    public SppTopicMapProvider(SppHandlers sppHandlers) {
        this.handlers = sppHandlers;
    }

    @Override
    public final Object invoke() {
        // Handler fields are read when invoke runs, not when the provider is constructed; changing
        // a topic string here changes the key under which that handler is listed.
        return w0.i(new Pair[]{new Pair<>("biz_chat_update", handlers.chatUpdateHandler), new Pair<>("biz_chat_cleared", handlers.chatClearedHandler), new Pair<>("chat_scheduler_job_v2", handlers.schedulerJobHandler), new Pair<>("chat_conv_read_only_update", handlers.convReadOnlyUpdateTask), new Pair<>("biz_chat_unread", handlers.unreadTask), new Pair<>("chat_update_msg_status", handlers.msgStatusUpdateTask)});
    }
}
