package com.dalveren.chat.sdk.domain.intent;

/** What a tap in the chat room asks the room to do, such as a top banner's button. */
public interface ChatIntent {
}
