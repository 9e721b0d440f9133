/*
 * Builds the portal section of a report. Each PortalDataProvider value is passed through the
 * shared Cpu2AttachmentWriter.gson under its property name. A default PortalInfo.Extra and fixed
 * flag and text values follow. A runningInfo object produced by RunningInfoWriter is nested at the
 * end.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.s
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.portal.PortalDataProvider

internal object PortalInfoWriter : (s) -> Unit {
    /**
     * Every field uses the one shared Cpu2AttachmentWriter.gson, so all portal values are
     * converted with the same setup.
     */
    private fun s.putPortalField(value: Any?, property: String) {
        o(Cpu2AttachmentWriter.gson.s(value), property)
    }

    override fun invoke(json: s) {
        PortalDataProvider.run {
            json.putPortalField(pageInfo(), "pageInfo")
            json.putPortalField(projectPackages(), "projectPackages")
            json.putPortalField(user(), "user")
            json.putPortalField(metaData(), "metaData")
            json.putPortalField(app(), "app")
            json.putPortalField(device(), "device")
            json.putPortalField(breadcrumbs(), "breadcrumbs")
            json.putPortalField(session(), "session")
            json.putPortalField(commonInfo(), "commonInfo")
        }
        // extra is a freshly built PortalInfo.Extra, not data from the provider.
        json.putPortalField(PortalInfo.Extra(), "extra")
        // Error and sampling fields are always written as empty strings, false or 0.
        json.s("abortMessage", "")
        json.s("criticalNonfatalIssueId", "")
        json.p(false, "fromMyPid")
        json.p(false, "nativeFromMyPid")
        json.r("isMainThreadBlocked", 0)
        json.r("processErrorStateInfo", 0)
        json.r("isSampled", 0)
        json.o(buildJsonObject(RunningInfoWriter), "runningInfo")
    }
}
