/*
 * Reads chat feature flags from the SDK in three ways: hasFeature checks a named feature,
 * readToggle fetches a toggle with a fallback, and two values come from the config provider with a
 * false default. Most flags are wrapped in lazy, so each is read once and cached for the life of
 * the object. isToggleD instead queries the SDK on every call.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter

object FeatureToggles {

    @JvmStatic
    fun isToggleB(): Boolean = toggleLazyC
    fun isToggleC(): Boolean = toggleLazyE
    @JvmStatic
    fun isToggleD(): Boolean = hasFeature("c5bfc4367cd647acaada8235f54e26a0c0b31a838c3f484ee964256f0f23f66b")

    private val toggleLazyC by lazy {
        hasFeature("4133e6487b0cc00bea566fffd0e3cfbc077ed5ee259dcacdc55a820d7008f22f")
    }


    private val toggleLazyE by lazy {
        hasFeature("9b2637526d9f626b990941bf18fdd366fcf399b15237176dbecb3365bc80009a")
    }

    val toggleOfflineRetry: Boolean
        get() = toggleLazyG

    private val toggleLazyG by lazy {
        hasFeature("22ed7d0ab0c083aed1058017124fd7e99c427c417f82e1901a810129d7174744")
    }

    // Read through the SDK's config provider, falling back to its default provider.
    val toggleLazyH: Boolean by lazy {
        (ShopeeSdk.configProvider ?: ShopeeSdk.defaultConfigProvider).getBoolean(
            "",
            key = "032e969c7d2080fd14ba39c4d35a07ccc4e45669ab384174f509c850768da4bf",
            defaultValue = false
        )
    }

    val toggleLazyF: Boolean by lazy {
        (ShopeeSdk.configProvider ?: ShopeeSdk.defaultConfigProvider).getBoolean(
            "",
            key = "68465708316fcb32af88449c8c0717a7ef3cb11a06195fb6e8b9f7077a8a7b41",
            defaultValue = false
        )
    }

    val toggleLazyD by lazy {
        readToggle("23401421dac21dfe62f5d7d971e98c5eed3fdd76616493879558573c387387ba", true)
    }

    val toggleLazyB by lazy {
        readToggle("a97b31ade270b14b78300074919150d4a7f17d10ff83e4ba304d66e6fb21af77", true)
    }

    /**
     * Returns default when the modules or the feature toggle module are missing, or when the
     * lookup throws, after logging and reporting the error.
     */
    private fun readToggle(key: String, default: Boolean): Boolean {
        return try {
            ShopeeSdk.getModules()?.featureToggle?.getToggle(key, default) ?: default
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
            default
        }
    }

    /**
     * Unlike readToggle, this catches no exception, and a missing module or a null result counts
     * as off.
     */
    fun hasFeature(key: String): Boolean =
        ShopeeSdk.getModules()?.featureToggle?.isFeatureOn(key) == true
}
