/*
 * Exposes four promise-based in-app review methods to React Native under the name NAME. The three
 * request-driven methods parse a JSON request, look up the helper, cast the provider to
 * InAppReviewAddonImpl, and pass a PromiseResultCallback so that the review outcome resolves the
 * JS promise. Failures resolve an error response instead of rejecting. In those three methods the
 * promise is resolved only inside the block that runs when getHelper() returns a helper.
 */
package com.dalveren.addon.inappreview.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.AddonResponseData
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.inappreview.InAppReviewProvider
import com.dalveren.addon.inappreview.proto.CanShowRequest
import com.dalveren.addon.inappreview.proto.NotifyRequest
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.addon.inappreview.proto.ReviewSource
import com.dalveren.addon.inappreview.proto.TriggerRequest
import com.dalveren.app.inappreview.ReviewFeatureToggle
import com.dalveren.app.inappreview.addon.InAppReviewAddonImpl
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.CompatReactBaseModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.JsonUtil
import com.dalveren.rncompat.compat.CompatReactContext

@ReactModule(name = RNInAppReviewModule.NAME)
class RNInAppReviewModule
constructor(
    reactContext: CompatReactContext,
    private val provider: InAppReviewProvider,
) : CompatReactBaseModule<InAppReviewBridgeHelper>(reactContext) {
  // The helper wraps the same provider this module received in its constructor.
  override fun initHelper(activityHelper: ActivityHelper): InAppReviewBridgeHelper {
    return InAppReviewBridgeHelper(provider)
  }

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun canShowInAppReview(json: String?, promise: Promise) {
    // The resolver is created before parsing so that a parse failure can still resolve the
    // promise.
    val resolver = PromiseResolver<AddonResponses<AddonResponseData>>(promise)
    try {
      val request = JsonUtil.fromJson(json, CanShowRequest::class.java)
      getHelper()?.apply {
        val reviewSource = ReviewSource.fromValue(request.source)
        val debug = request.forced
        val callback = InAppReviewBridgeHelper.PromiseResultCallback(resolver)
        // The provider is declared as the interface but called as the concrete type; any other
        // implementation throws ClassCastException, and the catch below reports it as an invalid
        // request.
        val addon = provider as InAppReviewAddonImpl
        // A disabled feature toggle answers without evaluating the review conditions
        if (!ReviewFeatureToggle.isEnabled()) {
          callback(ReviewResult.FEATURE_TOGGLE_OFF)
        } else {
          // The refresh runs only while the toggle reads enabled, and this call still proceeds
          // with the result computed after that earlier check.
          ReviewFeatureToggle.refresh()
          callback(addon.getCanShowResult(reviewSource, false, debug))
        }
      }

    } catch (exception: Exception) {
      // Every exception in the try block gets this message, including ones thrown by the cast or
      // by getCanShowResult, not only JSON errors.
      resolver.resolve(AddonResponses.error<AddonResponseData>("Invalid CanShowInAppReviewRequest"))
    }
  }

  @ReactMethod
  fun notifyInAppReview(json: String?, promise: Promise) {
    val resolver = PromiseResolver<AddonResponses<AddonResponseData>>(promise)
    try {
      val request = JsonUtil.fromJson(json, NotifyRequest::class.java)
      getHelper()?.apply {
        val reviewSource = ReviewSource.fromValue(request.source)
        val id = request.id
        // The request's enabled flag is forwarded as actionBool, while force is fixed to false for
        // calls from JS.
        val actionBool = request.enabled
        val callback = InAppReviewBridgeHelper.PromiseResultCallback(resolver)
        (provider as InAppReviewAddonImpl).notifyInAppReview(
            reviewSource, id, force = false, actionBool = actionBool, resultCallback = callback)
      }
    } catch (exception: Exception) {
      resolver.resolve(AddonResponses.error<AddonResponseData>("Invalid NotifyInAppReviewRequest"))
    }
  }

  @ReactMethod
  fun triggerNativeInAppReview(tag: Int, json: String?, promise: Promise) {
    val resolver = PromiseResolver<AddonResponses<AddonResponseData>>(promise)
    // A tag that does not match skips JSON parsing and resolves the "Screen is not on top" error.
    if (isMatchingReactTag(tag)) {
      // A malformed or missing request resolves an error response instead of throwing.
      val request = try {
        // The !! turns a null parse result into an exception, so a missing request takes the same
        // error path as malformed JSON.
        JsonUtil.fromJson(json, TriggerRequest::class.java)!!
      } catch (exception: Exception) {
        resolver.resolve(AddonResponses.error<AddonResponseData>("Invalid TriggerNativeInAppReviewRequest"))
        return
      }
      // currentActivity is read once into a local, so the null check and the call below see the
      // same value.
      val activity = currentActivity
      if (activity == null) {
        resolver.resolve(AddonResponses.error<AddonResponseData>("currentActivity is null"))
      } else {
        getHelper()?.apply {
          // Unlike the other methods, the source is passed through as parsed, without
          // ReviewSource.fromValue.
          val reviewSource = request.source
          val callback = InAppReviewBridgeHelper.PromiseResultCallback(resolver)
          (provider as InAppReviewAddonImpl).triggerNativeInAppReview(
              activity, reviewSource, resultCallback = callback)
        }
      }
    } else {
      resolver.resolve(AddonResponses.error<AddonResponseData>("Screen is not on top"))
    }
  }

  @ReactMethod
  fun clearNativeStorage(json: String?, promise: Promise) {
    val resolver = PromiseResolver<AddonResponses<AddonResponseData>>(promise)
    try {
      // The json argument is ignored. If getHelper() returns null, the safe calls skip the clear
      // and success is still resolved.
      getHelper()?.provider?.clearNativeStorage()
      resolver.resolve(AddonResponses.success<AddonResponseData>())
    } catch (exception: Exception) {
      resolver.resolve(AddonResponses.error<AddonResponseData>("Error while clearing native storage"))
    }
  }

  companion object {
    /**
     * This string is both the annotation name and the getName() result, so React Native code looks
     * the module up by it.
     */
    const val NAME = "GAInAppReview"
  }
}
