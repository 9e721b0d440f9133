package com.dalveren.chat.sdk;

/** An incoming call request that a CallStarter handles. */
public final class CallRequest2 {
}
