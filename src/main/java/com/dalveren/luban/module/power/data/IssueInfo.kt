package com.dalveren.luban.module.power.data

import com.dalveren.luban.common.model.portal.PortalInfo

/** A power-consumption issue as its report file holds it. */
class IssueInfo : PortalInfo() {
    var reportKey: String = ""
    var reportType: String = ""
    var dumpReason: String = ""
    var reportTime: Long = 0
    var powerConsumptionInfo: PowerConsumptionInfo? = null
}
