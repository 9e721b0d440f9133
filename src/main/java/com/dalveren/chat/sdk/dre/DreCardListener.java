/*
 * Receiver for DreCardEvent values, supplied to DreCardRenderer.register.
 */
package com.dalveren.chat.sdk.dre;

public interface DreCardListener {
    void onCardEvent(DreCardEvent cardEvent);
}
