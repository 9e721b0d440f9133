package com.dalveren.chat.sdk.domain.model;

public final class AbstractMessageModel extends SpxOnHoldMessage {
    /**
     * Passes null as the only argument to the SpxOnHoldMessage constructor.
     */
    protected AbstractMessageModel() {
        super(null);
    }
}
