/*
 * Asks a remote algorithm service which configs and models match a set of names, then turns the
 * answer into downloads and further requests. fetchConfig posts a body from buildAlgorithmRequest
 * and queues a FetchConfigCallback on RequestExecutor. handleConfigResult applies
 * ConfigDownloadAction to each returned config. When isLocal is false, it also reads each named
 * config from local storage, parses its model list and issues a second fetchConfig with isLocal
 * true. loadLocalConfig and loadLocalConfigs do nothing when isLocal is true, so that second round
 * ends the chain instead of looping.
 */
package com.dalveren.iv.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.iv.utils.AppInfo
import com.dalveren.iv.utils.DebugSwitch
import com.dalveren.iv.utils.Logger2
import com.dalveren.iv.utils.Monitor
import com.dalveren.iv.utils.RequestExecutor
import com.dalveren.iv.utils.network.HttpClientHolder
import com.dalveren.iv.utils.tracking.TrackingReporter
import java.util.concurrent.ConcurrentHashMap

internal object ModelDownload {
    @JvmField
    val configFileNames = arrayOf(
        "alc_config_version.json",
        "icac_config_version.json"
    )
    @JvmField
    val buildConfigClassNames = arrayOf(
        "com.dalveren.livenesscheckaurora.BuildConfig",
        "com.dalveren.iv.icautocapture.BuildConfig"
    )
    @JvmField
    val sdkVersionFieldNames = arrayOf(
        "ALC_SDK_VERSION",
        "ICAC_SDK_VERSION"
    )
    /**
     * ConcurrentHashMap allows concurrent access but rejects null keys and values.
     */
    @JvmField
    val modelMapCache = ConcurrentHashMap<String, String>()

    fun loadLocalConfigs(context: Context, sdkVersion: String, configs: Set<String>, isLocal: Boolean) {

        if (!isLocal){
            configs.forEach { config ->
                loadLocalConfig(context, config, sdkVersion, isLocal)
            }
        }
    }

    fun fetchConfig(context: Context, jsonObject: JsonObject, isLocal: Boolean, sdkVersion: String, configs: Set<String>) {

        Logger2.log("ModelDownload", "fetchConfig: $jsonObject")
        val requestBody = jsonObject

        val algoService = HttpClientHolder.getInstance().create(AlgorithmApi::class.java)

        val productName = AppInfo.productName
        // A product name missing from nameMap, or mapped to an empty string, falls back to the
        // suffix sg.
        val suffix = ModelUtils.nameMap[productName]?.takeIf { it.isNotEmpty() }?:"sg"

        val urlStr = if (DebugSwitch.isTest()) {
            "https://sdk-test.$suffix.vendor.example/api/v1/algorithm/get_matched_algorithm_infos"
        } else {
            "https://sdk.$suffix.vendor.example/api/v1/algorithm/get_matched_algorithm_infos"
        }
        Logger2.log("ModelUtils", "env:${DebugSwitch.env.name}   algo url:$urlStr")
        val call = algoService.fetchAlgorithms(urlStr,
            requestBody
        )

        // isLocal travels with the request into the callback; fetchConfigWithModels passes true so
        // its round is told apart from the first one.
        val callback = FetchConfigCallback(context, sdkVersion, configs, isLocal)

        RequestExecutor.enqueue(call, callback)
    }

    fun loadLocalConfig(context: Context, config: String, sdkVersion: String, isLocal: Boolean) {
        Logger2.log("ModelDownload", "start load local config: $config")

        if (isLocal) {
            return
        }

        val configJson = ModelUtils.readLocalConfig(context, config)

        if (configJson.isEmpty()) {
            Logger2.log("ModelDownload", "local config empty: $config")
            return
        }

        // parseModelConfig returns an empty map on bad JSON, and fetchConfigWithModels then sends
        // nothing.
        val modelMap = parseModelConfig(context, configJson)

        fetchConfigWithModels(context, modelMap, sdkVersion)
    }

    fun fetchConfigWithModels(context: Context, modelMap: ConcurrentHashMap<String, String>, sdkVersion: String) {
        if (modelMap.isEmpty()) {
            return
        }
        val algorithmRequest = buildAlgorithmRequest(sdkVersion, modelMap.keys)
        fetchConfig(context, algorithmRequest, true, sdkVersion, modelMap.keys)
    }

