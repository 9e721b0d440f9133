package com.dalveren.monitor.network.model

/** What the SDK's own monitor events report, as their sub_type. */
enum class LogSubType(val value: Int) {
    INIT_DATABASE(1),
    INSERT_DATABASE(2),
    QUERY_DATABASE(3),
    DELETE_DATABASE(4),
    SEND_DATA(5),
    DATA_TO_UBT(6),
    UBT_TO_DATABASE(7),
    DATABASE_TO_BODY(8),
    OverSize(9),
    QueryFromMemory(10),
    QueryMmap(11)
}
