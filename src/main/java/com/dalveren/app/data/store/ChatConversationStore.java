/*
 * Reads and writes chat rows in the local ORMLite database through a ChatDao fetched from
 * DatabaseHelper on every call. Several query methods pass an empty blocked-id list to the DAO and
 * turn a null result into an empty list. Each write method first checks
 * Companion.isWriteDisabled() and returns without doing anything when it is true. Database errors
 * in the write and direct-Dao methods are logged through AppLogger rather than thrown, and the
 * method then returns null or does nothing.
 */
package com.dalveren.app.data.store;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatBatchTask;
import com.dalveren.app.database.orm.dao.ChatDao;
import com.dalveren.app.database.DatabaseHelper;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.data.store.chat.conversation.ConversationStore;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatConversationStore implements ConversationStore {
    @Override
    public DBChat getLatestChat(@NonNull ChatParams chatParams, @NonNull ChatListParams chatListParams) {
        try {
            // Two candidates come from the DAO, the top conversation and the top chat, and either
            // may be null.
            DBChat topConversation = getChatDao().getTopConversation(null, chatListParams);
            DBChat topChat = getChatDao().getTopChat(null, chatListParams);

            //If either are null, return the non null
            if (topConversation == null || topChat == null) {
                return topConversation != null ? topConversation : topChat;
            } else {
                // The newer one wins: topConversation is judged by lastMsgTime and topChat by its
                // latest timestamp, so 500 against 500 is a tie and returns topChat.
                return (topConversation.getLastMsgTime() > topChat.getLatestTimestamp()) ? topConversation : topChat;
            }
        } catch (Exception e) {
            // Any DAO failure gives null, the same result as when neither candidate exists.
            return null;
        }
    }

    @NonNull
    @Override
    public List getChatsInList(long minId, ChatListParams chatListParams, @NonNull List chatList) {
        List<DBChat> conversations = getChatDao().getChatsInList(chatList, minId, Collections.emptyList(), chatListParams);
        return conversations != null ? conversations : new ArrayList<>();
    }

    @Override
    public DBChat getChat(long pChatId, ChatListParams chatListParams) {
        return getChatDao().getChat(pChatId, chatListParams);
    }

    @NonNull
    @Override
    public List<DBChat> getChats(long userId, ChatListParams chatListParams) {
        List<Long> blockedChatIds = Collections.emptyList();
        List<DBChat> result = getChatDao().getChats(userId, chatListParams, blockedChatIds);
        return result != null ? result : new ArrayList<>();
    }

    @Override
    public void saveChat(DBChat chat) {
        // When writes are disabled, nothing is saved and no error is raised.
        if (Companion.isWriteDisabled()) return;
        try {
            // createOrUpdate inserts the row when its id is new and updates the existing row
            // otherwise.
            getChatDao().getDao().createOrUpdate(chat);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @NonNull
    @Override
    public HashMap mapChatsById(long minId, @NonNull List chatList) {
        // Null list params are passed on, and the map is keyed by getChatId, so a later chat with
        // the same id replaces an earlier one.
        List conversations = getChatsInList(minId, null, chatList);
        HashMap map = new HashMap<>();
        for (DBChat chat : (List<DBChat>) conversations) {
            map.put(chat.getChatId(), chat);
        }
        return map;
    }

    @Override
    public DBChat getChatById(long pChatId) {
        return getChatDao().getChatById(pChatId);
    }

    @NonNull
    @Override
    public List<DBChat> getChatsSince(Long chatId, long lastMessageTime, ChatListParams chatListParams) {
        return getChatDao().getChatsSince(chatId, lastMessageTime, Collections.emptyList(), chatListParams);
    }

    @NonNull
    @Override
    public List<DBChat> getAllChats(ChatListParams chatListParams) {
        List<Long> blockedChatIds = Collections.emptyList();
        List<DBChat> chats = getChatDao().getAllChats(blockedChatIds, chatListParams);
        return chats != null ? chats : new ArrayList<>();
    }

    /**
     * Looked up from the DatabaseHelper singleton on each call rather than kept in a field.
     */
    public final ChatDao getChatDao() {
        return DatabaseHelper.getInstance().getChatDao();
    }

    public void deleteChat(Long chatId) {
        if (Companion.isWriteDisabled()) return;
        // Null, zero and negative ids are ignored.
        if (chatId != null && chatId > 0) {
            ChatDao chatDao = getChatDao();
            try {
                // The row is read first and then deleted as an entity, and a failure in either
                // step is only logged.
                DBChat chat = chatDao.getChatById(chatId.longValue());
                chatDao.getDao().delete(chat);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    public DBChat loadChat(long pChatId) {
        DBChat chat;
        try {
            // Queries the ORMLite Dao by primary key directly, and returns null both when no row
            // matches and when the query throws.
            chat = getChatDao().getDao().queryForId(pChatId);
        } catch (Exception e) {
            AppLogger.logException(e);
            chat = null;
        }
        return chat;
    }

    public List<DBChat> queryChatsByIds(List<Long> chatIds) {
        List<DBChat> chats;
        try {
            QueryBuilder<DBChat, Long> builder = getChatDao().getDao().queryBuilder();
            // Selects chats whose pChatId is in chatIds.
            builder.where().in("pChatId", chatIds);
            // Newest lastMsgTime comes first, and ties are broken by descending pChatId; on error
            // the result is null, not an empty list.
            builder.orderBy("lastMsgTime", false).orderBy("pChatId", false);
            chats = builder.query();
        } catch (Exception e) {
            AppLogger.logException(e);
            chats = null;
        }
        return chats;
    }

    public void deleteChats(@NotNull List<DBChat> chatsToDelete) {
        if (Companion.isWriteDisabled()) return;
        ChatDao chatDao = getChatDao();
        // An empty list skips the database entirely.
        if (chatsToDelete.size() > 0) {
            try {
                Dao<DBChat, Long> dao = chatDao.getDao();
                // ChatBatchTask runs inside ORMLite's callBatchTasks, which groups the deletes
                // into one batch operation.
                dao.callBatchTasks(new ChatBatchTask(chatDao, chatsToDelete, dao));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