    /**
     * Returns an empty map instead of throwing on any parse error or null result. Each feature's
     * models are flattened and passed through three filters, the file filter using the model
     * directory and the set of local model names. They are then keyed by name with messageDigest5
     * as value; if two models share a name, associate keeps the later one.
     */
    fun parseModelConfig(context: Context, configJson: String): ConcurrentHashMap<String, String> {
        val gson = Gson()
        val response = runCatching {
            gson.fromJson(configJson, ModelConfig::class.java)
        }.getOrNull() ?: return ConcurrentHashMap()

        val localModels = ModelUtils.getLocalModels(context).asIterable().toSet()
        val dir = ModelUtils.getModelDir(context, true)

        return response
            .response
            ?.featureAndModel
            .orEmpty()
            .asSequence()
            .filterNotNull()
            .flatMap(FeatureModelsExtractor)
            .filter(ModelFilterFunction)
            .filter(ModelFileFilter(dir, localModels))
            .filter(ModelMapper)
            .associate { it.name to it.messageDigest5 }
            .let { ConcurrentHashMap(it) }
    }

    private fun handleConfigResult(context: Context, result: ConfigResult, isLocal: Boolean, sdkVersion: String, configs: Set<String>) {
        // A response is valid only with code 0 and a non-empty configList; a null data or list
        // falls through to the local fallback below.
        val validResponse = result
            .takeIf { it.code == 0 && it.data?.configList?.isNotEmpty() == true }
            ?.data
            ?.configList

        if (validResponse != null) {
            // Starts a download for each remote config and collects their names
            val remoteModels = validResponse.asSequence()
                .filterNotNull()
                .filter(ConfigFilter)
                .onEach(ConfigDownloadAction(context, sdkVersion, isLocal))
                .map(ConfigNameMapper)
                .toSet()
            
            if (!isLocal) {
                (configs + remoteModels).forEach { config ->
                    loadLocalConfig(context, config, sdkVersion, isLocal)
                }
            }
            return
        }

        Logger2.log("ModelDownload", "handleConfigResult failed: code=${result.code}, msg=${result.msg}")

        // On failure the first round still loads the configs stored locally.
        loadLocalConfigs(context, sdkVersion, configs, isLocal)
    }

    /**
     * For example, names {a.json} and version 1.5.3 give
     * {"algorithm_ability_list":["a.json"],"device_info":{"sdk_version":"1.5.3","mmu_version":"1.0.0","os_type":2}};
     * the set's iteration order decides the array order.
     */
    fun buildAlgorithmRequest(sdkVersion: String, modelNames: Set<String>): JsonObject {
        val abilityArray = JsonArray()
        modelNames.forEach { abilityArray.add(it) }
        
        val deviceInfo = JsonObject().apply {
            addProperty("sdk_version", sdkVersion)
            addProperty("mmu_version", "1.0.0")
            addProperty("os_type", 2)
        }

        return JsonObject().apply {
            add("algorithm_ability_list", abilityArray)
            add("device_info", deviceInfo)
        }
    }

    fun downloadModel(context: Context, config: ConfigResult.Response.ConfigList, isLocal: Boolean, sdkVersion: String, isBatteryLow: Boolean) {
        val algorithmApi = HttpClientHolder.getInstance().create(AlgorithmApi::class.java)

        val call = algorithmApi.downloadModelByUrlAsync(config.url)

        // An abtest flow event with error code -1, carrying the config's digest and name, is
        // reported before the download is queued.
        TrackingReporter.reportFlow(
            Monitor.MonitorType.ABTEST.name, "", "0", sdkVersion, config.messageDigest5, config.name, -1, null
        )

        // The start time is taken just before enqueueing and handed to the callback together with
        // the battery flag.
        val startTime = System.currentTimeMillis()

        val callback = ConfigDownloadCallback(
            sdkVersion,
            config,
            startTime, 
            isBatteryLow,
            context,
            isLocal
        )
        RequestExecutor.enqueue(call, callback)
    }

    /**
     * Used by flatMap in parseModelConfig: a feature with a null model list contributes nothing,
     * and null entries in the list are dropped.
     */
    object FeatureModelsExtractor : (ModelConfig.AndroidResponse.FeatureAndModel) -> List<ModelConfig.AndroidResponse.Model> {
        override fun invoke(featureAndModel: ModelConfig.AndroidResponse.FeatureAndModel)
                : List<ModelConfig.AndroidResponse.Model> = featureAndModel.model?.filterNotNull() ?: emptyList()

    }
}
