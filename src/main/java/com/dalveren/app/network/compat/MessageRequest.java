package com.dalveren.app.network.compat;

import com.squareup.wire.Message;

/**
 * A request whose body is a protocol message sent under its own command id.
 */
public interface MessageRequest {
    int getCommandId();

    Message buildMessage();
}
