/*
 * Conversation attribute kinds, each paired with a fixed integer code.
 */
package com.dalveren.app.network.http.data.chat;

public enum ConvAttributeType {
	/**
	 * The codes are non-contiguous (1, 2, 6), so use getValue rather than ordinal.
	 */
	UNREAD_COUNT(1),
	UNREPLIED_COUNT(2),
	LEVEL(6),
	;

	private final int value;

	ConvAttributeType(int value) {
		this.value = value;
	}
	public final int getValue() {
		return value;
	}
}
