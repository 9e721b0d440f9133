/* The one-to-one chats' messages that the app keeps, by message id and by the request id of one being sent (AppComponent.getChatMessageStore). */
package com.dalveren.app.data.store.chat;

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatMessageStore {
    private final Map<Long, DBChatMessage> messages = new ConcurrentHashMap<>();

    public HashMap<Long, DBChatMessage> getMessages(List<Long> msgIds) {
        HashMap<Long, DBChatMessage> result = new HashMap<>();
        for (Long msgId : msgIds) {
            DBChatMessage message = messages.get(msgId);
            if (message != null) {
                result.put(msgId, message);
            }
        }
        return result;
    }

    public DBChatMessage getMessageByRequestId(String requestId) {
        for (DBChatMessage message : messages.values()) {
            if (requestId.equals(message.getRequestId())) {
                return message;
            }
        }
        return null;
    }

    public void save(DBChatMessage message) {
        messages.put(message.getMsgId(), message);
    }
}
