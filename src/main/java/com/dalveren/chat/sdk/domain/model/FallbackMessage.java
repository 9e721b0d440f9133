/*
 * Instance initializer marks every instance as fallback with type 103.
 */
package com.dalveren.chat.sdk.domain.model;

public final class FallbackMessage extends ChatMessage2 {
    {
        // Message type code of the fallback message
        this.messageType = 103;
        this.isFallback = true;
    }
}
