/*
 * Gives each request kind its own reqType string: one get_ddl value and four report_ values.
 */
package com.dalveren.shopeetracker.mmp

enum class DDLV2DataType(val reqType: String) {
    GET_DDL("get_ddl"),
    GOOGLE_INSTALL_REFERRER("report_gir"),
    META_INSTALL_REFERRER("report_mir"),
    GOOGLE_DDL("report_google_ddl"),
    META_DDL("report_meta_ddl"),
}
