package com.ixtefen.reactpush

import com.google.gson.Gson
import com.ixtefen.reactpush.track.LoadTracker
import com.ixtefen.reactpush.track.UpdateTracker
import com.ixtefen.reactpush.util.SectionTrace
import com.ixtefen.reactpush.util.DownloadStats
import com.ixtefen.reactpush.util.Logger
import com.ixtefen.reactpush.util.BundleLoader
import java.io.Reader

/**
 * React push's shared services: its log and its JSON reader.
 */
object ReactPush {

    @JvmField
    val logger = Logger()

    /** Tracks bundle updates, reporting to the app's sync tracker (the log before there is one). */
    @JvmStatic
    val updateTrackManager: UpdateTracker by lazy {
        UpdateTracker(ReactPushConfig.syncTracker?.reporter ?: SinkProvider())
    }

    /** The root folder of a bundle set, always ending with a separator so names can follow. */
    @JvmStatic
    fun resolveRootPath(path: String): String = if (path.endsWith("/")) path else "$path/"

    /** The short name of a device's density scale, as the image packs are keyed by. */
    @JvmStatic
    fun getDeviceTypeShort(scale: Float): String = ReactPushConfig.densityLabel(scale)

    /** The tracker of bundle loads that the app set up. */
    @JvmStatic
    val loadTrackManager: LoadTracker get() = ReactPushConfig.loadTracker

    /** Times the steps of loading bundles, and of unpacking the app's own. */
    @JvmField
    val loadTrace = SectionTrace("load")

    /** The outcomes of plugin downloads. */
    @JvmField
    val TRACKER = DownloadStats()

    @JvmField
    val prepackageTrace = SectionTrace("prepackage")

    @JvmField
    val gson: Gson = ReactPushConfig.gson

    /** Picks which of the bundles that a page asks for load through a loader: all of them. */
    @JvmField
    val bundleListFilter = BundleListFilter { bundles, _ -> bundles }

    fun interface BundleListFilter {
        fun filter(bundles: List<String>, loader: BundleLoader): List<String>
    }

    /** Names the React contexts of the multi-context loader: a single one, the base bundle's, until the app sets its own. */
    @JvmField
    var bundleNamer = BundleNamer(emptyList())

    /**
     * The multi-context bundles each run in a React context of their own, named by the bundle; a
     * bundle that a page asks for loads into the context named like it, else into the base one.
     */
    class BundleNamer(private val multiContextBundles: List<String>) {
        fun getMultiContextBundles(): List<String> = multiContextBundles

        fun getBaseName(bundle: String): String = bundle

        fun getBaseNameForPage(count: Int, bundle: String, pageName: String): String = getBaseName(bundle)

        /** Tells how making a context's bundle loader went. */
        fun report(message: String, success: Boolean) = logger.info("multi-context bundle loader: $message, success $success")
    }

    /** Reads the JSON of React push's data and manifests. */
    object JsonHelper {
        private val gson: Gson get() = ReactPushConfig.gson

        @JvmStatic
        fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

        @JvmStatic
        fun <T> fromJson(json: Reader, type: Class<T>): T = gson.fromJson(json, type)
    }
}
