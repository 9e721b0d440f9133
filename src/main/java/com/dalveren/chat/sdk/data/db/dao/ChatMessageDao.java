/*
 * Builds ORMLite queries over the chat message table and fetches single messages by
 * chat_message_id. buildConvQuery sets the sort order and the base filter for one conversation.
 * addMessageRangeFilter stacks a cursor bound, taken from a known message, on top of that filter
 * to page older or newer messages. Errors while building a query propagate to the caller, while
 * the single-item lookups report failures and return null.
 */
package com.dalveren.chat.sdk.data.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.chat.sdk.data.db.ChatDatabase;
import com.dalveren.chat.sdk.data.db.entities.ChatMessage2;
import com.dalveren.chat.sdk.data.proto.ChatMsgOpt;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;

import java.sql.SQLException;
import java.util.List;

import kotlin.collections.i0;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public final class ChatMessageDao extends BaseDao<ChatMessage2, Long> {

    public ChatMessageDao(@NotNull ChatDatabase db) {
        super(db, ChatMessage2.class);
    }

    /* -------------------------------------------------------------
     * Query helpers for message range paging
     * ------------------------------------------------------------ */

    public final Where<ChatMessage2,Long> addMessageRangeFilter(
            QueryBuilder<ChatMessage2,Long> qb,
            long convId,
            ChatMessage2 endMessage,
            int limitTimestamp,
            boolean isAscending,
            boolean inclusiveOfEndMessage,
            boolean forNewerMessage
    ) throws SQLException {

        // The base clause from buildConvQuery stays on the Where's clause stack, and the final
        // and(2) joins it with the range clause built below.
        Where<ChatMessage2,Long> where =
                buildConvQuery(qb, convId, limitTimestamp, isAscending);

        // For newer messages the id must be above the end message's id, or equal when inclusive,
        // and the timestamp no earlier than its own; and(2) merges these two tests into one
        // clause. Example: endMessage id 500 and timestamp 1000, exclusive, gives chat_message_id
        // > 500 AND timestamp >= 1000.
        if (forNewerMessage) {
            if (inclusiveOfEndMessage) {
                where.ge("chat_message_id", endMessage.getMessageId());
            } else {
                where.gt("chat_message_id", endMessage.getMessageId());
            }
            where.ge("timestamp", endMessage.getTimestamp()).and(2);
        } else {
            // Older messages mirror this with lower bounds. The same end message, inclusive, gives
            // chat_message_id <= 500 AND timestamp <= 1000.
            if (inclusiveOfEndMessage) {
                where.le("chat_message_id", endMessage.getMessageId());
            } else {
                where.lt("chat_message_id", endMessage.getMessageId());
            }
            where.le("timestamp", endMessage.getTimestamp()).and(2);
        }

        return where.and(2);
    }

    // Sorts by timestamp, then by chat_message_id in the same direction, so messages that share a
    // timestamp still come back in a stable order. The clause stack resolves to conv_id = convId
    // AND timestamp >= minTimestamp AND (opt < 0 OR the cleared bit of opt is unset) AND
    // is_invisible_local = false; or(2) joins the two opt tests and and(4) joins the four
    // resulting clauses.
    public final Where<ChatMessage2,Long> buildConvQuery(
            QueryBuilder<ChatMessage2,Long> qb,
            long convId,
            int minTimestamp,
            boolean ascending
    ) {
        try {
            return qb.orderBy("timestamp", ascending)
                    .orderBy("chat_message_id", ascending)
                    .where()
                    .eq("conv_id", convId)
                    .ge("timestamp", minTimestamp)
                    .lt("opt", 0)
                    .raw("`opt` & " + ChatMsgOpt.MSG_OPT_CLEARED.getValue() + " = 0")
                    .or(2)
                    .eq("is_invisible_local", false)
                    .and(4);
        } catch (Throwable t) {
            // The SQLException that ORMLite declares is rethrown unchanged without this method
            // having to declare it. The throw keyword is only there for the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    /* -------------------------------------------------------------
     * Single-item lookups
     * ------------------------------------------------------------ */

    public final ChatMessage2 findByMessageId(long messageId) {
        // Runs the same chat_message_id query as findByChatMessageId, and maps failures to null in
        // the same way.
        try {
            List<ChatMessage2> list =
                    getDao().queryForEq("chat_message_id", messageId);
            return list == null ? null : i0.Z(list);
        } catch (Throwable t) {
            ChatErrorReporter.report(t);
            return null;
        }
    }

    public final ChatMessage2 findByChatMessageId(long chatMessageId) {
        try {
            List<ChatMessage2> list =
                    getDao().queryForEq("chat_message_id", chatMessageId);
            return list == null ? null : i0.Z(list);
        } catch (Throwable t) {
            ChatErrorReporter.report(t);
            return null;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so any Throwable, checked or not,
        // propagates as is.
        throw (T) thrown;
    }
}
