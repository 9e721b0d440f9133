package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.RecentImageRequest
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper

/** The image picker's work for GAImagePicker on one React screen. */
interface ImagePickerHelper : ReactBridgeHelper {

    /** Takes the results of the picker and camera screens that this helper started. */
    val activityResultHandler: ActivityResultHandler?

    fun pickImage(activity: Activity, request: PickImageRequest, resolver: PromiseResolver<ImagePickerResponse>)

    fun takePhoto(activity: Activity, request: PickImageRequest, resolver: PromiseResolver<ImagePickerResponse>)

    suspend fun fetchRecentImages(activity: Activity, request: RecentImageRequest,
                                  resolver: PromiseResolver<AddonResponses<Any>>)

    fun interface ActivityResultHandler {
        fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)
    }

    /** Makes the helper of a React screen. */
    fun interface Factory {
        fun create(activityHelper: ActivityHelper): ImagePickerHelper
    }
}
