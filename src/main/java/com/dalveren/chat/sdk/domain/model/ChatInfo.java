package com.dalveren.chat.sdk.domain.model;

/** The conversation that a call strategy builds a call for. */
public final class ChatInfo {
}
