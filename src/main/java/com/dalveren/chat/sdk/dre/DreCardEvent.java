package com.dalveren.chat.sdk.dre;

/** An event that the card renderer hands to its DreCardListener. */
public final class DreCardEvent {
}
