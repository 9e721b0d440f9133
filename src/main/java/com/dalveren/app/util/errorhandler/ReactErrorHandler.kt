/*
 * Turns a React bundle load failure into either an inline error on the page listener or a
 * full-screen common error page. The choice depends on the error code, a feature toggle and a list
 * of excluded page names. handleBundleLoadError tracks the event, resolves an activity and routes
 * the error. showErrorFallback opens the error page with two lambdas: one hands the error back to
 * the listener or closes the page, the other pops a screen and invokes callback.onAction().
 */
@file:JvmName("ReactErrorHandler")

package com.dalveren.app.util.errorhandler

import android.app.Activity
import android.content.Context
import com.ixtefen.reactpush.util.BundleLoadError
import com.google.gson.JsonObject
import com.dalveren.addon.commonerrorhandler.CommonErrorType
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.PageDataListener
import com.dalveren.app.react.dynamic.DynamicErrorView.RnBundleCallback
import com.dalveren.app.rn.perf.RnPerfTracker
import com.dalveren.navigator.options.PopOption
import com.dalveren.navigator.options.PushOption
import com.dalveren.tw.R
import java.lang.ref.SoftReference

/**
 * Pages named here never get the full-screen error page; they always get the inline one.
 */
@JvmField
val excludedPages = listOf("@shopee-rn/platform/ERROR", "HOME_POPUP", "HOME_PAGE_FLOATING_BANNER")

val currentActivity: Activity?
    get() = ShopeeApplication.get().component.activityTracker().resumedActivity

fun handleBundleLoadError(context: Context, loadError: BundleLoadError, pageName: String, listener: PageDataListener?, callback: RnBundleCallback, pageType: ErrorPageType) {
    RnPerfTracker.trackEvent("onBundleLoadError", loadError, mapOf("pageName" to pageName, "errorCode" to (loadError.errorCode?.name ?: "UNKNOWN")))
    // If context is not an Activity and nothing is resumed, the function returns after tracking
    // and no error is shown.
    val activity = context as? Activity ?: currentActivity ?: return

    // Full screen needs the toggle enabled and a non-excluded page; for example "HOME_POPUP" stays
    // inline even with the toggle on.
    val shouldShowFullScreenError = ShopeeApplication.get().appComponent.featureToggleManager()
        .isEnabled("99e653cd33118f6b6c27802e4d3fc74b0fd8e28c3305ee95d6c6bb6c99471d28") &&
        !excludedPages.contains(pageName)

    when (loadError.errorCode) {
        // Storage errors always go inline, whatever the toggle says.
        BundleLoadError.ErrorCode.NOT_ENOUGH_STORAGE -> {
            listener?.showError(R.drawable.ic_rn_insufficient_storage, R.string.label_rn_insufficient_storage, R.string.text_rn_insufficient_storage_message, callback)
        }

        BundleLoadError.ErrorCode.NETWORK_ERROR -> {
            if (shouldShowFullScreenError) {
                showErrorFallback(activity, callback, CommonErrorType.NETWORK_ERROR_UNAVAILABLE_PAGE, pageType, listener)
            } else {
                listener?.showError(R.drawable.ic_connection_error, R.string.label_rn_network_error, R.string.text_rn_network_error_message, callback)
            }
        }

        else -> {
            // Any other code, including a null errorCode, lands here; the inline branch reuses the
            // network-error drawable and strings.
            if (shouldShowFullScreenError) {
                showErrorFallback(activity, callback, CommonErrorType.PAGE_ERROR_RN_BUNDLE_LOADING, pageType, listener)
            } else {
                listener?.showError(R.drawable.ic_connection_error, R.string.label_rn_network_error, R.string.text_rn_network_error_message, callback)
            }
        }
    }
}

fun showErrorFallback(activity: Activity, callback: RnBundleCallback, errorType: CommonErrorType, pageType: ErrorPageType, listener: PageDataListener?) {
    // The soft reference keeps the pending lambda from holding the listener strongly; once it is
    // cleared, the first lambda does nothing.
    val listenerRef = SoftReference(listener)

    ShopeeApplication.get().component.commonErrorHandlerProvider().handler.showErrorPage(
        activity,
        errorType,
        PushOption.defaultOption(),
        {
            listenerRef.get()?.let { currentListener ->
                if (pageType == ErrorPageType.HOSTED_PAGE) {
                    currentListener.showError(R.drawable.ic_connection_error, R.string.label_rn_network_error, R.string.text_rn_network_error_message, callback)
                } else {
                    // Non-hosted pages are closed, then one screen is popped from whichever
                    // activity is resumed when the lambda runs, not necessarily activity.
                    currentListener.onClose(true)
                    currentActivity?.let { act ->
                        ShopeeApplication.get().component.navigator().pop(act, JsonObject(), PopOption.forCount(1))
                    }
                }
            }
        },
        {
            currentActivity?.let { act ->
                ShopeeApplication.get().component.navigator().pop(act, JsonObject(), PopOption.forCount(1))
            }
            // Runs even when no activity is resumed and nothing was popped.
            callback.onAction()
        },
    )
}
