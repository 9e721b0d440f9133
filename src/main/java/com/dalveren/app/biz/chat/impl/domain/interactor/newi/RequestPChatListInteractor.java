/*
 * Sends a peer chat list request for every chat context, queuing one job per context.
 * requestPChatList queues a RequestPChatListParams for each ChatParams from ChatParamsOperator.
 * BaseInteractor then passes each one to runRequest, which reads that context's sync flag, unread
 * count and unread timestamp from chatStore and sends a GetPChatListRequest. The reply is not
 * handled here: runRequest returns an empty string and onResult ignores it.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import androidx.annotation.NonNull;

import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListStatusStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatParamsOperator;
import com.dalveren.app.biz.chat.impl.network.request.chatP2P.GetPChatListRequest;
import com.dalveren.app.biz.chat.impl.ui.chat2.LoadingStatus;
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor;
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor.BaseParams;
import com.dalveren.app.infra.storage.util.datastore.LongDataStore;
import com.dalveren.app.infra.utils.ThreadPoolProvider;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class RequestPChatListInteractor extends BaseInteractor {

    public final com.dalveren.app.biz.chat.impl.data.store.ChatStore chatStore;
    public final com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo;

    public RequestPChatListInteractor(
        ThreadPoolProvider threadPoolProvider,
        com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo,
        com.dalveren.app.biz.chat.impl.data.store.ChatStore chatStore
    ) {
        super(threadPoolProvider);
        this.chatStore = chatStore;
        this.userInfo = userInfo;
    }

    @Override
    public Object runRequest(@NonNull BaseParams baseParams) {
        RequestPChatListParams params = (RequestPChatListParams) baseParams;
        ChatParams chatContext = params.chatParams;
        // All three values come from the list state of this one context, so each context is
        // requested with its own unread count and timestamp.
        boolean isSync = chatStore.getPChatListState(chatContext).syncEnabled.get();
        int unreadPChatCount = chatStore.getPChatListState(chatContext).unreadCount.get();
        long unreadPChatUnixMS = ((LongDataStore) chatStore.getPChatListState(chatContext).unreadTimestamp).get();

        // Automatic requests go out only when sync is on for this context, and then always with
        // the sync flag true. With sync off nothing is sent and the loading status is left alone.
        // Manual requests are always sent with the current sync flag, and they mark the list
        // status as PROCESSING.
        if (params.autoSend) {
            if (isSync) {
                new GetPChatListRequest().send(
                    unreadPChatCount,
                    unreadPChatUnixMS,
                    userInfo.getUserId(),
                    chatContext,
                    true
                );
            }
        } else {
            new GetPChatListRequest().send(
                unreadPChatCount,
                unreadPChatUnixMS,
                userInfo.getUserId(),
                chatContext,
                isSync
            );
            ChatListStatusStore.setStatus(LoadingStatus.PROCESSING.getValue());
        }
        return "";
    }

    @Override
    public void onResult(Object result) {
        //No operation required here
    }

    /**
     * The same auto value goes into every params object, so one call is either all automatic or
     * all manual. If there are no chat contexts, nothing is queued.
     */
    public void requestPChatList(boolean auto) {
        for (ChatParams chatParams : ChatParamsOperator.getAllChatParams()) {
            execute(new RequestPChatListParams(chatParams, auto));
        }
    }

    public static class RequestPChatListParams extends BaseParams {

        public final boolean autoSend;
        public final ChatParams chatParams;

        public RequestPChatListParams(ChatParams chatParams, boolean autoSend) {
            super("RequestPChatListInteractor", "REQUEST_P_CHAT_LIST", 0, false);
            this.autoSend = autoSend;
            this.chatParams = chatParams;
        }
    }
}
