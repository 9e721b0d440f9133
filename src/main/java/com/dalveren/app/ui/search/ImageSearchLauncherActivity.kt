/*
 * Runs image search as a chain of activity results. The photo picker (addProductRequestCode)
 * returns an image URI. The search preview (reactRequestCode) returns popData. That data goes to a
 * React result page opened with request code 9281, and its result simply finishes this activity.
 * With launchMode 1 the picker is skipped and the preview opens straight away with
 * pendingImageUri. The state fields are saved to the instance bundle, and onCreate returns early
 * on recreation, so the open child activity is not launched a second time.
 */
package com.dalveren.app.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactApplicationManager
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.sra.SraReporter
import com.dalveren.app.ui.image.SearchPreviewActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.web.WebRegister

open class ImageSearchLauncherActivity : Activity() {

    companion object {
        /**
         * Computed on first use and then cached for the life of the class, so the version check
         * runs at most once.
         */
        private val imageSearchPageName: Lazy<String> = lazy(ImageSearchPageNameProvider)
    }

    /**
     * These codes route results in onActivityResult. Any other code, including 9281, falls to the
     * branch that finishes.
     */
    @JvmField
    val addProductRequestCode = 5261
    @JvmField
    val reactRequestCode = 5255

    /**
     * These public fields are read in onCreate, so they take effect only when set before it runs.
     * The defaults select picker mode with an empty rnInfo.
     */
    @JvmField
    var rnInfo: String = ""
    @JvmField
    var launchMode: Int = 0
    @JvmField
    var pendingImageUri: String? = null
    @JvmField
    var pendingV2Flow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SraReporter.reportUnexpectedUsage(intent, "ImageSearchProxyActivity")

        // On recreation the picker or preview is already open; restore state and wait for its result.
        if (savedInstanceState != null) {
            launchMode = savedInstanceState.getInt("launchMode", launchMode)
            rnInfo = savedInstanceState.getString("rnInfo") ?: rnInfo
            pendingImageUri = savedInstanceState.getString("pendingImageUri")
            pendingV2Flow = savedInstanceState.getBoolean("pendingV2Flow", pendingV2Flow)
            return
        }

        // Direct preview mode passes fromHint true, isFromCamera false, and the stored rnInfo and
        // V2 flag.
        if (launchMode == 1) {
            launchSearchPreview(pendingImageUri, rnInfo, false, true, pendingV2Flow)
        } else {
            PhotoProxyActivity_.IntentBuilder_(this)
                .createFragmentsAfterAttach(true)
                .fullscreen(true)
                .filterCode("FILTER_IMAGE_SEARCH")
                .startForResult(addProductRequestCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("launchMode", launchMode)
        outState.putString("rnInfo", rnInfo)
        outState.putString("pendingImageUri", pendingImageUri)
        outState.putBoolean("pendingV2Flow", pendingV2Flow)
    }

    /**
     * Every preview is opened with doUpload true and editBoundingBox false. The rest of the extras
     * come from the caller.
     */
    fun launchSearchPreview(
        imageUri: String?,
        rnInfo: String,
        source: Boolean,
        fromHint: Boolean,
        isImageSearchV2Flow: Boolean
    ) {
        SearchPreviewActivity_.IntentBuilder_(this)
            .extra("imageUri", imageUri)
            .extra("doUpload", true)
            .extra("editBoundingBox", false)
            .extra("isFromHint", fromHint)
            .extra("isFromCamera", source)
            .extra("isImageSearchV2Flow", isImageSearchV2Flow)
            .extra("rnInfo", rnInfo)
            .startForResult(reactRequestCode)
    }

    /**
     * Throws a NullPointerException if no view has this id.
     */
    open fun <T : View> findView(id: Int): T {
        return findViewById<T>(id)!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            addProductRequestCode -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val imageUriList = data.getStringArrayListExtra("add_product_image_uri_list")
                    // Only the first URI is used. A cancelled pick, missing data or an empty list
                    // all end in finish().
                    if (!imageUriList.isNullOrEmpty()) {
                        val imageUri = imageUriList[0]
                        val source = data.getBooleanExtra("add_product_image_source", false)
                        // A picked image always starts a non-hint, non-V2 preview with an empty
                        // rnInfo.
                        launchSearchPreview(imageUri, "", source, false, false)
                        return
                    }
                }
                finish()
            }
            reactRequestCode -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The popData JSON is parsed into PopData, and its data field is rewrapped as
                    // PushData for the React page.
                    val pushData =
                        WebRegister.GSON.fromJson(data.getStringExtra("popData"), PopData::class.java).let { PushData(it.data) }
                    // Without the V2 flag the page name is fixed. With it, the name depends on the
                    // React version code.
                    val pageName = if (pendingV2Flow) imageSearchPageName.value else "IMAGE_SEARCH_RESULT"
                    ReactActivity_.IntentBuilder_(this)
                        .moduleName(pageName)
                        .extra("pushData", WebRegister.GSON.toJson(pushData))
                        .propsEvent("")
                        .processingIndicator(0)
                        .startForResult(9281)
                } else if (launchMode == 0) {
                    PhotoProxyActivity_.IntentBuilder_(this)
                        .createFragmentsAfterAttach(true)
                        .fullscreen(true)
                        .filterCode("FILTER_IMAGE_SEARCH")
                        .startForResult(addProductRequestCode)
                    return
                }
                finish()
            }
            else -> finish()
        }
    }

    /**
     * Chooses the V2 result page name from the React application's version code.
     */
    private object ImageSearchPageNameProvider : () -> String {
        private val isVersionHigherThanV2: Boolean
            get() {
                // A null version code counts as 0 and therefore selects "IMAGE_SEARCH".
                val versionCode = ReactApplicationManager.getInstance().versionCodeInt ?: 0
                // For example, 5048002 selects the result-page name, while 5048001 selects
                // "IMAGE_SEARCH".
                return versionCode >= 5048002
            }

        override fun invoke(): String {
            return when {
                isVersionHigherThanV2 -> "@shopee-rn/image-search/IMAGE_SEARCH_RESULT_PAGE"
                else -> "IMAGE_SEARCH"
            }
        }
    }
}
