/*
 * Reuses DBBizChatParticipant's mapping with no added fields, in table
 * sp_spx_logistics_chat_participant.
 */
package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_spx_logistics_chat_participant")
public class DBSPXLogisticsChatParticipant extends DBBizChatParticipant {
}
