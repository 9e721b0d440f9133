/*
 * Picks the message bean class for a chat business ID. The SPX instant and SPX logistics IDs each
 * get their own subclass, and any other ID, including an unknown one, falls back to the base
 * DBBizChatMessage.
 */
package com.dalveren.app.database.orm.bean.bizchat;

import com.dalveren.protocol.action.ChatBizID;

public final class DBBizChatFactory {
    public static final DBBizChatFactory instance = new DBBizChatFactory();

    private DBBizChatFactory() {
    }

    public final DBBizChatMessage createMessage(int bizId) {
        if (bizId == ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.getValue()) {
            return new DBSPXChatMessage();
        }
        return bizId == ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue() ? new DBSPXLogisticsChatMessage() : new DBBizChatMessage();
    }
}
