/*
 * Sends the message sync requests for a ChatRepository: one for the SPX logistics biz id alone
 * when it is configured, then one for every other configured biz id, each resuming from its own
 * stored last message id. Each request is sent through the repository's api and then logged on its
 * eventBus; the page size is fixed when the action is built.
 */
package com.dalveren.chat.sdk.data.repository;

import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.data.api.request.MessageSyncRequest;
import com.dalveren.chat.sdk.data.datastore.LongPreference;
import com.dalveren.chat.sdk.data.proto.ChatBizID;
import com.dalveren.chat.sdk.domain.model.ActiveConversation;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.x;
import kotlin.jvm.functions.Function0;

public final class SyncChatsAction implements Function0 {
    public final ChatRepository repository;
    public final int pageSize;

    public SyncChatsAction(ChatRepository chatRepository, int pageSize) {
        this.repository = chatRepository;
        this.pageSize = pageSize;
    }

    @Override
    public final Object invoke() {
        ChatRepository chatRepository = this.repository;
        if (chatRepository.chatBizIds.contains(Integer.valueOf(ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue()))) {
            LongPreference spxPreference = chatRepository.cacheStore.spxLastMessageIdPref;
            // Reads the SPX cursor, defaulting to 0 when nothing is stored yet.
            long spxLastMessageId = spxPreference.preferences.getLong(spxPreference.key, 0L);
            MessageSyncRequest messageSyncRequest = new MessageSyncRequest(x.c(ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue()), this.pageSize, true, spxLastMessageId);
            chatRepository.api.send(messageSyncRequest);
            chatRepository.eventBus.log(messageSyncRequest);
        }
        ChatRepository chatRepository2 = this.repository;
        Iterable<Integer> iterable = chatRepository2.chatBizIds;
        List<Integer> arrayList = new ArrayList<>();
        for (Integer number : iterable) {
            // Drops the SPX id so it is never in both requests; if SPX is the only configured id
            // the list is empty, but the second request is still sent.
            if (number.intValue() != ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue()) {
                arrayList.add(number);
            }
        }
        long lastMessageId;
        if (ChatSdk.storageConfig.isUserScoped()) {
            // Per-user key: "max_last_received_msg_id_" followed by the user id
            StringBuilder builder = new StringBuilder("max_last_received_msg_id_");
            ActiveConversation conversation = ChatSdk.activeConversation;
            // With no active conversation the suffix is 0, so the key becomes
            // max_last_received_msg_id_0.
            String key = builder.append(conversation != null ? conversation.userId : 0L).toString();
            lastMessageId = chatRepository2.cacheStore.preferences.getLong(key, 0L);
        } else {
            LongPreference preference = chatRepository2.cacheStore.lastMessageIdPref;
            lastMessageId = preference.preferences.getLong(preference.key, 0L);
        }
        // The third argument is true only for the SPX request above.
        MessageSyncRequest messageSyncRequest2 = new MessageSyncRequest(arrayList, this.pageSize, false, lastMessageId);
        chatRepository2.api.send(messageSyncRequest2);
        chatRepository2.eventBus.log(messageSyncRequest2);
        return Unit.a;
    }
}
