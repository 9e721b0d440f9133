package com.dalveren.chat.sdk;

/** The screen that a CallController places calls for. */
public interface CallHost {
}
