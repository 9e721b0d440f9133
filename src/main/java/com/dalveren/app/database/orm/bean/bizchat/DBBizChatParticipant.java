package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored participant of a business-chat conversation.
 */
@DatabaseTable(tableName = "sp_biz_chat_participant")
public class DBBizChatParticipant {
}
