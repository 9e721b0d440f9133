/*
 * Builds the collector base URL and the signature endpoint URL; the host comes from the
 * EndpointManager override or from the environment choice, and the path depends on a
 * signing-digest check.
 */
package com.dalveren.luban.common.constant

import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext

object PatronusUrls {
    @JvmField
    val supportedCountryCodes: List<String> = listOf(
        "sg", "id", "my", "th", "ph", "br", "vn", "tw", "in", "cn",
        "kr", "jp", "mx", "co", "cl", "pl", "es", "fr", "ar"
    )

    fun buildBaseUrl(): String {
        // A null flag defers to the build type; otherwise the flag is inverted, so a false flag
        // selects the staging host and a true flag the production host.
        val useTestEnvironment = when (val envFlag = AppContext.testEnvFlag) {
            null -> AppContext.isDebugBuild
            else -> !envFlag
        }

        val host = EndpointManager.customHost ?: if (useTestEnvironment) {
            "apm-collector-staging.example"
        } else {
            "apm-collector.example"
        }
        return "https://$host"
    }

    fun isTestSignature(versionCode: Int): Boolean {
        return versionCode == 0 && AppUtils.signatureMd5() == "6d743080e8137941635675b2e76452c7"
    }

    fun buildSignatureUrl(userId: String): String {
        val v = AppUtils.versionCode()
        return buildString {
            append(buildBaseUrl())
            // Only the test-signature path, which also requires version code 0, embeds the user
            // id; every other build uses the multi-app path without it.
            if (isTestSignature(v)) {
                append("/receiver/api/v1/receiver/android/$v/$userId/signature")
            } else {
                append("/multi-app/receiver/api/v1/receiver/android/$v/signature")
            }
        }
    }
}
