package com.dalveren.chat.sdk;

/** A call that a call strategy asks to place. */
public final class CallRequest {
}
