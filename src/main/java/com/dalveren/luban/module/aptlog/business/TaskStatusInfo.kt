/*
 * Carries a task status report as a ready-made JSON string. mapToJsonData hands info back
 * unchanged, so getJsonData yields it as the request body, and the protobuf path always yields
 * null. reportUrl picks the host the same way as the other AptLog upload types: UAT first, then a
 * test or production host that customHost can replace. It then appends the task report path with
 * no query string.
 */
package com.dalveren.luban.module.aptlog.business

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContext

class TaskStatusInfo(private val info: String) : UploadParam {

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToJsonData(): String? {
        // Returned exactly as given, so the caller must supply already-serialized JSON. An empty
        // string gives an empty POST body.
        return info
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun onPreReport() {
        super.onPreReport()
    }

    override fun reportUrl(): String {
        val baseUrl =
            if (AppContext.connectEnvProvider?.isConnectionUAT == true) "https://uat.collector.example"
            else {
                // A null forceTestEnv defers to isDefaultTestEnv, while a non-null one selects the
                // test host only when it is false.
                if (if (AppContext.forceTestEnv == null) AppContext.isDefaultTestEnv else AppContext.forceTestEnv == false) {
                    "${
                        if (EndpointManager.customHost != null) {
                            "https://${EndpointManager.customHost}"
                        } else {
                            "https://test.collector.example"
                        }
                    }"
                } else {
                    "${
                        if (EndpointManager.customHost != null) {
                            "https://${EndpointManager.customHost}"
                        } else {
                            "https://collector.example"
                        }
                    }"
                }
            }
        return baseUrl + "/v1/task/report"
    }

    override fun taskName(): String = "AptLog_notifyTaskStatus"

    override fun getData(): IEventData? {
        return null
    }

    override fun isPbData(): Boolean {
        return false
    }

    override fun isHTTPData(): Boolean {
        return true
    }
}
