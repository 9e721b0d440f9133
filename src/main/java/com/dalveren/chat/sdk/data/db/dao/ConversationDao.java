/*
 * Looks up a single conversation row by its conv_id column through the DAO that BaseDao supplies,
 * and turns any failure into a report to ChatErrorReporter plus a null result.
 */
package com.dalveren.chat.sdk.data.db.dao;

import com.dalveren.chat.sdk.data.db.ChatDatabase;
import com.dalveren.chat.sdk.data.db.entities.ConversationEntity;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;

import java.util.List;

import kotlin.collections.i0;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public final class ConversationDao extends BaseDao<ConversationEntity, Long> {

    public ConversationDao(@NotNull ChatDatabase db) {
        super(db, ConversationEntity.class);
    }

    public final ConversationEntity findByConvId(long convId) {
        try {
            List<ConversationEntity> list = getDao().queryForEq("conv_id", convId);
            // A null list yields null; otherwise the result is whatever i0.Z returns for the list.
            return list == null ? null : i0.Z(list);
        } catch (Throwable t) {
            // The error is reported and null is returned, so callers cannot tell a failed query
            // from a missing row.
            ChatErrorReporter.report(t);
            return null;
        }
    }
}
