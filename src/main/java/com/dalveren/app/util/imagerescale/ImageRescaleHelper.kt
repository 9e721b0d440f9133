/*
 * Works out image sizes and URL suffixes for rescaled image loading. getClosestPresetSize snaps a
 * requested dimension onto the configured preset size set, using one of several rounding modes.
 * getCurrentPageName turns the loader context into a page key. isPageEligible, buildResizeSuffix
 * and convertUrlIfEnabled match that key against whitelist and blacklist page sets. The companion
 * holds one shared helper instance and lazily built collaborators, each created on first access.
 */
package com.dalveren.app.util.imagerescale

import android.content.Context
import com.dalveren.app.data.store.setting.ImageRescaleConfig
import com.dalveren.app.network.util.WeakNetworkUtil
import com.dalveren.app.util.imgloader.ImageConfigProvider
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.Interceptor
import com.dalveren.luban.common.utils.page.PageTracker
import java.util.TreeSet
import kotlin.math.absoluteValue

class ImageRescaleHelper {

    /**
     * Returns 0 for a non-positive target and returns an exact preset unchanged. A target outside
     * the set is clamped to its first or last entry, so the set must be non-empty or
     * first()/last() throws NoSuchElementException. Past those checks the target lies strictly
     * between two presets, so every neighbour lookup finds a value. Example with presets {100,
     * 200, 400} and target 250: mode 0 gives 400, mode 1 gives 200, and any other unlisted mode
     * gives the nearer preset, 200.
     */
    fun getClosestPresetSize(roundLogic: Int, targetSize: Int): Int {
        if (targetSize <= 0) return 0

        val config: ImageRescaleConfig = ImageConfigProvider.getImageRescaleConfig()
        val processedPresetSizeSet: TreeSet<Int> = config.processedPresetSizeSet

        if (processedPresetSizeSet.contains(targetSize)) {
            return targetSize
        }

        if (targetSize > processedPresetSizeSet.last()) {
            return processedPresetSizeSet.last()
        }

        if (targetSize < processedPresetSizeSet.first()) {
            return processedPresetSizeSet.first()
        }

        val returnValue: Int = when (roundLogic) {
            0 -> {
                // round up to the next preset size
                processedPresetSizeSet.ceiling(targetSize)
            }
            1 -> {
                // round down to the previous preset size
                processedPresetSizeSet.floor(targetSize)
            }
            3 -> {
                // round down only while the shrink ratio stays below the tolerance
                val resizeTolerance = config.resizeToleranceRatio
                val rmValue = processedPresetSizeSet.lower(targetSize)

                // Example with presets {100, 200, 400} and target 250: the ratio is (250 - 200) /
                // 250 = 0.2, so a tolerance of 0.3 yields 200 and a tolerance of 0.1 yields 400.
                val ratioOfInflatedSize = (targetSize - rmValue).toDouble() / targetSize
                if (ratioOfInflatedSize < resizeTolerance.toDouble()) {
                    rmValue
                } else {
                    processedPresetSizeSet.higher(targetSize)
                }
            }
            else -> {
                // nearest preset size, preferring the lower one on a tie
                val upperValue: Int = processedPresetSizeSet.higher(targetSize)
                val upperDistance = (upperValue - targetSize).absoluteValue

                val lowerValue: Int = processedPresetSizeSet.lower(targetSize)
                val lowerDistance = (lowerValue - targetSize).absoluteValue

                // A tie such as target 300 between 200 and 400, both 100 away, picks 200.
                if (lowerDistance <= upperDistance) lowerValue else upperValue
            }
        }

        return returnValue
    }

