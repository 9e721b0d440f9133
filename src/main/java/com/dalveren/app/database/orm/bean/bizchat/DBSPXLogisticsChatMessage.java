/*
 * DBBizChatMessage with no added fields, stored in table sp_spx_logistics_chat_message instead.
 */
package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_spx_logistics_chat_message")
public class DBSPXLogisticsChatMessage extends DBBizChatMessage {
}
