/*
 * Describes a log file upload that carries no body of its own, because both the JSON and protobuf
 * mappers return null. Any payload therefore comes from a multipart body given to AptLogReporter,
 * which takes the place of the JSON body when present. reportUrl resolves the host like the other
 * AptLog upload types (UAT first, then test or production, with customHost overriding the latter
 * two) and targets the log report path.
 */
package com.dalveren.luban.module.aptlog.business

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContext

class UploadFileInfo() : UploadParam {

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToJsonData(): String? {
        // Returning null means a POST without a multipart body sends an empty JSON body.
        return null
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
                // The same host choice as the other upload types: forceTestEnv, when set,
                // overrides isDefaultTestEnv.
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

        // No query parameters are added here, unlike the task list URL.
        return baseUrl + "/v1/log/report"
    }

    override fun taskName(): String = "AptLog_uploadFile"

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
