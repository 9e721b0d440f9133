/*
 * Reuses DBBizChat's mapping with no added fields, stored in table sp_spx_logistics_chat.
 */
package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_spx_logistics_chat")
public class DBSPXLogisticsChat extends DBBizChat {
}
