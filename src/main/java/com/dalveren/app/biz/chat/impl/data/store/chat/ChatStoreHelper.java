/*
 * Keeps the chat list's last load result per chat list (its ChatParams), for a list view made
 * after the load to show (ChatListView's init, ChatListActivity.onResume), and whether the last
 * load failed.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.HashMap;
import java.util.Map;

public final class ChatStoreHelper {

    private static final Map<ChatParams, Object> results = new HashMap<>();
    private static boolean loadFailed;

    /** Whether a chat list shows (true) or is hidden (false); the locate of unread chats runs while it shows. */
    public static final kotlin.Lazy<kotlinx.coroutines.flow.MutableStateFlow<Boolean>> visibleFlow =
            kotlin.LazyKt.lazy(() -> kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE));

    private ChatStoreHelper() {
    }

    public static synchronized Object get(ChatParams params) {
        return results.get(params);
    }

    /** Keeps the result for the list, or forgets it when null. */
    public static synchronized void save(Object result, ChatParams params) {
        if (result == null) {
            results.remove(params);
        } else {
            results.put(params, result);
        }
    }

    /** Keeps the result of the list that is loading now (ChatListInteractor). */
    public static synchronized void bindParams(Object result, ChatParams params) {
        save(result, params);
    }

    /** Hides the loading row even when the rows came from the cache: when the last load failed. */
    public static synchronized boolean shouldForceHideLoading() {
        return loadFailed;
    }

    public static synchronized boolean hasCachedChatList() {
        return !results.isEmpty();
    }

    public static synchronized boolean isLoadFailed() {
        return loadFailed;
    }
}
