/*
 * Fills the data of a call that a chat business starts (such as a logistics driver's) from the
 * business's own payload.
 */
package com.dalveren.app.biz.chat.impl.sdk.call.biz;

import com.google.gson.JsonObject;

public abstract class CallBizDataHandler {

    /** Writes the conversation id of {@code other}, the business's payload, into {@code dataObject}. */
    public abstract void fillConversationId(JsonObject dataObject, JsonObject other);
}
