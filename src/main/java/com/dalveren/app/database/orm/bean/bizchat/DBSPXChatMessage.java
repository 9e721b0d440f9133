package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Same columns as DBBizChatMessage; DBBizChatFactory creates this for the SPX instant id.
 */
@DatabaseTable(tableName = "sp_spx_chat_message")
public class DBSPXChatMessage extends DBBizChatMessage {
}
