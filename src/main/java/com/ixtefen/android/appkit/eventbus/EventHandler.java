package com.ixtefen.android.appkit.eventbus;

/** Handles the events posted under the name it is registered for. */
public interface EventHandler {
    void onEvent(MessageEventData messageEventData);
}
