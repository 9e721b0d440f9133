package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored business-chat conversation.
 */
@DatabaseTable(tableName = "sp_biz_chat")
public class DBBizChat {
}