    /**
     * The blacklist is checked first and overrides every whitelist rule. It matches exact names
     * only, so "*" there blocks nothing. The two group keys in the whitelist match on the context
     * name alone, whatever the page name is.
     */
    fun isPageEligible(
            baseContext: AppContext,
            pageName: String?,
            whitelistPages: Set<String>,
            blacklistPages: Set<String>
    ): Boolean {
        // Check if the page is in the blacklist
        if (blacklistPages.contains(pageName)) {
            return false
        }

        // Check if wildcard or specific page is in the whitelist
        if (whitelistPages.contains("*") || whitelistPages.contains(pageName)) {
            return true
        }

        // Check for RN pages
        if (whitelistPages.contains("AllRNPages") && baseContext.name == "react_context") {
            return true
        }

        // Check for DRE pages
        if (whitelistPages.contains("AllDREPages") &&
                baseContext.name == "com.dalveren.app.application.ShopeeApplication.dre") {
            return true
        }

        // If none of the conditions are met, the page is not eligible
        return false
    }

    fun buildResizeSuffix(
            imageUrl: String,
            baseContext: AppContext,
            clsWidth: Int,
            clsHeight: Int
    ): String {
        if (imageUrl.contains("_tn") || clsWidth <= 0 || clsHeight <= 0) {
            return ""
        }

        val pageSetData: HashSet<String>? = RescalePageSets.blacklistLazy.value

        if (pageSetData != null && (pageSetData.contains("*") ||
                        pageSetData.contains(instance.getCurrentPageName(baseContext)))) {
            return ""
        }

        return if (WeakNetworkUtil.getMonitor().isDuringWeakNetwork()) {
            "@resize_bs${clsWidth}x$clsHeight@quality_q" +
                    ImageConfigProvider.getImageRescaleConfig().addQualityParamCompressPercent
        } else {
            "@resize_bs${clsWidth}x$clsHeight"
        }
    }

    /**
     * The React Native context yields the tracked page id under a fixed prefix. The dre context
     * yields the first line of the tracked page string that starts with "dre/", or an empty string
     * if no line does. Any other context yields its own name.
     */
    fun getCurrentPageName(baseContext: AppContext): String {
        var currentPageName = ""

        if (currentPageName.isNotEmpty()) {
            return currentPageName
        }

        when (baseContext.name) {
            "react_context" -> {
                // RN page: the page id with the "shopee/" prefix
                val page = PageTracker.getCurrentPage()
                currentPageName = "shopee/" + page.pageId
            }
            "com.dalveren.app.application.ShopeeApplication.dre" -> {
                // dre page: the first line starting with "dre/"
                val page = PageTracker.getCurrentPage().pageString
                currentPageName = page.split("\n").firstOrNull { line ->
                    line.startsWith("dre/")
                } ?: currentPageName
            }
            else -> {
                currentPageName = baseContext.name
            }
        }

        return currentPageName
    }

    fun convertUrlIfEnabled(
            url: String,
            context: Context,
            baseContext: AppContext,
    ): String {
        // With the device feature flag on, every url is rewritten. Otherwise only pages in the
        // whitelist set, or all pages when it holds "*", are rewritten, and a null whitelist
        // leaves the url as is.
        return if (isDeviceFeatureEnabledLazy) {
            WebpPathHelper.instance.rewriteWebpPath(url)
        } else {
            val pageSetData = RescalePageSets.whitelistLazy.value
            if (pageSetData == null || (!pageSetData.contains("*") &&
                            !pageSetData.contains(instance.getCurrentPageName(baseContext)))) {
                return url
            }
            WebpPathHelper.instance.rewriteWebpPath(url)
        }
    }

    companion object {
        /**
         * Single shared helper that the interceptor uses for page names, eligibility checks and
         * size rounding.
         */
        @JvmField val instance = ImageRescaleHelper()
        val isRnRescaleEnabledLazy by lazy(RnRescaleEnabledInit)
        val interceptor: Interceptor = ImageRescaleInterceptor()

        val pageRescalerLazy by lazy(PageRescalerInit)
        val requestUrlBuilderLazy by lazy(RequestUrlBuilderInit)
        val useNewUrlBuilderLazy by lazy(UseNewUrlBuilderInit)

        val isDeviceFeatureEnabledLazy by lazy(DeviceFeatureEnabledInit)
    }
}
