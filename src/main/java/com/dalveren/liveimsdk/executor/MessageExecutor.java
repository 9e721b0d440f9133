package com.dalveren.liveimsdk.executor;

/** The executor of a live room's message polling: one worker, so pulls run in order. */
public class MessageExecutor extends TaskExecutor {
}
