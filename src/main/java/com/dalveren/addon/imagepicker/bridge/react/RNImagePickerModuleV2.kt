/*
 * Offers the same three JavaScript calls as RNImagePickerModule, built on the sdkv2 base module,
 * resolver and JSON utility and backed by ImagePickerHelperV2. Each call needs an attached
 * activity. In a main-thread coroutine it checks the react tag, parses the JSON request, and hands
 * the activity, the request and a resolver to the factory-built helper. Activity results reach
 * that helper through onActivityResult.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.RecentImageRequest
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdkv2.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdkv2.util.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@ReactModule(name = RNImagePickerModuleV2.NAME)
class RNImagePickerModuleV2(
    ctx: ReactApplicationContext,
    private val factory: ImagePickerHelperV2.Factory
) : ReactBaseActivityResultModule<ImagePickerHelperV2>(ctx) {

    /**
     * Lazily created scope on the main dispatcher. The SupervisorJob means a launch that fails
     * does not cancel later calls.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    @ReactMethod
    fun pickImage(reactTag: Int, request: String, promise: Promise) {
        // Without a current activity nothing is launched. A failed tag check or a null helper also
        // ends the call without touching the promise.
        currentActivity?.run {
            coroutineScope.launch {
                if (!isMatchingReactTag(reactTag)) {
                    return@launch
                }

                val resolver = PromiseResolver(promise)
                try {
                    helper?.pickImage(
                        this@run,
                        JsonUtil.fromJson(request, PickImageRequest::class.java),
                        resolver
                    )
                } catch (ignore: Exception) {
                    // An exception from JSON parsing or from the helper resolves the promise with
                    // code 0 instead of rejecting it.
                    resolver.resolve(ImagePickerResponse().apply { setCode(0) })
                }
            }
        }
    }

    @ReactMethod
    fun getRecentImage(request: String, promise: Promise) {
        currentActivity?.run {
            coroutineScope.launch {
                if (!isMatchingReactTag(reactTag)) {
                    return@launch
                }

                val resolver = PromiseResolver(promise)
                try {
                    helper?.fetchRecentImages(
                        this@run,
                        JsonUtil.fromJson(request, RecentImageRequest::class.java),
                        resolver
                    )
                } catch (e: Exception) {
                    // Recent-image failures resolve with error code 1 and the exception message,
                    // using an empty message when the exception has none.
                    resolver.resolve(AddonResponses.error(1, e.message ?: ""))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result with the current activity to the helper's handler. Nothing happens
        // if helper or its handler is null.
        helper?.activityResultHandler?.onActivityResult(currentActivity, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {}

    @ReactMethod
    fun takePhoto(reactTag: Int, request: String, promise: Promise) {
        currentActivity?.run {
            coroutineScope.launch {
                if (!isMatchingReactTag(reactTag)) {
                    return@launch
                }

                val resolver = PromiseResolver(promise)
                try {
                    helper?.takePhoto(
                        this@run,
                        JsonUtil.fromJson(request, PickImageRequest::class.java),
                        resolver
                    )
                } catch (ignore: Exception) {
                    resolver.resolve(ImagePickerResponse().apply { setCode(0) })
                }
            }
        }

    }

    override fun initHelper(activityHelper: ActivityHelper): ImagePickerHelperV2 {
        return factory.create(activityHelper)
    }

    override fun getName(): String = NAME

    companion object {
        /**
         * This matches RNImagePickerModule.NAME, so JavaScript reaches either module as
         * GAImagePicker.
         */
        const val NAME = "GAImagePicker"
    }
}
