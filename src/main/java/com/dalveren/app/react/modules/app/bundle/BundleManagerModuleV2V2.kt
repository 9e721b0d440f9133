/*
 * Exposes bundle management to JavaScript as a React Native module, where each @ReactMethod takes
 * a string argument and answers through a Promise. sync, reload and isBundleManagerV2 answer with
 * a JSON string holding a numeric status, built by resolvePromise. loadBundles and preloadBundle
 * parse a JSON request and pass the bundle names to the bundle loader from the AppComponent. They
 * answer later with a DataResponse, when the listener hears success or failure. Each listener
 * shares an AtomicReference to the promise resolver and clears it on the first outcome, so a later
 * outcome in sequence finds null and resolves nothing.
 */
package com.dalveren.app.react.modules.app.bundle

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.base.download.PluginDownloader
import com.ixtefen.reactpush.data.Manifest
import com.google.gson.JsonObject
import com.dalveren.app.react.context.MultiContextManager
import com.dalveren.app.react.dagger2.AppComponent
import com.dalveren.app.react.ReactApplicationManager
import com.dalveren.app.react.protocol.BundleLoadRequest
import com.dalveren.app.react.protocol.BundlePreloadRequest
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import java.util.concurrent.atomic.AtomicReference

@ReactModule(name = BundleManagerModuleV2V2.NAME)
class BundleManagerModuleV2V2(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * 触发bundle检测更新
     *
     * @param data bridge数据，无需求
     * @param promise String - Json String Format: { status: number status => [0: Failed, 1: No Bundle, 2: Have Bundle] }
     */
    @ReactMethod
    fun sync(data:String?, promise: Promise) {
        ReactApplicationManager.getInstance().checkForBundleUpdate(object : SyncListener {
            override fun onStart() {
                // Nothing
            }

            // Any error during the update check is reported to JavaScript as status 0.
            override fun onError(e: Exception) {
                resolvePromise(promise, 0)
            }

            // Status 1 means the check finished with no update and 2 means an update was found;
            // for example, updateFound = false resolves {"status":1}.
            override fun onComplete(updateFound: Boolean) {
                var ret = 1
                if (updateFound) {
                    ret = 2
                }
                resolvePromise(promise, ret)
            }
        })
    }

    /**
     * 处理loadBundle请求
     *
     * @param data bundle列表
     * @param promise 返回DataResponse结果
     */
    @ReactMethod
    fun loadBundles(data:String, promise: Promise) {
        // The wrapper resolves the promise with a DataResponse, and the catch below uses the same
        // wrapper, so parse and lookup errors resolve with an error response instead of rejecting.
        val call = PromiseResolver<DataResponse<Jsonable>>(promise)
        try {
            val bundleLoadRequest = WebRegister.fromJson(data, BundleLoadRequest::class.java)
            // Null entries are dropped before the emptiness check, so a list such as [null, null]
            // counts as empty and gets the error response.
            val bundleList = bundleLoadRequest.bundles?.filterNotNull()
            if (bundleList.isNullOrEmpty()) {
                call.resolve(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                // The names are joined only for logging, for example ["a", "b"] becomes "a,b".
                val bundleNames = bundleList.joinToString(",")
                // The reference is handed to the listener, which clears it when it resolves so the
                // resolver is not used again afterwards.
                val atomCallback = AtomicReference(call)
                ReactPush.logger.info("GABundleManager - Loading: $bundleNames")
                // If the component is not an AppComponent, the cast throws, and the catch below
                // turns that into an error response.
                val appComponent = ReactApplicationManager.getInstance().component as AppComponent
                appComponent.bundleLoader()
                    .loadBundles(BundleLoadListener(bundleNames, atomCallback, bundleLoadRequest), bundleList
                        ,
                        reactApplicationContext
                    )
            }
        } catch (e: Exception) {
            // An exception without a message resolves with an empty error message.
            call.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    /**
     * 处理preloadBundle请求
     *
     * @param data bundle
     * @param promise 返回DataResponse结果
     */
    @ReactMethod
    fun preloadBundle(data:String, promise: Promise) {
        val call = PromiseResolver<DataResponse<Jsonable>>(promise)
        try {
            val bundlePreloadRequest = WebRegister.fromJson(data, BundlePreloadRequest::class.java)
            // Here the request carries a single bundle name. A null or empty name gets the error
            // response; otherwise it is wrapped in a one-element list for preloadBundles.
            val bundleList = bundlePreloadRequest.bundle
            if (bundleList.isNullOrEmpty()) {
                call.resolve(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                val list = arrayListOf(bundleList)
                val atomCallback = AtomicReference(call)
                ReactPush.logger.info("GABundleManager - Loading: $bundleList")
                val appComponent = ReactApplicationManager.getInstance().component as AppComponent
                appComponent.bundleLoader()
                    .preloadBundles(BundlePreloadListener(bundleList, atomCallback, bundlePreloadRequest), list)
            }
        } catch (e: Exception) {
            call.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    /**
     * Does no reload work and always answers status 1.
     */
    @ReactMethod
    fun reload(data:String?, promise: Promise) {
        resolvePromise(promise, 1)
    }

    /**
     * Always answers status 0.
     */
    @ReactMethod
    fun isBundleManagerV2(data:String, promise: Promise) {
        resolvePromise(promise, 0)
    }

    /**
     * Loader callback for loadBundles that logs each stage and turns the first success or failure
     * into the promise result.
     */
    private class BundleLoadListener(
        private val bundleNames: String,
        private val callbackRef: AtomicReference<PromiseResolver<DataResponse<Jsonable>>>,
        private val request: BundleLoadRequest
    ) : LoadCallback {

        /**
         * Holds the last progress value that was logged, so progress is logged only after it rises
         * by 5 or more; for example, the sequence 3, 5, 9, 10 logs 5 and 10.
         */
        private var lastProgress = 0

        override fun onBeginLoading() {
            ReactPush.logger.info("GABundleManager - onBeginLoading: $bundleNames")
        }

        override fun onFirstLoad() {
            ReactPush.logger.info("GABundleManager - onFirstLoad: $bundleNames")
        }

        /**
         * The resolver is read and cleared before it is resolved, so a later onSuccess or
         * onFailure finds null. The success response echoes the parsed request back to JavaScript.
         */
        override fun onSuccess() {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.resolve(DataResponse.success(request))
            ReactPush.logger.info("GABundleManager - Success: $bundleNames")
        }

        override fun onProgress(progress: Int) {
            if (progress - lastProgress >= 5) {
                ReactPush.logger.debug("GABundleManager - onProgress: $progress for bundles: $bundleNames")
                lastProgress = progress
            }
        }

        /**
         * JavaScript receives only a fixed error text, while the exception itself goes to
         * SafeMode.reportError after the resolver is cleared in the same way as in onSuccess.
         */
        override fun onFailure(e: Exception) {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.resolve(DataResponse.error("Failed to load bundles"))
            ReactPush.logger.info("GABundleManager - Failure: $bundleNames")
            com.dalveren.app.safemode.SafeMode.reportError(e, null)
        }

        override fun onEndLoading() {
            ReactPush.logger.info("GABundleManager - onEndLoading: $bundleNames")
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.logger.info("GABundleManager - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onBeginLoadingPlugins(
            pluginNames: List<String?>?,
            listenerGroup: PluginDownloader.ListenerGroup?,
            isRequired: Boolean
        ) {
            // orEmpty lets a null plugin list log as an empty list instead of failing.
            ReactPush.logger.info("Begin loading plugins: ${TextUtils.join(", ", pluginNames.orEmpty())}")
        }
    }

    /**
     * Same flow as BundleLoadListener but for preloadBundle: here bundleNames holds the single
     * bundle name, the request echoed on success is a BundlePreloadRequest, and progress is logged
     * at info level.
     */
    private class BundlePreloadListener(
        private val bundleNames: String,
        private val callbackRef: AtomicReference<PromiseResolver<DataResponse<Jsonable>>>,
        private val request: BundlePreloadRequest
    ) : LoadCallback {

        private var lastProgress = 0

        override fun onBeginLoading() {
            ReactPush.logger.info("GABundleManager - onBeginLoading: $bundleNames")
        }

        override fun onFirstLoad() {
            ReactPush.logger.info("GABundleManager - onFirstLoad: $bundleNames")
        }

        override fun onSuccess() {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.resolve(DataResponse.success(request))
            ReactPush.logger.info("GABundleManager - Success: $bundleNames")
        }

        override fun onProgress(progress: Int) {
            // Uses the same 5-point threshold as BundleLoadListener; lastProgress starts at 0 for
            // each listener instance.
            if (progress - lastProgress >= 5) {
                ReactPush.logger.info("GABundleManager - onProgress: $progress for bundles: $bundleNames")
                lastProgress = progress
            }
        }

        /**
         * The resolver is cleared before resolving so only the first outcome reaches JavaScript;
         * the exception is reported to SafeMode.
         */
        override fun onFailure(e: Exception) {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.resolve(DataResponse.error("Failed to load bundles"))
            ReactPush.logger.info("GABundleManager - Failure: $bundleNames")
            com.dalveren.app.safemode.SafeMode.reportError(e, null)
        }

        override fun onEndLoading() {
            ReactPush.logger.info("GABundleManager - onEndLoading: $bundleNames")
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.logger.info("GABundleManager - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onBeginLoadingPlugins(
            pluginNames: List<String?>?,
            listenerGroup: PluginDownloader.ListenerGroup?,
            isRequired: Boolean
        ) {
            ReactPush.logger.info("Begin loading plugins: ${TextUtils.join(", ", pluginNames.orEmpty())}")
        }
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Reads the version name and the bridge-demand and Fabric flags from their managers, and
     * exposes them to JavaScript under rn_version, native_on_demand and use_fabric.
     */
    override fun getConstants(): MutableMap<String, Any> {
        val version = ReactApplicationManager.getInstance().versionName
        val demandEnabled: Boolean = MultiContextManager.getConfig().enableBridgeDemand()
        val fabricEnabled: Boolean = MultiContextManager.getConfig().enableFabricRender()
        return mutableMapOf(
            "rn_version" to version,
            "native_on_demand" to demandEnabled,
            "use_fabric" to fabricEnabled,
        )
    }

    /**
     * 返回Promise结果
     *
     * @param status  状态值 Int
     */
    private fun resolvePromise(promise: Promise, status: Int) {
        // The result is sent as a string such as {"status":2}, not as a map, so the JavaScript
        // side must parse it.
        val jsonObject = JsonObject()
        jsonObject.addProperty("status", status)
        promise.resolve(jsonObject.toString())
    }

    companion object {
        const val NAME = "GABundleManager"
    }
}
