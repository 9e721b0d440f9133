/*
 * Turns PHOTO_PROXY route params into an intent for the photo proxy activity. The params are
 * parsed with a cached Gson type, and the activity builder supplies the base intent. Each optional
 * field that is present is then copied as an extra under its own key, while absent fields put no
 * extra at all. Photo frame and camera info are rebuilt into the app's own data classes before
 * they are attached.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.camera.IcCamera3Info
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.commonbase.apprl.routes.shared.PhotoProxyParams
import com.dalveren.navigator.NavigatorGson
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RoutingInfo
import com.dalveren.navigator.routing.path.NamedRoutePath
import com.dalveren.navigator.routing.path.RoutePath
import java.lang.reflect.Type

class PhotoProxyRoute : Route() {
    override fun getActivityClass(): Class<*>? = PhotoProxyActivity_::class.java

    override fun getPath(): RoutePath = NamedRoutePath("PHOTO_PROXY")

    override fun createIntent(
        activity: Activity,
        routingArg: RoutingInfo,
        params: JsonObject,
        requestCode: Boolean
    ): Intent? {
        // Parse errors are not caught and propagate to the caller; a null result yields no intent.
        val photoProxyParams = NavigatorGson.gson.fromJson<PhotoProxyParams>(params, photoProxyParamsType)
        if (photoProxyParams == null) {
            return null
        }

        val iBuilder = PhotoProxyActivity_.Builder(activity)
        photoProxyParams.cameraAllowed?.let { iBuilder.cameraAllowed(it) }
        // Later extras are put directly on this intent, while cameraAllowed and galleryAllowed go
        // through the builder.
        val intent = iBuilder.intent
        photoProxyParams.showPreview?.let { intent.putExtra("showPreview", it) }
        photoProxyParams.cameraMode?.let { intent.putExtra("cameraMode", it) }
        photoProxyParams.applyCrop?.let { intent.putExtra("applyCrop", it) }
        photoProxyParams.galleryAllowed?.let { iBuilder.galleryAllowed(it) }
        photoProxyParams.galleryMode?.let { intent.putExtra("galleryMode", it) }
        photoProxyParams.fromInstagram?.let { intent.putExtra("fromInstagram", it) }
        photoProxyParams.cropCamera?.let { intent.putExtra("cropCamera", it) }
        photoProxyParams.ratioWidth?.let { intent.putExtra("ratioWidth", it) }
        photoProxyParams.ratioHeight?.let { intent.putExtra("ratioHeight", it) }
        photoProxyParams.maxImageCount?.let { intent.putExtra("maxImageCount", it) }
        photoProxyParams.maxVideoCount?.let { intent.putExtra("maxVideoCount", it) }
        photoProxyParams.uri?.let { intent.putExtra("uri", it) }
        photoProxyParams.allowSpacing?.let { intent.putExtra("allowSpacing", it) }
        photoProxyParams.allowEdit?.let { intent.putExtra("allowEdit", it) }
        // These two keys use snake_case, unlike the others, so the receiving side must read these
        // exact strings.
        photoProxyParams.harborActivity?.let { intent.putExtra("harbor_activity", it) }
        photoProxyParams.resourceId?.let { intent.putExtra("resource_id", it) }
        photoProxyParams.fullscreen?.let { intent.putExtra("fullscreen", it) }
        photoProxyParams.filterCode?.let { intent.putExtra("filterCode", it) }
        // Only frameUrl and frameRect are copied into a new PhotoFrameInfo.
        photoProxyParams.photoFrameInfo?.let { photoFrameInfo ->
            intent.putExtra("photoFrameInfo", PhotoFrameInfo(photoFrameInfo.frameUrl, photoFrameInfo.frameRect))
        }
        photoProxyParams.preferMinImageSize?.let {
            intent.putExtra("preferMinImageSize", it)
        }
        photoProxyParams.disableGallerySelection?.let {
            intent.putExtra("disableGallerySelection", it)
        }

        // A missing trackingInfo stays null; otherwise its id and source are copied into
        // TrackingParams.
        photoProxyParams.icCamera3Info?.let { info ->
            val mode = info.mode
            val trackingInfo = info.trackingInfo?.let { IcCamera3Info.TrackingParams(it.id, it.source) }
            intent.putExtra("icCamera3Info", IcCamera3Info(mode, trackingInfo))
        }
        return intent
    }

    companion object {
        @JvmField
        val photoProxyParamsType: Type = object : TypeToken<PhotoProxyParams>() {}.type
    }
}
