/*
 * Runs as a Runnable to start the first, non-local config request. It collects two fixed config
 * names, plus a versioned config for each entry whose getSdkVersion result is non-empty. It then
 * calls fetchConfig with isLocal false.
 */
package com.dalveren.iv.model

import android.content.Context
import com.dalveren.iv.utils.AppInfo

internal class ModelDownloadTask(private val context: Context) : Runnable {

    override fun run() {

        // Must run first, because fetchConfig reads AppInfo.productName to pick the host.
        AppInfo.initialize(context)

        val configs = mutableSetOf<String>()
        configs.add("dataTrackerConfig_1.json")
        configs.add("ivDatewayDomain.json")

        // Only request the version configs of SDKs that are present in the app
        ModelDownload.configFileNames.forEachIndexed { index, configFileName ->
            val buildConfigName = ModelDownload.buildConfigClassNames[index]
            val sdkVersionName = ModelDownload.sdkVersionFieldNames[index]
            val sdkVersion = ModelUtils.getSdkVersion(buildConfigName, sdkVersionName)
            if (sdkVersion.isNotEmpty()) {
                configs.add(ModelUtils.buildConfigName(configFileName, sdkVersion))
            }
        }

        val sdkVersion = "1.5.3"
        val config = ModelDownload.buildAlgorithmRequest(sdkVersion, configs)
        ModelDownload.fetchConfig(context, config, false, sdkVersion, configs)
    }
}
