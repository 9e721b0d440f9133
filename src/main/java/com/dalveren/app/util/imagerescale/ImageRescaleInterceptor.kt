/*
 * Rewrites image request URLs for the image loader before they are fetched.
 * needInterceptRequestWithResult sends only http(s) URLs into needInterceptRequest, which runs a
 * fixed sequence of steps. It rounds the target size to presets, then builds a rescaled URL
 * through either the new builder or the page rescaler. Next it swaps avif for webp where allowed,
 * then adds or lowers a quality parameter under weak network in two separately gated stages. Every
 * page check uses the page key from ImageRescaleHelper.getCurrentPageName, and each stage reads
 * the current ImageRescaleConfig again rather than keeping it between calls.
 */
package com.dalveren.app.util.imagerescale

import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ImageRescaleConfig
import com.dalveren.app.network.util.WeakNetworkUtil
import com.dalveren.app.react.IShopeePureReactHost
import com.dalveren.app.util.ExperimentHelper
import com.dalveren.app.util.imgloader.ImageConfigProvider
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.CacheOverrideState
import com.dalveren.core.imageloader.ImageStatusProvider
import com.dalveren.core.imageloader.Interceptor
import com.dalveren.core.imageloader.InterceptorOverride
import com.dalveren.core.imageloader.InterceptorRequest
import com.dalveren.core.imageloader.InterceptorResult
import com.dalveren.mms.deviceinfo.DeviceInfoMonitor
import com.dalveren.weaknetwork.NetworkStatus
import com.dalveren.weaknetwork.WeakNetworkDetector

class ImageRescaleInterceptor : Interceptor {

    /**
     * Never asks the loader to change its cache handling for any request.
     */
    override fun getCacheOverrideState(request: InterceptorRequest): CacheOverrideState {
        return CacheOverrideState.NONE
    }

    override fun getPageName(baseContext: AppContext): String {
        return ImageRescaleHelper.instance.getCurrentPageName(baseContext)
    }

