package com.dalveren.chat.sdk;

/** What a CallStarter starts a call with. */
public final class CallContext {
}
