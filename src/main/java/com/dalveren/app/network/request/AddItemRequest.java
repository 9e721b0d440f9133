/*
 * Builds the add-item message for the message-based send path: command id 1 plus a Wire message
 * with the request id, fixed false flags and a detail block naming the app version and an Android
 * source.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.MessageRequest;
import com.dalveren.protocol.action.AddItem;
import com.dalveren.protocol.action.AdditionalDetail;
import com.squareup.wire.Message;

public class AddItemRequest extends BaseRequest implements MessageRequest {

    /**
     * BaseRequest.sendRequest pairs this id with the built message's bytes in one TcpPacket.
     */
    @Override
    public int getCommandId() {
        return 1;
    }

    @Override
    public Message buildMessage() {
        AdditionalDetail additionalDetail = new AdditionalDetail.Builder()
                .app_version("3.81.32")
                .source("Android")
                .build();
        return new AddItem.Builder()
                .requestid(requestId.asString())
                .item(null)
                .item_level_shipping(false)
                .unlist_item(false)
                .model(null)
                .additional_detail(additionalDetail)
                .build();
    }
}
