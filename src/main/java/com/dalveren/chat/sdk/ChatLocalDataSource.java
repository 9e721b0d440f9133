/*
 * Local storage contract for chat data: paged and ranged message queries, conversation lists and
 * counts, member records, a sync state held as a ChatMessageEntity and a cursor held as a
 * ChatSdkConfig. Records pass in and out as BizChatSubtitleConfig or BizChatSubtitleType, and
 * members as BizChatSubtitleContext. Several queries take a ChatListBinder alongside their ids to
 * narrow results. observeConversationIds returns a ConversationStoreView for a set of integer ids
 * instead of a one-shot list.
 */
package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.data.db.entities.ChatMessageEntity;
import com.dalveren.chat.sdk.data.store.ConversationStoreView;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatlist.ChatType;
import com.dalveren.plugins.chatinterface.cleanup.CleanupCandidateFilter;
import com.dalveren.plugins.chatinterface.cleanup.CleanupMemberFilter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ChatLocalDataSource {
  @NotNull
  @Deprecated
  List queryMessagesPage(@NotNull List types, int bizId, boolean includeStoresB, long startServerMsgId);

  /**
   * Sync state is written and read back as a ChatMessageEntity. getSyncState carries no NotNull
   * mark, so callers must allow for no stored state.
   */
  void saveSyncState(@NotNull ChatMessageEntity state);

  @Deprecated
  void markRead(int converId, long localMsgId);

  void updateMessageStatus(int converId, long localMsgId, long status);

  @Deprecated
  ChatMessageEntity getSyncState(int localMsgId, long serverMsgId);

  BizChatSubtitleType findConversation(int convoType, long convoId);

  /**
   * Batch write of BizChatSubtitleConfig records; updateConversations below takes the same element
   * type.
   */
  void insertMessages(@NotNull List<BizChatSubtitleConfig> convs);

  /**
   * Bulk removal by integer ids, beside the single-row deleteConversation that also takes a long
   * id.
   */
  void deleteConversations(@NotNull List<Integer> convoIds);

  void deleteConversation(int converId, long lastServerMsgId);

  @NotNull
  @Deprecated
  List<BizChatSubtitleConfig> queryConversationsPage(int startIndex, long errorCode, boolean includeStoresB, Long lastId, ChatListBinder convoContext);

  int countConversations(@NotNull List<Integer> limit);

  @Deprecated
  @NotNull
  List<BizChatSubtitleConfig> queryAllConversations(int startIndex, boolean includeStoresB);

  void saveCursor(@NotNull ChatSdkConfig state);

  void updateConversations(@NotNull List<BizChatSubtitleConfig> upserts);

  void deleteMessage(int converId, long localMsgId);

  void deleteMessagesBefore(int converId, int bizId, long startServerMsgId);

  void deleteMessagesRange(int converId, long startB, long startServerMsgId);

  void updateConversation(@NotNull BizChatSubtitleType convo);

  /**
   * Like countConversations it takes a list of integer ids, and adds the includeStoresB flag the
   * page queries also take.
   */
  int countUnread(@NotNull List<Integer> limit, boolean includeStoresB);

  @NotNull
  @Deprecated
  List<BizChatSubtitleConfig> queryMessagesByIds(@NotNull ChatType type, @NotNull List<Long> localReplyIds, long localMsgId, boolean includeStoresB, ChatListBinder convoContext);

  int countMessages(int converId, long lastServerMsgId);

  /**
   * queryPendingMessages and queryMessagesRange share one parameter list and return raw List
   * types, so element types are unchecked at the call site.
   */
  @NotNull
  @Deprecated
  List queryPendingMessages(int converId, int bizId, long storesB, long startServerMsgId, boolean includeStoresB);

  @NotNull
  @Deprecated
  List queryMessagesRange(int converId, int bizId, long storesB, long startServerMsgId, boolean includeStoresB);

  /**
   * Single-record lookups carry no NotNull mark, unlike the list queries, so a missing row must be
   * handled by the caller.
   */
  @Deprecated
  BizChatSubtitleConfig findMessage(int converId, long localMsgId);

  @Deprecated
  BizChatSubtitleConfig findMessageWithFilter(int converId, long localMsgId, ChatListBinder convoContext);

  @Deprecated
  boolean hasConversation(int converId, long lastServerMsgId);

  void saveMembers(int bizId, @NotNull List<BizChatSubtitleContext> where);

  /**
   * Result is keyed by Long id; findMember and findMemberByKey fetch one member by long id or by
   * String key.
   */
  @NotNull
  Map<Long, BizChatSubtitleContext> loadMembersById(int bizId, @NotNull List<Long> accountsA);

  @Deprecated
  BizChatSubtitleContext findMember(int bizId, long localMsgId);

  BizChatSubtitleContext findMemberByKey(int bizId, @NotNull String key);

  @Deprecated
  BizChatSubtitleConfig findLatestConversation(List<ChatType> chatTypes, ChatListBinder convoContext);

  BizChatSubtitleConfig getLatestMessage();

  @NotNull
  List<Pair<Integer, Long>> getLastMessageIds(@NotNull List<Integer> bizIds);

  @NotNull
  Map<Long, BizChatSubtitleType> loadConversationsById(int startIndex, @NotNull List<Long> cursor);

  @Deprecated
  @NotNull
  List<BizChatSubtitleConfig> queryConversationsWithCursor(@NotNull ChatType convoType, long startIndex, boolean includeStoresB, Long cursor, ChatListBinder convoContext);

  @Deprecated
  @NotNull
  List<BizChatSubtitleConfig> queryConversationsByType(@NotNull ChatType type, boolean force, ChatListBinder convoContext);

  @NotNull
  List<BizChatSubtitleConfig> queryCleanupCandidates(int from, @NotNull CleanupCandidateFilter convId);

  @NotNull
  List<BizChatSubtitleContext> queryCleanupMembers(int from, @NotNull CleanupMemberFilter convId);

  @NotNull
  ConversationStoreView observeConversationIds(@NotNull Set<Integer> groupAdmin, boolean displayName);
}
