/*
 * Copies the conversation id from the nested spx_logistics_data object of an incoming payload into
 * the outgoing data object. When that nested object is absent, the data object is left untouched.
 */
package com.dalveren.app.biz.chat.impl.sdk.call.biz.spxlogistics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.chat.impl.sdk.call.biz.CallBizDataHandler;

import org.jetbrains.annotations.NotNull;

public final class SpxLogisticsDataHandler extends CallBizDataHandler {

    @NotNull
    public static final SpxLogisticsDataHandler instance = new SpxLogisticsDataHandler();

    @Override
    public void fillConversationId(@NotNull JsonObject dataObject,
            @NotNull JsonObject other) {
        JsonObject spxLogistics = other.getAsJsonObject("spx_logistics_data");
        // Whenever the nested object exists, a conversation_id property is always written; a
        // missing id is written as an empty string rather than skipped.
        if (spxLogistics != null) {
            JsonElement element = spxLogistics.get("conversation_id");
            String string;
            if (element != null) {
                string = element.getAsString();
            } else {
                string = null;
            }
            dataObject.addProperty("conversation_id",  string == null ? "" : string);
        }
    }
}
