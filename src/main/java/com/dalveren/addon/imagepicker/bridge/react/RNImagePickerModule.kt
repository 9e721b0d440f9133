/*
 * Exposes image picking, photo capture and recent-image lookup to JavaScript as a React Native
 * module. Each exported method takes a JSON request string and a promise, and needs an attached
 * activity. It then launches a main-thread coroutine that checks the react tag, parses the request
 * with JsonUtil, and passes the activity, the parsed request and a PromiseResolver to the helper
 * built by the factory. Activity results come back through onActivityResult and are forwarded to
 * that same helper's result handler.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.RecentImageRequest
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.util.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@ReactModule(name = RNImagePickerModule.NAME)
class RNImagePickerModule(
    ctx: ReactApplicationContext,
    private val factory: ImagePickerHelper.Factory
) : ReactBaseActivityResultModule<ImagePickerHelper>(ctx) {

    /**
     * Created on first use. The SupervisorJob keeps one failed launch from cancelling the others,
     * and Dispatchers.Main runs every helper call on the UI thread.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    @ReactMethod
    fun pickImage(reactTag: Int, request: String, promise: Promise) {
        // With no current activity, nothing is launched and this method does not touch the
        // promise. The same holds when the tag check fails or when helper is null.
        currentActivity?.run {
            coroutineScope.launch {
                if (!isMatchingReactTag(reactTag)) {
                    return@launch
                }

                val resolver = PromiseResolver<ImagePickerResponse>(promise)
                try {
                    helper?.pickImage(
                        this@run,
                        JsonUtil.fromJson(request, PickImageRequest::class.java),
                        resolver
                    )
                } catch (ignore: Exception) {
                    // Any exception from parsing the JSON or from the helper call resolves the
                    // promise with a response whose code is 0, so JavaScript receives a value
                    // rather than a rejection.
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

                val resolver = PromiseResolver<AddonResponses<Any>>(promise)
                try {
                    helper?.fetchRecentImages(
                        this@run,
                        JsonUtil.fromJson(request, RecentImageRequest::class.java),
                        resolver
                    )
                } catch (e: Exception) {
                    // Unlike the picker methods, a failure here resolves with AddonResponses.error
                    // code 1 and the exception message, or an empty message when the exception has
                    // none.
                    resolver.resolve(AddonResponses.error(1, e.message ?: ""))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every activity result, together with the current activity, to the helper's
        // handler. If helper or its handler is null, the result is dropped.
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

                val resolver = PromiseResolver<ImagePickerResponse>(promise)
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

    override fun initHelper(activityHelper: ActivityHelper): ImagePickerHelper {
        return factory.create(activityHelper)
    }

    override fun getName(): String = NAME

    companion object {
        /**
         * This is the same JavaScript name that RNImagePickerModuleV2 registers, so both modules
         * are looked up as GAImagePicker.
         */
        const val NAME = "GAImagePicker"
    }
}