    /**
     * Each stage takes the URL produced by the stage before it, so reordering them changes the
     * result. The quality stages look for the extension that the avif step may already have
     * changed. The second quality stage can lower a value set by the first one. The returned
     * string is the final URL, or the original URL when no stage applied.
     */
    override fun needInterceptRequest(
            request: InterceptorRequest,
            provider: ImageStatusProvider?,
    ): String {
        val rescaleHelper = ImageRescaleHelper.instance

        // Record device info (temperature, CPU usage, memory usage)
        try {
            // Any exception thrown while recording device info is caught and logged, so a failure
            // there never stops the rewrite.
            ShopeeApplication.get().appUserComponent.run {
                if (this.featureToggleManager().isEnabled(
                                "ebaf539660bf8f0a0fd1a4d531afca29f0cb1558d5c2912f2bb327f061bd1bcc", true)) {
                    val deviceInfo = DeviceInfoMonitor.getInstance(ShopeeApplication.get()).getDeviceInfo()
                    // Each metric is formatted to two decimals with the default locale, so 45.678
                    // becomes "45.68"; in locales that use a comma as the decimal separator it
                    // becomes "45,68".
                    val cpuTemperature = "%.2f".format(deviceInfo.cpuTemperature)

                    // CPU usage
                    val cpuUsage = "%.2f".format(deviceInfo.cpuUsage)

                    // App memory usage
                    val appMemoryUsage = "%.2f".format(deviceInfo.appMemoryUsage)

                    // Machine memory usage
                    val machineMemoryUsage =
                            "%.2f".format(deviceInfo.machineMemoryUsage)

                    com.bumptech.glide.i.r =
                                    """{cpuTemperature:$cpuTemperature, cpuUsage:$cpuUsage, appMemoryUsage:$appMemoryUsage, machineMemoryUsage:$machineMemoryUsage}"""
                }
            }
        } catch (e: Exception) {
            com.bumptech.glide.i.a("[recordDeviceInfo] Exception:${e.message}")
        }

        val config: ImageRescaleConfig = ImageConfigProvider.getImageRescaleConfig()

        // Starts from the configured rounding mode, which the experiment below can override with
        // mode 3 (ratio-aware rounding down).
        var roundLogic: Int = config.roundLogic

        // ratio-aware rounding test, also enabled by the "test_2" variant of android_image_tn_replace
        val processLogicTestEnabled = RescaleFlags.isEnabledLazy.value
        // The override needs either the flag or the "test_2" variant. Even then it applies only on
        // pages in the experiment page set, and no page is blacklisted in this check.
        if (processLogicTestEnabled ||
                ExperimentHelper.instance.getVariant("android_image_tn_replace") == "test_2") {
            val imgRescalePage = rescaleHelper.getCurrentPageName(request.baseContext)
            val isEligibleForLogicTest =
                    rescaleHelper.isPageEligible(
                            request.baseContext,
                            imgRescalePage,
                            config.roundingLogicExperimentPageSet,
                            blacklistPages = emptySet()
                    )

            if (isEligibleForLogicTest) {
                roundLogic = 3
            }
        }

        // Width and height are rounded separately, so the aspect ratio can change. Example: with
        // presets {100, 200, 400} in mode 0, a 150 by 250 request becomes 200 by 400.
        val rescaleWidth = rescaleHelper.getClosestPresetSize(roundLogic, request.targetWidth)
        val rescaleHeight = rescaleHelper.getClosestPresetSize(roundLogic, request.targetHeight)

        // Update the request with the rescaled dimensions before passing to the downstream logic
        val rescaledRequest =
                request.copy(targetWidth = rescaleWidth, targetHeight = rescaleHeight)

        val rescaledUrl: String

        if (ImageRescaleHelper.useNewUrlBuilderLazy) {
            rescaledUrl = ImageRescaleHelper.requestUrlBuilderLazy.build(rescaledRequest)
        } else {
            val pageRescaler = ImageRescaleHelper.pageRescalerLazy
            val context = request.context
            val baseContext = request.baseContext
            val imageUrl: String = request.imageUrl
            val hasMmsInfo = request.mmsInfo != null

            val curHomePageName = "com.dalveren.app.application.ShopeeApplication.native_home"
            // The native home context is rescaled only when home rescaling is enabled; otherwise
            // its url passes through.
            rescaledUrl = if (baseContext.name == curHomePageName) {
                if (pageRescaler.isHomeRescaleEnabledLazy.value) {
                    pageRescaler.getCurrentPageNameOrRescale(
                        rescaleWidth,
                        rescaleHeight,
                        imageUrl,
                        hasMmsInfo
                    )
                } else {
                    imageUrl
                }
            } else if (context is ThemedReactContext &&
                       context.currentActivity is IShopeePureReactHost &&
                       pageRescaler.isRnRescaleEnabledLazy.value
            ) {
                // The host may return null for its page name, which becomes "" and then matches
                // only a "*" entry.
                val pageName: String = if (context is ThemedReactContext &&
                                context.currentActivity is IShopeePureReactHost
                ) {
                    (context.currentActivity as IShopeePureReactHost).getCurrentPageName() ?: ""
                } else {
                    ""
                }
                // An empty configured list falls back to the default list, so clearing the config
                // does not switch React Native rescaling off.
                val whitelistRNPages: List<String> =
                        ImageConfigProvider.getImageRescaleConfig().whitelistRNPages.ifEmpty {
                            ImageRescaleConfig.DEFAULT.whitelistRNPages
                        }
                val isContain =
                        whitelistRNPages.any { it == "*" || it == pageName }
                if (isContain) {
                    pageRescaler.getCurrentPageNameOrRescale(
                                    rescaleWidth,
                                    rescaleHeight,
                                    imageUrl,
                                    hasMmsInfo
                            )
                } else {
                    imageUrl
                }
            } else {
                // Contexts that are neither home nor a qualifying React Native host keep the url
                // unchanged.
                imageUrl
            }
        }

        var downgradeUrl: String
        // The avif swap is allowed by default. Only when com.bumptech.glide.i.b is true is it
        // limited to pages in the Java-decode whitelist.
        var enableJavaDecode = true
        if (com.bumptech.glide.i.b) {
            val pageName = rescaleHelper.getCurrentPageName(request.baseContext)
            enableJavaDecode = ImageConfigProvider.WHITELIST_PAGES_FOR_JAVA_DECODE.value.contains(pageName)
        }
        if (enableJavaDecode && rescaledUrl.startsWith("https:") && rescaledUrl.contains(".avif")) {
            com.bumptech.glide.i.a("[Decode] Downgrade avif to webp:$rescaledUrl")
            downgradeUrl = rescaledUrl.replace(".avif", ".webp")
        } else {
            downgradeUrl = rescaledUrl
        }
        val helper = ImageRescaleHelper.instance
        val baseContext = request.baseContext

        // The first quality stage runs only while the weak-network monitor reports a weak network.
        if (WeakNetworkUtil.getMonitor().isDuringWeakNetwork()) {
            val config: ImageRescaleConfig = ImageConfigProvider.getImageRescaleConfig()
            val whitelistPages: Set<String> = config.addQualityParamWhitePageSet
            val blacklistPages: List<String> = config.addQualityParamBlacklistPage
            val imageLength: Int = config.addQualityParamThresholdSize
            val compressPercent: Int = config.addQualityParamCompressPercent
            // The compress percent is capped at 75: a configured 80 becomes 75, while 60 stays 60.
            val qValue: Int =
            (if (WeakNetworkUtil.getMonitor().isDuringWeakNetwork()) {
                ImageConfigProvider.getImageRescaleConfig()
                        .addQualityParamCompressPercent
            } else {
                compressPercent
            }).coerceAtMost(75)

            // 1️ Match MMS URL
            val webpUrlMatcher = WebpUrlMatcher.instance.value
            // Only urls accepted by WebpUrlMatcher get a quality parameter in this stage.
            if (webpUrlMatcher.matches(downgradeUrl)) {

                // 2️ Whitelist / Blacklist check
                val pageName = helper.getCurrentPageName(baseContext)

                // A page qualifies through "*" or its exact name in the whitelist, and any exact
                // blacklist match rejects it.
                var isEligible =
                        whitelistPages.any { it == "*" || it == pageName } &&
                                blacklistPages.none { it == pageName }

                // 3️ URL must not contain "_tn"
                if (isEligible && !rescaledUrl.contains("_tn")) {

                    // 4️ Check if URL already has quality param
                    val qualityRegex = Regex("@quality_q\\d+")

                    // The check looks for "@quality_" but the replacement needs "@quality_q"
                    // followed by digits. A url with "@quality_" and no such digits matches
                    // nothing, so it stays as is and gets no appended parameter either.
                    if (downgradeUrl.contains("@quality_")) {
                        // Replace existing quality value
                        if (WeakNetworkUtil.getMonitor().isDuringWeakNetwork()) {
                            downgradeUrl =
                                    qualityRegex.replace(downgradeUrl, "@quality_q$qValue")
                        }
                    } else {
                        // Append quality param
                        try {
                            downgradeUrl = "$downgradeUrl@quality_q$qValue"
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        // Missing application parts along the call chain make the toggle count as off.
        val toggle =
                ShopeeApplication.get()?.appUserComponent?.featureToggleManager()?.isFeatureOn(
                        "4f71eafd817a0e83afadb750cc2c4d838d0484ca84217f54e5bb0ecbf6a9acf8"
                ) == true
        if (!toggle) {
            com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Skipped: feature toggle is OFF")
        } else {
            // Each reason for skipping the second stage is logged separately so the reason can be
            // traced for a single url.
            if (!WebpUrlMatcher.instance.value.matches(downgradeUrl)) {
                com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Skipped: not an MMS URL -> $downgradeUrl")
            } else {
                val pageName = helper.getCurrentPageName(baseContext)
                val config: ImageRescaleConfig = ImageConfigProvider.getImageRescaleConfig()
                val isEligible =
                        helper.isPageEligible(baseContext, pageName,
                                config.imageDowngradeWhitelistPagesSet, config.imageDowngradeBlacklistPagesSet)
                if (!isEligible) {
                    com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Skipped: page is not eligible (blacklisted or not whitelisted)")
                } else if (provider?.checkIfInDiskCache(downgradeUrl) != false) {
                    // without a status provider the image is treated as cached
                    com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Skipped: image is already in disk cache -> $downgradeUrl")
                } else {
                    com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Eligible for downgrade -> $downgradeUrl")

                    // This stage asks WeakNetworkDetector, not the monitor used by the first
                    // stage, so the two stages can disagree about whether the network is weak.
                    if (WeakNetworkDetector.getNetworkStatus() != NetworkStatus.WEAK) {
                        com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Network is not weak, no quality adjustment applied.")
                    } else {

                        // The remote value must parse to an integer from 1 to 99. Values such as
                        // "0", "100" or "abc" become null, and the url is then left unchanged.
                        val qualityConfig =
                                WeakNetworkQuality.lazyValue.value
                                        ?.stringValue("android_image_downgrade_quality_on_weak_network")
                                        ?.toIntOrNull()
                                        ?.takeIf { it in 1..99 }

                        if (qualityConfig == null) {
                            com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] No valid weak network quality config found. URL remains unchanged.")
                        } else {

                            com.bumptech.glide.i.a(
                                    "[WeakNetworkImageDowngrade] Weak network detected. Target downgrade quality: $qualityConfig"
                            )

                            val qualityRegex = Regex("@quality_q(\\d+)")

                            // Only the first match is read to compare against, but the replacement
                            // rewrites every match in the url.
                            val matchResult = qualityRegex.find(downgradeUrl)
                            if (matchResult != null) {
                                val existingQuality = matchResult.groupValues[1].toIntOrNull()
                                if (existingQuality != null) {
                                    // This stage only lowers quality. Example: an existing 75 with
                                    // a configured 50 becomes 50, while a configured 80 leaves 75
                                    // in place.
                                    if (qualityConfig >= existingQuality) {
                                        // keep the url when the existing quality is already lower or equal
                                        com.bumptech.glide.i.a("[WeakNetworkImageDowngrade] Existing quality ($existingQuality) is lower/equal. Skipping adjustment.")
                                    } else {
                                        downgradeUrl =
                                                downgradeUrl.replace(
                                                        qualityRegex,
                                                        "@quality_q$qualityConfig"
                                                )

                                        com.bumptech.glide.i.a(
                                                "[WeakNetworkImageDowngrade] Replacing existing quality $existingQuality with $qualityConfig → $downgradeUrl"
                                        )
                                    }
                                }
                            } else {

                                // insert before the resize suffix or the file extension if found
                                val qualitySuffix = "@quality_q$qualityConfig"

                                val existingSuffixSplitters =
                                        downgradeUrl
                                                .indexOf("@resize_bs")
                                                .takeIf { it >= 0 }

                                if (existingSuffixSplitters != null) {

                                    val beginExactString =
                                            downgradeUrl.substring(
                                                    0,
                                                    existingSuffixSplitters
                                            )

                                    val endExactString =
                                            downgradeUrl.substring(
                                                    existingSuffixSplitters
                                            )

                                    downgradeUrl =
                                            beginExactString +
                                                    qualitySuffix +
                                                    endExactString

                                    com.bumptech.glide.i.a(
                                            "[WeakNetworkImageDowngrade] Inserted quality before resize suffix → $downgradeUrl"
                                    )
                                } else {
                                    val lastSlashIndex = downgradeUrl.lastIndexOf('/')
                                    val extensionIndex =
                                            downgradeUrl
                                                    .lastIndexOf('.')
                                                    .takeIf { it > lastSlashIndex }
                                                    ?: -1

                                    if (extensionIndex >= 0) {
                                        val beginExactString =
                                                downgradeUrl.substring(
                                                        0,
                                                        extensionIndex
                                                )

                                        val endExactString =
                                                downgradeUrl.substring(
                                                        extensionIndex
                                                )

                                        downgradeUrl =
                                                beginExactString +
                                                        qualitySuffix +
                                                        endExactString

                                        com.bumptech.glide.i.a(
                                                "[WeakNetworkImageDowngrade] Inserted quality before file extension → $downgradeUrl"
                                        )
                                    } else {
                                        downgradeUrl += qualitySuffix
                                        com.bumptech.glide.i.a(
                                                "[WeakNetworkImageDowngrade] Appended quality suffix at end → $downgradeUrl"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This final check and conversion receive the original, unrounded target size together
        // with the processed url.
        return if (com.bumptech.glide.load.engine.cache.h.e(request.targetWidth, request.targetHeight, downgradeUrl)) {
            com.bumptech.glide.load.engine.cache.h.a_4
                    .d(
                            request.targetWidth,
                            request.targetHeight,
                            downgradeUrl
                    )
        } else {
            downgradeUrl
        }
    }

    override fun needInterceptRequestWithResult(
            request: InterceptorRequest,
            provider: ImageStatusProvider?
    ): InterceptorResult {
        val override: InterceptorOverride =
                if (request.imageUrl.startsWith("http", ignoreCase = true)) {
                    // Only urls starting with "http", in any letter case, are rewritten; urls with
                    // any other scheme, or none, are reported as unchanged.
                    val convertedUrl = needInterceptRequest(request, provider)
                    InterceptorOverride.Value(convertedUrl)
                } else {
                    InterceptorOverride.Unchanged
                }

        return InterceptorResult(override)
    }
}
