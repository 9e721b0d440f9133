package com.dalveren.chat.sdk.domain.model;

/** What a context menu option of a card message runs; callers only set or clear it. */
public final class MenuExecuteData {
}
