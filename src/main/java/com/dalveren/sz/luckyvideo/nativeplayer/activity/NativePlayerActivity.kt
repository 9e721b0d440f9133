/*
 * Runs a video page that stacks a native player layer under a React Native layer, keyed everywhere
 * by pageId. onCreate gets PlayerParams, either from the one-shot NativePlayerParamsCache or by
 * parsing the navigator intent JSON. It then lays out the cover, skeleton and bottom-loading
 * views, starts a NativePlayerController for the first media item and mounts the RN component with
 * an extra "config" JSON. Controller callbacks, LuckyVideoDataManager events and the first real
 * scroll of the RN list hide the native container, guided by the shared flags firstFrameRendered,
 * mediaReady, handedOver and allowForceHide. The lifecycle methods forward pause and resume to the
 * controller and the RN component, and onDestroy releases everything registered under pageId.
 */
package com.dalveren.sz.luckyvideo.nativeplayer.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.uimanager.PixelUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.dalveren.addon.dynamicfeatures.DynamicFeatures
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.dynamicdelivery.DynamicDelivery
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.NavigatorJson
import com.dalveren.react.sdk.activity.IReactActivity
import com.dalveren.react.viewpool.ReactViewPool
import com.dalveren.sdk.modules.ui.navigator.NavigatorParams
import com.dalveren.sdk.modules.ui.react.ReactComponent
import com.dalveren.sdk.modules.ui.react.ReactTagsProvider
import com.dalveren.sdk.util.GsonProvider
import com.dalveren.sz.bizcommon.concurrent.SafeRunnable
import com.dalveren.sz.bizcommon.concurrent.TaskExecutor
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.minifeed.MiniFeedGlobalState
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView
import com.dalveren.sz.bizcommon.toggle.ToggleManager
import com.dalveren.sz.bizcommon.tracker.LaunchTracker
import com.dalveren.sz.bizcommon.utils.DisplayUtils
import com.dalveren.sz.loadtask.utils.CollectionUtils
import com.dalveren.sz.luckyvideo.common.ab.AbConfig
import com.dalveren.sz.luckyvideo.common.ab.AbTestManager
import com.dalveren.sz.luckyvideo.common.networkpreload.reposity.PreloadRepository
import com.dalveren.sz.luckyvideo.common.rn.audio.AudioFocusModule
import com.dalveren.sz.luckyvideo.common.rn.preload.PreloadLayoutHelper
import com.dalveren.sz.luckyvideo.common.rn.preload.common.LoaderConstants
import com.dalveren.sz.luckyvideo.common.rn.preload.common.PreloadSession
import com.dalveren.sz.luckyvideo.common.utils.AudioFocusAbandonTask
import com.dalveren.sz.luckyvideo.common.utils.AudioFocusHelper
import com.dalveren.sz.luckyvideo.common.utils.AudioFocusRequestTask
import com.dalveren.sz.luckyvideo.common.utils.DeviceUtils
import com.dalveren.sz.luckyvideo.common.utils.LvSdkModules
import com.dalveren.sz.luckyvideo.common.utils.LvSwitches
import com.dalveren.sz.luckyvideo.common.utils.featuretoggle.FeatureToggles
import com.dalveren.sz.luckyvideo.common.utils.track.device.DeviceStatusTracker
import com.dalveren.sz.luckyvideo.liveroom.LiveRoomManager
import com.dalveren.sz.luckyvideo.monitor.PageMonitor
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerController
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerHost
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerLaunchState
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerLog
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerRegistry
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerTracker
import com.dalveren.sz.luckyvideo.nativeplayer.PlayerLifecycleLogger
import com.dalveren.sz.luckyvideo.nativeplayer.PlayerSizeHelper
import com.dalveren.sz.luckyvideo.nativeplayer.PreCreatedPlayer
import com.dalveren.sz.luckyvideo.nativeplayer.WindowFlagHelper
import com.dalveren.sz.luckyvideo.nativeplayer.bridge.LuckyVideoDataManager
import com.dalveren.sz.luckyvideo.nativeplayer.data.MediaItem
import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.CardViewRestoreRunnable
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.MiniFeedDeviceConfig
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.MiniFeedMuteHelper
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.MiniFeedPlayerStrategy
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.NewLoadStrategyFirstPlayerManager
import com.dalveren.sz.luckyvideo.nativeplayer.view.CornersFrameLayout
import com.dalveren.sz.luckyvideo.nativeplayer.view.CoverSnapshotProvider
import com.dalveren.sz.luckyvideo.nativeplayer.view.MiniFeedV2SkeletonContainer
import com.dalveren.sz.luckyvideo.nativeplayer.view.NativePlayerContainer
import com.dalveren.sz.luckyvideo.nativeplayer.volume.VolumeObserver
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.ListLoadingView
import com.dalveren.sz.luckyvideo.util.CaptureFrameHelper
import com.dalveren.sz.luckyvideo.util.json.BooleanCompatTypeAdapter
import com.dalveren.sz.luckyvideo.viewpool.ViewPoolManager
import com.dalveren.sz.luckyvideo.viewpool.nativecontainerview.NativeContainerViewPool
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper
import com.dalveren.sz.serviceinterface.IInstanceStateSaver
import com.dalveren.sz.serviceinterface.ILiveProvider
import com.dalveren.sz.serviceinterface.LiveActivityResultHelper
import com.dalveren.sz.serviceinterface.LiveStateRestorer
import com.dalveren.tw.R
import com.dalveren.tw.dfpluginshopee16.R as PluginR
import com.dalveren.videoperf.trace.VTrace
import java.io.StringReader
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Open, so subclasses can override attachMiniFeedSkeletonTo. Most methods dereference params with
 * !!, so they may only run after onCreate has assigned it.
 */
open class NativePlayerActivity : BaseLuckyVideoActivity(), NativePlayerHost, LuckyVideoDataManager.Listener,
    IReactActivity, ReactTagsProvider {

    /**
     * Starts false. While it is false, hideNativeContainer's cover branch can only fade the
     * container and never force-hides it.
     */
    @JvmField
    var allowForceHide: Boolean = false
    /**
     * Set only on the cache path of loadParamsFromCacheOrIntent, by looking up
     * PreCreatedPlayer.preCreated with pageId. setupVideoPlayer uses it at most once and then
     * nulls it.
     */
    @JvmField
    var preCreatedPlayer: PreCreatedPlayer? = null
    /**
     * Created in onCreate only when LvSwitches.useSnapshotProvider() is on. It is used to capture
     * the cover and is handed to every controller this activity builds.
     */
    @JvmField
    var snapshotProvider: CoverSnapshotProvider? = null
    /**
     * Non-null only when params.enableMiniFeedNewFirstSlotLoad is on. setupViews fills in its
     * container, cardView and playerContainer views, and onDestroy detaches its callback and
     * listener.
     */
    @JvmField
    var firstPlayerManager: NewLoadStrategyFirstPlayerManager? = null
    /**
     * Holds the RN component's view. Its tree observer carries drawListener until the first
     * qualifying scroll.
     */
    @JvmField
    var rnRootContent: FrameLayout? = null
    /**
     * Draws the cover and the native video above the RN content. It is sized to the video in
     * setupViews and later faded, hidden or stripped of its cover.
     */
    @JvmField
    var nativePlayerContainer: NativePlayerContainer? = null
    /**
     * The hideBottomLoading helpers empty it and set it GONE.
     */
    @JvmField
    var bottomLoadingContainer: FrameLayout? = null
    /**
     * In the new first-slot path it is moved into the manager's container. In the older mini-feed
     * path it is placed below the video.
     */
    @JvmField
    var miniFeedSkeleton: MiniFeedV2SkeletonContainer? = null
    /**
     * Lookup key for NativePlayerRegistry.controllers, PreCreatedPlayer.preCreated, tracker
     * sessions and data events. Events carrying another page id are ignored.
     */
    @JvmField
    var pageId: String? = null
    /**
     * Passed together with the player index and pageId to NativePlayerRegistry.find in
     * getPlayerController.
     */
    @JvmField
    var videoId: String? = null
    /**
     * Raw navigator JSON for the page. Before it is passed to the RN component it gains
     * dataManagerPageId, videoRootHeight, mixPageItemMargin and config.
     */
    @JvmField
    var rnParams: JsonObject? = null
    @JvmField
    var params: PlayerParams? = null
    @JvmField
    var reactComponent: ReactComponent? = null
    /**
     * Only read by getPageTag.
     */
    @JvmField
    var scene: String? = null
    /**
     * Set by videoListener.onFirstFrame. In the hide logic, this flag or mediaReady counts as
     * "content ready".
     */
    @JvmField
    var firstFrameRendered: Boolean = false
    /**
     * Set by playListener.onHandOver. Combined with readiness, it lets the container be set GONE
     * instead of only losing its cover.
     */
    @JvmField
    var handedOver: Boolean = false
    /**
     * Read together with firstFrameRendered wherever the hide logic tests for readiness.
     */
    @JvmField
    var mediaReady: Boolean = false
    /**
     * Captured once by drawListener. Its non-null value stops further attachment of scroll
     * listeners.
     */
    @JvmField
    var reactRecyclerView: SszLvReactRecyclerView? = null
    // Data keys registered through addDataKey, cleared in onDestroy
    @JvmField
    var dataKeys: MutableSet<String>? = null
    /**
     * Main-looper handler for the load, launch and bottom-loading delays. onDestroy cancels
     * loadTimeoutTask and launchTask on it.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Used on the IO executor to request focus in onResume and abandon it in onPause, but only
     * when remote config "sv_audioFocus" is not "yes".
     */
    @JvmField
    var audioFocusHelper: AudioFocusHelper = AudioFocusHelper()
    /**
     * Created and started in onCreate only for native mode with the new mute strategy. It is
     * stopped in onDestroy.
     */
    @JvmField
    var volumeObserver: VolumeObserver? = null

    /**
     * Given to both the video and the image controllers. It reacts to start, card-view attachment
     * and hand-over from the native player.
     */
    @JvmField
    var playListener: NativePlayerController.PlayListener = object : NativePlayerController.PlayListener {
        override fun onStart(media: MediaItem?) {
            // The toggle bit only decides the forceHide argument: false when the bit is set, true
            // when it is clear. hideNativeContainer then decides per mode and cover state what is
            // hidden.
            if ((ToggleManager.toggles.getFlags() and 0x2000000000000L) != 0L) {
                hideNativeContainer(false)
            } else {
                hideNativeContainer(true)
            }
            val current = params!!
            // The skeleton is hidden at start unless both new first-slot flags are on. In that
            // case the manager's views own the skeleton, and a product-card data event removes it.
            // The hide is posted so it runs on the skeleton view's next message-loop turn.
            if (!current.enableMiniFeedNewFirstSlotLoad || !current.enableMiniFeedVideoCardNewFirstSlotLoad) {
                val skeleton: View? = miniFeedSkeleton
                skeleton?.post(SkeletonHideRunnable(this@NativePlayerActivity))
            }
        }

        // Moves the manager's cardView out of its old container into the player group at index 0,
        // so it sits behind the group's other children. A CardViewRestoreRunnable is scheduled
        // 5000 ms later. Any restore task still queued on this group is cancelled first, so only
        // the newest one runs.
        override fun onAttachCardView(media: MediaItem?, group: ViewGroup) {
            val manager = firstPlayerManager
            if (manager != null && manager.playerParams.enableMiniFeedVideoCardNewFirstSlotLoad) {
                val cardView = manager.cardView
                if (cardView != null) {
                    cardView.setCorner(PixelUtil.toPixelFromDIP(12.0f))
                    val container: ViewGroup? = manager.container
                    container?.removeView(cardView)
                    group.addView(cardView, 0)
                    val restoreTask = manager.restoreTask
                    if (restoreTask != null) {
                        group.removeCallbacks(restoreTask)
                    }
                    val task = CardViewRestoreRunnable(manager, group, cardView)
                    manager.restoreTask = task
                    group.postDelayed(task, 5000L)
                }
            }
        }

        // Hand-over ends the launch phase. launching was set true in onCreate and is cleared here.
        override fun onHandOver(media: MediaItem?) {
            handedOver = true
            hideNativeContainer(false)
            NativePlayerLaunchState.get().launching = false
        }

        override fun onStop() {
        }
    }

    @JvmField
    var imageListener: NativePlayerController.ImageListener = object : NativePlayerController.ImageListener {
    }

    @JvmField
    var videoListener: NativePlayerController.VideoListener = object : NativePlayerController.VideoListener {
        // Completion is tracked when the reported position reaches a known duration. For example,
        // 15000 of 15000 is tracked, while 14990 of 15000, or any position with duration 0, is
        // not.
        override fun onProgress(media: MediaItem?, position: Int, duration: Int) {
            if (media != null && duration > 0 && position >= duration) {
                NativePlayerTracker.trackComplete(duration, position, pageId)
            }
        }

        override fun onPlaying(media: MediaItem?) {
            hideNativeContainer(false)
            if (media != null) {
                NativePlayerTracker.trackPlaying(pageId)
            }
        }

        // Errors skip hideNativeContainer's mode checks and force the container GONE with its
        // cover released.
        override fun onError(code: Int, message: String?) {
            BizLogger.info("NativePlayerActivity", "errCode: " + code + " errMsg:" + message)
            hideNativeContainerInternal(true)
        }

        // The flag is set before hideNativeContainer runs because its readiness checks read
        // firstFrameRendered.
        override fun onFirstFrame() {
            LaunchTracker.tracker.onFirstFrame(null)
            firstFrameRendered = true
            hideNativeContainer(false)
        }
    }

    /**
     * Called on every draw of rnRootContent until a view tagged R.id.sszLvRv turns out to be a
     * SszLvReactRecyclerView. From then on, the null check makes each draw a cheap lookup, until
     * the scroll listener removes this draw listener.
     */
    @JvmField
    val drawListener: ViewTreeObserver.OnDrawListener = object : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            try {
                val view = rnRootContent!!.findViewWithTag<View>(R.id.sszLvRv)
                if (reactRecyclerView == null && view is SszLvReactRecyclerView) {
                    reactRecyclerView = view
                    view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            try {
                                super.onScrolled(recyclerView, dx, dy)
                                // Only a positive dy larger than the touch slop counts. For
                                // example, with a slop of 24 px, dy 30 triggers the hides and dy
                                // 10 or any upward scroll does not. The first such scroll hides
                                // the native container, the skeleton and the bottom loading for
                                // good.
                                if (dy > ViewConfiguration.get(application).scaledTouchSlop) {
                                    hideNativeContainerInternal(true)
                                    hideMiniFeedSkeleton()
                                    hideBottomLoading()
                                    // The removal is posted, so this listener leaves the
                                    // RecyclerView after the current scroll dispatch has finished
                                    // instead of during it.
                                    reactRecyclerView!!.post(ScrollListenerRemoveRunnable(reactRecyclerView!!, this))
                                    // Removing the draw listener here stops all further tag
                                    // lookups. The removal happens from a scroll callback, not
                                    // from inside onDraw.
                                    rnRootContent!!.viewTreeObserver.removeOnDrawListener(drawListener)
                                }
                            } catch (e: Throwable) {
                                BizLogger.error(e, "sszLvReactRecyclerView onScrolled")
                            }
                        }
                    })
                }
            } catch (e: Throwable) {
                BizLogger.error(e, "")
            }
        }
    }

    /**
     * Posted for 15000 ms by setupViews and cancelled in onDestroy. SafeRunnable wraps
     * LoadTimeoutRunnable.
     */
    @JvmField
    val loadTimeoutTask: SafeRunnable = SafeRunnable(LoadTimeoutRunnable(this))
    /**
     * Posted for 4000 ms at the start of onCreate and cancelled in onDestroy.
     */
    @JvmField
    val launchTask: SafeRunnable = SafeRunnable(LaunchTimeoutRunnable(this))

    companion object {
        // Generic element type needed for the full list parse in parseRnParams, used when
        // optimizeParamsParse is off.
        @JvmField
        val MEDIA_LIST_TYPE: Type = object : TypeToken<MutableList<MediaItem>>() {}.type
        @JvmField
        val GSON: Gson

        // BooleanCompatTypeAdapter is registered for both the boxed and the primitive boolean
        // type, because Gson looks up adapters for the two separately. Otherwise some PlayerParams
        // fields would skip it.
        init {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(java.lang.Boolean::class.java, BooleanCompatTypeAdapter())
            builder.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanCompatTypeAdapter())
            GSON = builder.create()
        }

        // Only the first entry of the array is read.
        @JvmStatic
        fun parseFirstMedia(json: String?): List<MediaItem> {
            val list = ArrayList<MediaItem>(1)
            // Null or empty input returns the empty list without opening a reader.
            if (TextUtils.isEmpty(json)) {
                return list
            }
            try {
                // The streaming reader reads a single element and never builds the rest of the
                // array. `use` closes the reader on both the normal and the error path.
                JsonReader(StringReader(json)).use { reader ->
                    reader.beginArray()
                    if (reader.hasNext()) {
                        val media = GsonProvider.gson.parseFromReader(reader, MediaItem::class.java) as MediaItem?
                        if (media != null) {
                            list.add(media)
                        }
                    }
                }
            } catch (e: Throwable) {
                // A malformed array is logged, and the list is returned as it stands, normally
                // empty.
                BizLogger.error(e, "parseFirstMedia")
            }
            return list
        }

        // Builds PlayerParams in a fixed order: Gson binding, then preParse and parseExtras, then
        // the media list, cover config, rnPath default and pageId, then the three post-parse
        // steps. Any exception, or a null Gson result, falls through to a fresh PlayerParams whose
        // rnPath is copied from the partial result when that had one. For example, a JSON with
        // rnPath "X" whose media list fails to parse yields a fallback with rnPath "X". With no
        // usable rnPath the fallback gets "FULL_SCREEN".
        @JvmStatic
        fun parseRnParams(json: JsonObject?, from: String?): PlayerParams {
            BizLogger.info(NativePlayerLog.stepTag("parse rn params"), "start parse from=" + from)
            var parsed: PlayerParams? = null
            try {
                parsed = GSON.fromJson(json, PlayerParams::class.java)
                if (parsed != null) {
                    parsed.preParse()
                    parsed.parseExtras()
                    // Three ways to fill mediaList: empty JSON gives an empty list, the
                    // optimizeParamsParse switch keeps only the first item via parseFirstMedia,
                    // and otherwise the whole array is parsed.
                    if (TextUtils.isEmpty(parsed.getMediaListJson())) {
                        parsed.mediaList = ArrayList<MediaItem>()
                    } else if (LvSwitches.optimizeParamsParse.value as Boolean) {
                        parsed.mediaList = parseFirstMedia(parsed.getMediaListJson())
                    } else {
                        parsed.mediaList = GsonProvider.gson.parseWithType(parsed.getMediaListJson(), MEDIA_LIST_TYPE) as List<MediaItem>?
                    }
                    // A missing cover-config JSON becomes a default CoverConfig, so later code can
                    // read coverConfig fields.
                    if (TextUtils.isEmpty(parsed.getCoverConfigJson())) {
                        parsed.coverConfig = PlayerParams.CoverConfig()
                    } else {
                        parsed.coverConfig = GsonProvider.gson.parseObject(parsed.getCoverConfigJson(), PlayerParams.CoverConfig::class.java)
                    }
                    if (TextUtils.isEmpty(parsed.getRnPath())) {
                        parsed.setRnPath("FULL_SCREEN")
                    }
                    // When no data-manager page id was passed, a random UUID with its hyphens
                    // stripped is used. The 36-character UUID string becomes 32 characters.
                    parsed.pageId = if (TextUtils.isEmpty(parsed.getDataManagerPageId())) UUID.randomUUID().toString().replace("-", "") else parsed.getDataManagerPageId()
                    val media = parsed.getFirstMedia()
                    if (media != null) {
                        GsonProvider.gson.parseObject(media.getExtraJson(), MediaItem.Extra::class.java)
                    }
                    // The post-parse steps run only after mediaList, coverConfig, rnPath and
                    // pageId have been filled.
                    parsed.postParseSizes()
                    parsed.postParseFlags()
                    parsed.postParse()
                    BizLogger.debug(NativePlayerLog.stepTag("parse rn params"), "finish parse from=" + from)
                    return parsed
                }
            } catch (e: Throwable) {
                if (json != null) {
                    BizLogger.error(e, "parseRnParam" + json.toString())
                } else {
                    BizLogger.error(e, "rnPassParam null")
                }
            }
            // The fallback is reached both when Gson returns null and after any exception in the
            // steps above.
            val fallback = PlayerParams()
            if (parsed != null && !TextUtils.isEmpty(parsed.getRnPath())) {
                fallback.setRnPath(parsed.getRnPath())
            } else {
                fallback.setRnPath("FULL_SCREEN")
            }
            BizLogger.info(NativePlayerLog.stepTag("parse rn params"), "[error] finish parse from=" + from)
            return fallback
        }
    }

    /**
     * Handles only events whose page id equals this page's pageId. Any matching event returns
     * true, including one with an empty or unrecognised key. Events for other pages return false.
     */
    override fun onLuckyVideoData(event: LuckyVideoDataManager.DataEvent): Boolean {
        if (TextUtils.equals(event.getPageId(), pageId)) {
            if (!TextUtils.isEmpty(event.getKey())) {
                when (event.getKey()) {
                    "productCard" -> {
                        // A "productCard" event removes the skeleton in mini-feed mode and fades
                        // the cover out otherwise.
                        val current = params
                        if (current != null && current.isMiniFeed()) {
                            hideMiniFeedSkeleton()
                        } else {
                            fadeOutCover()
                        }
                    }
                    "bottomLoading" -> hideBottomLoading()
                    "media" -> {
                        // A "media" event fades the cover and then detaches the manager's card
                        // view and player container from the manager's container.
                        fadeOutCover()
                        val manager = firstPlayerManager
                        if (manager != null) {
                            val container: ViewGroup? = manager.container
                            if (container != null) {
                                container.removeView(manager.cardView)
                                container.removeView(manager.playerContainer)
                            }
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Writes the id when the key is absent, or when it is present but holds an empty string. For
     * example, {"dataManagerPageId":""} is replaced with the id, while a non-empty existing value
     * is left as it is.
     */
    fun putDataManagerPageId(json: JsonObject?, id: String?) {
        if (json != null) {
            if (!json.has("dataManagerPageId")) {
                json.addProperty("dataManagerPageId", id)
            } else if (TextUtils.isEmpty(json.get("dataManagerPageId").asString)) {
                json.remove("dataManagerPageId")
                json.addProperty("dataManagerPageId", id)
            }
        }
    }

    /**
     * Returns false until params has been loaded.
     */
    override fun isNativeMode(): Boolean {
        val current = params
        return current != null && current.isNativeMode()
    }

    /**
     * Does nothing without firstPlayerManager. Otherwise it moves the skeleton from its current
     * parent into group. A failure, including a null group hitting the !!, is logged at debug
     * level and not rethrown.
     */
    open fun attachMiniFeedSkeletonTo(group: ViewGroup?) {
        if (firstPlayerManager != null) {
            val skeleton = miniFeedSkeleton
            val error = runCatching {
                if (skeleton != null) {
                    (skeleton.parent as? ViewGroup)?.removeView(skeleton)
                    group!!.addView(skeleton)
                }
            }.exceptionOrNull()
            if (error != null) {
                BizLogger.debug("NewLoadStrategyFirstPlayerManager",
                    "attachMiniFeedVideoCardProductCoverSkeletonToRn " + error)
            }
        }
    }

    /**
     * Runs only when the first media item has a non-empty video URL. It copies the page settings
     * into that media item, builds a controller with the listeners, and either adopts a
     * pre-created player view (createType 2) or creates a new player (createType 0). It then binds
     * the controller to nativePlayerContainer and tracks the creation.
     */
    fun setupVideoPlayer() {
        val media = params!!.getFirstMedia()
        val current = params!!
        val first = current.getFirstMedia()
        var createType = 0
        val hasVideoUrl = if (first == null) false else !TextUtils.isEmpty(current.getFirstMedia()!!.getVideoUrl())
        if (hasVideoUrl && media != null) {
            val playerParams = params
            if (playerParams != null) {
                media.source = playerParams.getSource()
                media.scene = playerParams.getScene()
                media.muted = playerParams.isMuted()
                videoId = media.getVideoId()
                scene = playerParams.getScene()
                // When the strategy disables the native player, the media item is switched to bind
                // mode "bindToCardVideoView".
                if (shouldDisableNativePlayer(playerParams)) {
                    media.setBindMode("bindToCardVideoView")
                }
            }
            val controller = NativePlayerController(this)
            controller.snapshotProvider = snapshotProvider
            NativePlayerTracker.trackParams(pageId, media, params)
            controller.playListener = playListener
            controller.videoListener = videoListener
            // Media without a type is treated as video.
            if (TextUtils.isEmpty(media.getMediaType())) {
                media.setMediaType(com.dalveren.sz.luckyvideo.nativeplayer.data.Type.video.name)
            }
            media.pageId = pageId
            media.width = params!!.getVideoWidth()
            media.height = params!!.getVideoHeight()
            media.bindPage(params!!.getPlayerIndex(), pageId)
            val preCreated = preCreatedPlayer
            val playerView: RnMmsPlayerViewWrapper? = preCreated?.playerView
            // A pre-created view is used once. It is detached from its holder, dropped from the
            // static map under pageId and has all pending handler work cancelled. Clearing
            // preCreatedPlayer keeps a later call from reusing it.
            if (preCreated != null && playerView != null) {
                controller.attachPreCreatedPlayer(playerView, media, params!!.getPlayerIndex())
                val cached = preCreatedPlayer!!
                cached.playerView = null
                PreCreatedPlayer.preCreated.remove(pageId)
                cached.handler.removeCallbacksAndMessages(null)
                createType = 2
                preCreatedPlayer = null
                BizLogger.debug(LoaderConstants.loaderTag("NativePlayerActivity"), "activity use pre create player")
            } else {
                controller.createPlayer(media, params!!.getPlayerIndex())
                BizLogger.debug(LoaderConstants.loaderTag("NativePlayerActivity"), "activity use new create player")
            }
            // After binding, the controller is registered under pageId, which is how
            // getPlayerController and onDestroy find it later.
            controller.bindContainer(media, nativePlayerContainer, "native")
            (NativePlayerRegistry.controllers as ConcurrentHashMap<String?, NativePlayerController>).put(pageId, controller)
            val json = rnParams
            // The creation start time comes from the "ts" entry in the raw params when present,
            // and otherwise from the current clock.
            val startTime = if (json != null && json.has("ts")) rnParams!!.get("ts").asLong else System.currentTimeMillis()
            NativePlayerTracker.trackPlayerCreate(pageId, media, createType, startTime)
        }
    }

    /**
     * With a cover, the container fades over 500 ms and CoverFadeOutCallback runs at the end.
     * Without one, the container is force-hidden at once.
     */
    fun fadeOutCover() {
        BizLogger.info("NativePlayerActivity", "forceFadeOutCoverView")
        val coverConfig = params!!.coverConfig
        if (coverConfig != null && coverConfig.hasCover) {
            val container = nativePlayerContainer
            container?.fadeOut(0.0f, 1.0f, 500L, CoverFadeOutCallback(this))
        } else {
            hideNativeContainerInternal(true)
        }
    }

    /**
     * Uses index -1 when params is not yet set. The lookup also passes pageId and videoId.
     */
    fun getPlayerController(): NativePlayerController? {
        val current = params
        return NativePlayerRegistry.find(if (current == null) -1 else current.getPlayerIndex(), pageId, videoId)
    }

    /**
     * Removing the children as well as setting GONE lets repeated calls do nothing more.
     */
    fun hideBottomLoading() {
        val container = bottomLoadingContainer
        if (container != null) {
            container.visibility = View.GONE
            bottomLoadingContainer!!.removeAllViews()
        }
    }

    /**
     * Detaches the skeleton from its parent after emptying it, so a later attachMiniFeedSkeletonTo
     * would re-add an empty view.
     */
    fun hideMiniFeedSkeleton() {
        val skeleton = miniFeedSkeleton
        if (skeleton != null) {
            skeleton.visibility = View.GONE
            miniFeedSkeleton!!.removeAllViews()
            if (miniFeedSkeleton!!.parent is ViewGroup) {
                (miniFeedSkeleton!!.parent as ViewGroup).removeView(miniFeedSkeleton)
            }
        }
    }

    /**
     * Outside native mode, or without a cover, the call is passed straight to
     * hideNativeContainerInternal. In native mode with a cover there are three independent checks,
     * and more than one may fire. When content is ready, the container fades. With allowForceHide,
     * content ready and handedOver, it is force-hidden. With allowForceHide and forceHide, it is
     * force-hidden regardless of readiness. For example, with allowForceHide false and
     * firstFrameRendered true, only the fade runs.
     */
    fun hideNativeContainer(forceHide: Boolean) {
        if (params!!.isNativeMode()) {
            val coverConfig = params!!.coverConfig
            if (coverConfig != null && coverConfig.hasCover) {
                if (firstFrameRendered || mediaReady) {
                    val container = nativePlayerContainer
                    container?.fadeOut(0.0f, 1.0f, 500L, ContainerFadeOutCallback(this))
                }
                if (allowForceHide && (firstFrameRendered || mediaReady) && handedOver) {
                    hideNativeContainerInternal(true)
                    BizLogger.info("NativePlayerActivity",
                        "hideNativeContainerInternal forceHide1 " + forceHide)
                }
                if (allowForceHide && forceHide) {
                    hideNativeContainerInternal(true)
                    BizLogger.info("NativePlayerActivity",
                        "hideNativeContainerInternal forceHide2 true")
                }
            } else {
                hideNativeContainerInternal(forceHide)
            }
        } else {
            hideNativeContainerInternal(forceHide)
        }
    }

    /**
     * forceHide sets the container GONE and releases its cover. Otherwise, when content is ready
     * and handedOver is set, the same happens. When content is ready but not handed over, only the
     * cover is released and the container stays visible. When nothing is ready, nothing changes.
     */
    fun hideNativeContainerInternal(forceHide: Boolean) {
        if (forceHide) {
            val container: View? = nativePlayerContainer
            if (container != null) {
                container.visibility = View.GONE
            }
            nativePlayerContainer?.releaseCover()
        } else {
            val rendered = firstFrameRendered
            if ((rendered || mediaReady) && handedOver) {
                val container: View? = nativePlayerContainer
                if (container != null) {
                    container.visibility = View.GONE
                    nativePlayerContainer?.releaseCover()
                    return
                }
            }
            if (rendered || mediaReady) {
                nativePlayerContainer?.releaseCover()
            }
        }
    }

    fun loadParamsFromCacheOrIntent(): PlayerParams {
        // Both static cache fields are cleared before the cached value is used, so each cached
        // entry serves at most one onCreate.
        val cached = NativePlayerParamsCache.params
        rnParams = NativePlayerParamsCache.rawParams
        NativePlayerParamsCache.params = null
        NativePlayerParamsCache.rawParams = null
        if (cached != null) {
            pageId = cached.pageId
            // Only the cache path looks up a pre-created player. On the intent path
            // setupVideoPlayer always creates a new one.
            preCreatedPlayer = PreCreatedPlayer.preCreated.get(pageId)
            BizLogger.debug(NativePlayerLog.stepTag("find params cache"),
                "find params cache use it")
            putDataManagerPageId(rnParams, pageId)
            return cached
        }
        // Without a cache hit, the raw JSON comes from the intent and is fully parsed by
        // parseRnParams.
        rnParams = NavigatorParams.fromIntent(intent)
        val parsed = parseRnParams(rnParams, "NativePlayerActivity")
        pageId = parsed.pageId
        putDataManagerPageId(rnParams, pageId)
        return parsed
    }

    /**
     * Needs the content view already set, because every view comes from findViewById. It posts the
     * 15 s load timeout, sizes the native container to the video, arranges the mini-feed views for
     * one of three layouts, sets background colours, and shows the bottom loading in native mode.
     */
    fun setupViews(playerParams: PlayerParams) {
        val rootContent = findViewById<FrameLayout>(PluginR.id.rn_root_content)
        rnRootContent = rootContent
        // drawListener stays attached until the first scroll beyond the touch slop.
        rootContent.viewTreeObserver.addOnDrawListener(drawListener)
        bottomLoadingContainer = findViewById<FrameLayout>(PluginR.id.fl_bottom_loading_container)
        nativePlayerContainer = findViewById<NativePlayerContainer>(PluginR.id.native_player_container)
        miniFeedSkeleton = findViewById<MiniFeedV2SkeletonContainer>(PluginR.id.mini_feed_v2_bottom_skeleton)
        mainHandler.postDelayed(loadTimeoutTask, 15000L)
        // The container is pinned to the top at exactly the video width and height taken from
        // playerParams.
        val containerParams = FrameLayout.LayoutParams(-1, -1)
        containerParams.width = playerParams.getVideoWidth()
        containerParams.height = playerParams.getVideoHeight()
        // The -1 values are MATCH_PARENT, replaced by the video size just below.
        containerParams.gravity = Gravity.TOP
        nativePlayerContainer!!.layoutParams = containerParams
        if (playerParams.isNativeMode()) {
            if (isMiniFeedMode()) {
                // Both new first-slot branches reparent nativePlayerContainer and the skeleton
                // into the mini_feed_new_strategy layout. The video-card branch also keeps the
                // skeleton's animation running while detached and brings the container to the
                // front.
                if (playerParams.enableMiniFeedNewFirstSlotLoad) {
                    if (playerParams.enableMiniFeedVideoCardNewFirstSlotLoad) {
                        val manager = firstPlayerManager
                        if (manager != null) {
                            val container = nativePlayerContainer
                            val skeleton = miniFeedSkeleton
                            manager.playerContainer = container
                            // When the layout has no such view, the branch only logs and leaves
                            // the views where they are.
                            manager.container = findViewById<CornersFrameLayout>(PluginR.id.mini_feed_new_strategy)
                            if (manager.container == null) {
                                BizLogger.debug("NewLoadStrategyFirstPlayerManager",
                                    "initVideoCardView: mini_feed_new_strategy not found in layout")
                            } else {
                                // Full screen uses square corners. Other layouts round the
                                // container by 12 dp.
                                if (playerParams.isFullScreen()) {
                                    manager.container?.setCorner(PixelUtil.toPixelFromDIP(0.0f))
                                } else {
                                    manager.container?.setCorner(PixelUtil.toPixelFromDIP(12.0f))
                                }
                                (container!!.parent as? ViewGroup)?.removeView(container)
                                (skeleton!!.parent as? ViewGroup)?.removeView(skeleton)
                                // Child order decides drawing order: the card view first at the
                                // back, then the player container, then the skeleton on top.
                                val cardView = CornersFrameLayout(this, null)
                                manager.cardView = cardView
                                cardView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                                manager.container?.addView(manager.cardView)
                                manager.container?.addView(container)
                                manager.container?.addView(skeleton)
                                // Container height is the video height plus the bottom area. For
                                // example, 720 px of video and 400 px of bottom area give 1120 px.
                                manager.container?.layoutParams = FrameLayout.LayoutParams(-1,
                                    playerParams.getVideoHeight() + playerParams.getBottomAreaHeight())
                                manager.container?.visibility = View.VISIBLE
                                // The skeleton is reset and its shimmer started before it is
                                // pinned to the bottom at 190 dp.
                                skeleton.resetSkeleton()
                                skeleton.startShimmer()
                                val skeletonParams = FrameLayout.LayoutParams(-1, -2)
                                // The 190 dp skeleton height matches
                                // miniFeedProductCardSkeletonHeight sent to RN in startLoadRn.
                                skeletonParams.gravity = Gravity.BOTTOM
                                skeletonParams.height = DisplayUtils.dpToPx(190, skeleton.context)
                                skeleton.layoutParams = skeletonParams
                                skeleton.setIsStopAnimationWhenDetach(false)
                                // Full screen keeps the root transparent and other layouts paint
                                // it black. The colour goes either on the window's decor view or
                                // on the root view, depending on LvSwitches.useWindowBackground().
                                val rootView = findViewById<View>(PluginR.id.root_content)
                                if (rootView != null) {
                                    val color = if (playerParams.isFullScreen()) Color.TRANSPARENT else Color.BLACK
                                    if (LvSwitches.useWindowBackground()) {
                                        window.decorView.setBackgroundColor(color)
                                        rootView.background = null
                                    } else {
                                        rootView.setBackgroundColor(color)
                                    }
                                }
                                // bringToFront moves the container to the end of its parent's
                                // child list, so it draws above rnRootContent.
                                manager.container?.bringToFront()
                            }
                        }
                    } else {
                        // Same reparenting as the video-card branch, but with null checks on the
                        // views, without changing the skeleton's detach behaviour and without
                        // bringing the container to the front.
                        val manager = firstPlayerManager
                        if (manager != null) {
                            val container = nativePlayerContainer
                            val skeleton = miniFeedSkeleton
                            manager.playerContainer = container
                            manager.container = findViewById<CornersFrameLayout>(PluginR.id.mini_feed_new_strategy)
                            if (manager.container == null) {
                                BizLogger.debug("NewLoadStrategyFirstPlayerManager",
                                    "initView: mini_feed_new_strategy not found in layout")
                            } else {
                                if (playerParams.isFullScreen()) {
                                    manager.container?.setCorner(PixelUtil.toPixelFromDIP(0.0f))
                                } else {
                                    manager.container?.setCorner(PixelUtil.toPixelFromDIP(12.0f))
                                }
                                if (container != null) {
                                    val parent = container.parent
                                    if (parent != null && parent is ViewGroup) {
                                        parent.removeView(container)
                                    }
                                }
                                if (skeleton != null) {
                                    val parent = skeleton.parent
                                    if (parent != null && parent is ViewGroup) {
                                        parent.removeView(skeleton)
                                    }
                                }
                                val cardView = CornersFrameLayout(this, null)
                                manager.cardView = cardView
                                cardView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                                manager.container?.addView(manager.cardView)
                                manager.container?.addView(container)
                                manager.container?.addView(skeleton)
                                manager.container?.layoutParams = FrameLayout.LayoutParams(-1,
                                    playerParams.getVideoHeight() + playerParams.getBottomAreaHeight())
                                manager.container?.visibility = View.VISIBLE
                                skeleton!!.resetSkeleton()
                                skeleton.startShimmer()
                                val skeletonParams = FrameLayout.LayoutParams(-1, -2)
                                skeletonParams.gravity = Gravity.BOTTOM
                                skeletonParams.height = DisplayUtils.dpToPx(190, skeleton.context)
                                skeleton.layoutParams = skeletonParams
                                val rootView = findViewById<View>(PluginR.id.root_content)
                                if (rootView != null) {
                                    val color = if (playerParams.isFullScreen()) Color.TRANSPARENT else Color.BLACK
                                    if (LvSwitches.useWindowBackground()) {
                                        window.decorView.setBackgroundColor(color)
                                        rootView.background = null
                                    } else {
                                        rootView.setBackgroundColor(color)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Older mini-feed layout: the skeleton sits directly below the video (top
                    // margin equal to the video height) and fills the bottom area height.
                    val skeletonParams = FrameLayout.LayoutParams(-1, -2)
                    skeletonParams.topMargin = containerParams.height
                    skeletonParams.height = playerParams.getBottomAreaHeight()
                    miniFeedSkeleton!!.visibility = View.VISIBLE
                    miniFeedSkeleton!!.layoutParams = skeletonParams
                    val skeleton: View = miniFeedSkeleton!!
                    val bottomAreaHeight = playerParams.getBottomAreaHeight()
                    // The inner area is 57 dp shorter than the bottom area. For example, 600 px
                    // minus 57 dp at density 3 (171 px) gives 429 px.
                    skeleton.findViewById<View>(PluginR.id.area_1).layoutParams.height = bottomAreaHeight -
                        DisplayUtils.dpToPxFloat(57.0f, skeleton.context)
                }
            }
            // Outside the new first-slot load, the native-mode background is a fixed colour,
            // applied to the decor view or to the root view depending on the window-background
            // switch.
            if (!playerParams.enableMiniFeedNewFirstSlotLoad) {
                val rootView = findViewById<View>(PluginR.id.root_content)
                if (LvSwitches.useWindowBackground()) {
                    window.decorView.setBackgroundColor(-12242129)
                    if (rootView != null) {
                        rootView.background = null
                    }
                } else if (rootView != null) {
                    rootView.setBackgroundColor(-12242129)
                }
            }
            val loadingView: View = bottomLoadingContainer!!.findViewById<CornersFrameLayout>(PluginR.id.bottom_loading_container)
            // Loading height is the configured height minus the offset converted from dp. For
            // example, 300 px minus 20 dp at density 2.5 (50 px) gives 250 px. The layout clamps
            // negative results to 0, but BottomLoadingShowRunnable receives the unclamped value.
            val offset = DisplayUtils.dpToPx(playerParams.getBottomLoadingOffsetDp(), this)
            val loadingHeight = playerParams.getBottomLoadingHeight() - offset
            val loadingParams = loadingView.layoutParams
            loadingParams.width = -1
            loadingParams.height = Math.max(loadingHeight, 0)
            val listLoadingView = loadingView.findViewById<ListLoadingView>(PluginR.id.bottom_loading)
            // The loading animation is shown only after 3000 ms, while the container itself
            // becomes visible at once.
            mainHandler.postDelayed(BottomLoadingShowRunnable(listLoadingView, loadingHeight), 3000L)
            loadingView.layoutParams = loadingParams
            bottomLoadingContainer!!.visibility = View.VISIBLE
        } else {
            // Outside native mode there is no bottom loading. The background is painted black only
            // when params ask for it.
            hideBottomLoading()
            if (playerParams.isBlackBackground()) {
                val rootView = findViewById<View>(PluginR.id.root_content)
                if (LvSwitches.useWindowBackground()) {
                    window.decorView.setBackgroundColor(Color.BLACK)
                    if (rootView != null) {
                        rootView.background = null
                    }
                } else if (rootView != null) {
                    rootView.setBackgroundColor(Color.BLACK)
                }
            }
        }
        // In the new first-slot load without the video card, RN content is brought in front of the
        // native container.
        if (playerParams.enableMiniFeedNewFirstSlotLoad) {
            if (playerParams.enableMiniFeedVideoCardNewFirstSlotLoad) {
                BizLogger.debug("NativePlayerActivity",
                    "enableMiniFeedVideoCardNewFirstSlotLoad true")
            } else {
                rnRootContent!!.bringToFront()
            }
        }
    }

    /**
     * Null params count as not disabled. Otherwise the decision is made by MiniFeedPlayerStrategy
     * from the native mode, the entrance and the current preload strategy.
     */
    fun shouldDisableNativePlayer(playerParams: PlayerParams?): Boolean {
        if (playerParams == null) {
            return false
        }
        return MiniFeedPlayerStrategy.strategy.isNativePlayerDisabled(playerParams.isNativeMode(), playerParams.getEntrance(),
            PreloadRepository.preloadStrategy)
    }

    override fun isMiniFeedMode(): Boolean {
        val current = params
        return current != null && current.isMiniFeed()
    }

    fun startNativePlayer() {
        // A page without a first media item starts nothing.
        val media = params!!.getFirstMedia() ?: return
        // Media that is neither video nor image hides the native container with forceHide and
        // stops here.
        if (!media.isVideo() && !media.isImage()) {
            BizLogger.info("NativePlayerActivity", "canNativePlayerMedia false " + media)
            hideNativeContainer(true)
            return
        }
        // Native mode relies on data events to fade the cover. Otherwise a cover is shown here
        // unless one is already on screen.
        if (params!!.isNativeMode()) {
            LuckyVideoDataManager.register(this)
        } else {
            val container = nativePlayerContainer!!
            val coverPath = media.getCoverPath()
            if (!container.coverShown) {
                val bitmap: Bitmap?
                if (!TextUtils.isEmpty(coverPath)) {
                    bitmap = CaptureFrameHelper.bitmapCache.get(coverPath)
                    BizLogger.debug("CaptureFrameHelper",
                        "getCacheBitmap filePath " + coverPath + " " + bitmap)
                } else {
                    bitmap = null
                }
                // A cached bitmap for the cover path is shown and then evicted, so each cached
                // frame is shown once. Without a bitmap the cover is shown empty.
                if (bitmap == null) {
                    container.showCover(null, null)
                } else {
                    container.showCover(bitmap, null)
                    if (!TextUtils.isEmpty(coverPath)) {
                        CaptureFrameHelper.bitmapCache.remove(coverPath)
                    }
                }
            }
        }
        // The container is shown with a PassThroughTouchListener whatever cover branch ran above.
        nativePlayerContainer!!.visibility = View.VISIBLE
        nativePlayerContainer!!.setOnTouchListener(PassThroughTouchListener())
        try {
            if (media.isVideo()) {
                setupVideoPlayer()
                // Only when "sv_audioFocus" is "yes" is focus requested here, and only for unmuted
                // media. With any other value, onResume and onPause handle focus instead.
                if ("yes" == LvSwitches.remoteConfig.getString("sv_audioFocus")) {
                    if (media.muted) {
                        BizLogger.debug("NativePlayerActivity", "first mute")
                    } else {
                        AudioFocusModule.requestFocus("first native focus")
                    }
                }
            } else if (media.isImage()) {
                setupImagePlayer()
            }
        } catch (e: Throwable) {
            BizLogger.error(e, "")
        }
    }

    /**
     * Image path: no pre-created player, no creation tracking, and only scene, size and pageId
     * copied onto the media item. It relies on the caller having found a first media item that is
     * an image.
     */
    fun setupImagePlayer() {
        val current = params!!
        val media = current.getFirstMedia()
        media.scene = current.getScene()
        videoId = media.getVideoId()
        media.imageMode = true
        scene = current.getScene()
        val controller = NativePlayerController(this)
        controller.snapshotProvider = snapshotProvider
        controller.playListener = playListener
        controller.imageListener = imageListener
        media.pageId = pageId
        media.width = current.getVideoWidth()
        media.height = current.getVideoHeight()
        // The controller is created and bound the same way as for video, then registered under
        // pageId.
        controller.createPlayer(media, current.getPlayerIndex())
        controller.bindContainer(media, nativePlayerContainer, "native")
        (NativePlayerRegistry.controllers as ConcurrentHashMap<String?, NativePlayerController>).put(pageId, controller)
    }

    /**
     * Does nothing when reactManager is null. Otherwise it enriches rnParams, creates the RN
     * component under the page's rnPath, adds its view to rnRootContent at full size and resumes
     * it immediately.
     */
    fun startLoadRn(playerParams: PlayerParams) {
        VTrace.begin("lv.activity.otel", "NativePlayerActivity:startLoadRn", null)
        val manager = reactManager
        if (manager != null) {
            // rnParams is null only when no JSON was obtained. A fresh object keeps the additions
            // below from failing.
            if (rnParams == null) {
                rnParams = JsonObject()
            }
            rnParams!!.addProperty("videoRootHeight", PlayerSizeHelper.getVideoRootHeight())
            rnParams!!.addProperty("mixPageItemMargin", playerParams.getMixPageItemMargin())
            try {
                val config = JsonObject()
                // The config object is serialized to a string and stored as rnParams "config". If
                // building it fails, the failure is logged, and the component is still created
                // without the config entry.
                config.addProperty("disableNativePlayer", shouldDisableNativePlayer(playerParams))
                val enableOptimize = (MiniFeedPlayerStrategy.deviceConfig.value as MiniFeedDeviceConfig)
                    .getEnable32bitDeviceOptimize()
                val trueValue = java.lang.Boolean.TRUE
                // Comparing with Boolean.TRUE makes a null setting count as off. The flag is then
                // sent only when the device is also 32-bit.
                val optimizeOn = enableOptimize == trueValue
                config.addProperty("enable32bitDeviceOptimize", optimizeOn && DeviceUtils.is32BitDevice())
                // Mute support is sent when the A/B manager supports it and either the toggle bit
                // is clear or the page is in native mode.
                if (AbTestManager.manager.isMuteSupported()
                    && ((ToggleManager.toggles.getFlags() and 0x200000000000L) == 0L || params!!.isNativeMode())) {
                    config.addProperty("supportMute", trueValue)
                    var muteFlag = ""
                    try {
                        val dataStore = LvSdkModules.modules().dataStore
                        if (dataStore != null) {
                            // The stored mute flag falls back to an empty string when the data
                            // store is missing, has no value or fails to load.
                            val stored = dataStore.load("sv_mini_feed_mute_flag")
                            if (stored != null) {
                                muteFlag = stored
                            }
                        }
                    } catch (e: Throwable) {
                        BizLogger.error(e, "LVDataStoreModuleUtils load: sv_mini_feed_mute_flag")
                    }
                    config.addProperty("needMute", MiniFeedMuteHelper.isMuted(muteFlag))
                }
                // The 190 sent here is the skeleton height in dp used by setupViews.
                if (params!!.enableMiniFeedNewFirstSlotLoad) {
                    config.addProperty("enableMiniFeedNewFirstSlotLoad", trueValue)
                    config.addProperty("miniFeedProductCardSkeletonHeight", 190)
                }
                if (params!!.enableMiniFeedVideoCardNewFirstSlotLoad) {
                    config.addProperty("enableMiniFeedVideoCardNewFirstSlotLoad", trueValue)
                }
                // isNewMuteStrategy is true only in native mode with the A/B config's new mute
                // strategy on, which is the same condition onCreate uses to start volumeObserver.
                config.addProperty("isNewMuteStrategy",
                    params!!.isNativeMode() && (AbTestManager.config.value as AbConfig).isNewMuteStrategy())
                rnParams!!.addProperty("config", GsonProvider.gson.serialize(config))
            } catch (e: Throwable) {
                BizLogger.error(e, "startLoadRn add config")
            }
            val component = manager.createComponent(this, reactRootView,
                "@shopee-rn/lucky-video/" + playerParams.getRnPath(), rnParams)
            reactComponent = component
            rnRootContent!!.addView(component.view, ViewGroup.LayoutParams(-1, -1))
            reactComponent!!.onHostResume()
        }
        VTrace.end("lv.activity.otel", null)
    }

    /**
     * Hides the bottom loading only for this page's id and reports whether it did.
     */
    override fun hideBottomLoadingForPage(id: String?): Boolean {
        if (Objects.equals(id, pageId)) {
            hideBottomLoading()
            return true
        }
        return false
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // Split installation and the resource refresh run right after the base context is
        // attached, before onCreate reads any layout or resource.
        val deliveryManager = DynamicDelivery.deliveryManager!!
        deliveryManager.getSplitInstaller().installSplits(this)
        ShopeeApplication.getApp().refreshResources()
    }

    /**
     * The root view's tag comes first, followed by any live-room tags from ILiveProvider. An empty
     * or missing provider result adds nothing.
     */
    override fun getReactTags(): List<Int> {
        val tags = ArrayList<Int>()
        val rootView = reactRootView
        if (rootView != null) {
            tags.add(rootView.getRootViewTag())
        }
        val liveProvider = ServiceRouter.router.get(ILiveProvider::class.java)
        var liveTags: List<Int>? = null
        if (liveProvider != null) {
            liveTags = liveProvider.getLiveReactTags(this)
        }
        if (!CollectionUtils.isEmpty(liveTags)) {
            tags.addAll(liveTags!!)
        }
        return tags
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class sees the result first, then the live-room helper receives the same
        // request, result and data.
        LiveActivityResultHelper.onActivityResult(this, requestCode, data, resultCode)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // Splits are reinstalled and resources refreshed before super handles the new
        // configuration.
        val deliveryManager = DynamicDelivery.deliveryManager!!
        deliveryManager.getSplitInstaller().installSplits(this)
        ShopeeApplication.getApp().refreshResources()
        super.onConfigurationChanged(configuration)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Feature modules named in "dfm_dependencies" are loaded and resources refreshed before
        // any other setup.
        if (intent != null && intent.getStringExtra("dfm_dependencies") != null) {
            val dependency = intent.getStringExtra("dfm_dependencies")
            DynamicFeatures.features.loadFeatures(Collections.singletonList(dependency), null)
            ShopeeApplication.getApp().refreshResources()
        }
        try {
            // The same switch picks exactly one place for this window flag: here when it is off,
            // or in onPostCreate when it is on.
            if (!LvSwitches.setFlagsOnPostCreate()) {
                WindowFlagHelper.addFlag(WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR, this)
            }
            // When this feature toggle is on, the navigation bar gets the plugin's color.black
            // resource. Failing to set it is only logged.
            if (FeatureToggles.isOn("64b133e7da0485463d758384dc604906b74400e55300713fd67919816e44cf12")) {
                val color = com.ixtefen.android.appkit.tools.ResourceHelper.getColor(PluginR.color.black)
                try {
                    window.navigationBarColor = color
                } catch (e: Exception) {
                    BizLogger.error(e, "setNavigationBarColor")
                }
            }
        } catch (e: Throwable) {
            try {
                BizLogger.error(e, "NativePlayerActivity onCreate translucent")
            } catch (logError: Throwable) {
                BizLogger.error(logError, "NativePlayerActivity onCreate")
                return
            }
        }
        try {
            // Starts the launch phase. The 4000 ms task is cancelled in onDestroy, and onHandOver
            // clears launching.
            mainHandler.postDelayed(launchTask, 4000L)
            val launchState = NativePlayerLaunchState.get()
            launchState.launching = true
            // Saved live-room state is restored in two halves around the page setup: beforeCreate
            // here, afterCreate at the end.
            if (bundle != null && LiveRoomManager.isLiveRoomEnabled()) {
                LiveStateRestorer.beforeCreate(this, bundle)
            }
            // With optimizeParamsParse on, params are loaded before super.onCreate and supply
            // rnPath. With it off, rnPath comes from a separate lightweight intent parse, and
            // params are loaded after the content view is set.
            if (LvSwitches.optimizeParamsParse.value as Boolean) {
                params = loadParamsFromCacheOrIntent()
            }
            // rnPath stays empty when params are absent and the lightweight parse returns null or
            // throws. A present but empty path becomes "FULL_SCREEN".
            var path = ""
            try {
                val current = params
                if (current != null) {
                    val currentPath = current.getRnPath()
                    path = if (!TextUtils.isEmpty(currentPath)) currentPath else "FULL_SCREEN"
                } else {
                    val parsed = NavigatorJson.fromJson(NavigatorParams.fromIntent(intent), PlayerParams::class.java)
                    if (parsed != null) {
                        val parsedPath = parsed.getRnPath()
                        path = if (!TextUtils.isEmpty(parsedPath)) parsedPath else "FULL_SCREEN"
                    }
                }
            } catch (e: Throwable) {
                BizLogger.error(e, "parseRNPath")
            }
            // Assigned before super.onCreate runs.
            rnPath = path
            super.onCreate(bundle)
            // A container view from the pool is used when available. Otherwise the layout is
            // inflated.
            val pooledView = NativeContainerViewPool.pool.obtain(this)
            if (pooledView != null) {
                setContentView(pooledView)
            } else {
                setContentView(PluginR.layout.lucky_video_native_list_player)
            }
            // Second chance to load params, covering the switch-off case above.
            if (params == null) {
                params = loadParamsFromCacheOrIntent()
            }
            val current = params!!
            // The cover starts as present. The native-mode branches below overwrite it with
            // whether a cover pair was produced, except in the new first-slot path, where it stays
            // true.
            val coverConfig = current.coverConfig
            if (coverConfig != null) {
                coverConfig.hasCover = true
            }
            // The manager is created before setupViews because setupViews wires its views.
            if (current.enableMiniFeedNewFirstSlotLoad) {
                firstPlayerManager = NewLoadStrategyFirstPlayerManager(current)
                MiniFeedGlobalState.active = true
            }
            setupViews(current)
            if (current.isNativeMode()) {
                // Custom layouts capture or load a cover of square snapshot size. The first media
                // item takes the first-frame and cover bitmaps and that size as its cover
                // dimensions.
                if (current.usesCustomLayout()) {
                    val layoutParams = PreloadLayoutHelper.createLayoutParams(FrameLayout(this),
                        PlayerSizeHelper.getSnapshotSize(), PlayerSizeHelper.getSnapshotSize(), current.getVideoWidth(), current.getVideoHeight())
                    val pair: Pair<*, *>?
                    if (LvSwitches.useSnapshotProvider()) {
                        val provider = CoverSnapshotProvider()
                        snapshotProvider = provider
                        pair = nativePlayerContainer!!.captureLayoutCover(provider, current, layoutParams)
                    } else {
                        pair = nativePlayerContainer!!.loadLayoutCover(current.getCoverUrl(), layoutParams)
                    }
                    // A null pair means no cover, so fades later become force-hides.
                    val captured = pair != null
                    val config = current.coverConfig
                    if (config != null) {
                        config.hasCover = captured
                    }
                    if (current.getFirstMedia() != null && pair != null) {
                        current.getFirstMedia().firstFrameBitmap = pair.first as Bitmap?
                        current.getFirstMedia().coverBitmap = pair.second as Bitmap?
                        current.getFirstMedia().coverWidth = PlayerSizeHelper.getSnapshotSize()
                        current.getFirstMedia().coverHeight = PlayerSizeHelper.getSnapshotSize()
                        LaunchTracker.tracker.onCoverShown(null)
                    }
                } else {
                    val pair: Pair<*, *>?
                    if (current.enableMiniFeedNewFirstSlotLoad) {
                        if (current.enableMiniFeedVideoCardNewFirstSlotLoad) {
                            firstPlayerManager?.initVideoCardView()
                        } else {
                            firstPlayerManager?.initView()
                        }
                        pair = null
                    } else {
                        if (LvSwitches.useSnapshotProvider()) {
                            val provider = CoverSnapshotProvider()
                            snapshotProvider = provider
                            pair = nativePlayerContainer!!.captureCover(provider, current.getCoverUrl(), current)
                        } else {
                            pair = nativePlayerContainer!!.loadCover(current.getCoverUrl(), current)
                        }
                        val captured = pair != null
                        val config = current.coverConfig
                        if (config != null) {
                            config.hasCover = captured
                        }
                    }
                    // For ordinary layouts the cover dimensions come from the capture size stored
                    // in params, and the cover bitmap is also kept on params.capturedCover.
                    if (current.getFirstMedia() != null && pair != null) {
                        current.getFirstMedia().firstFrameBitmap = pair.first as Bitmap?
                        current.getFirstMedia().coverBitmap = pair.second as Bitmap?
                        val media = current.getFirstMedia()
                        media.coverWidth = current.captureWidth
                        current.getFirstMedia().coverHeight = current.captureHeight
                        LaunchTracker.tracker.onCoverShown(null)
                    }
                    if (pair != null) {
                        current.capturedCover = pair.second as Bitmap?
                    }
                }
                // The container is shown early only when both the params and the toggle allow it.
                if (current.isPreShowContainer() && ToggleManager.toggles.isPreShowEnabled()) {
                    nativePlayerContainer!!.visibility = View.VISIBLE
                }
            }
            // The native player starts here in every case except the new first-slot load without
            // the video card, where only a log line is written.
            if (current.enableMiniFeedNewFirstSlotLoad) {
                if (current.enableMiniFeedVideoCardNewFirstSlotLoad) {
                    startNativePlayer()
                } else {
                    BizLogger.info("NativePlayerActivity", "enableNewLoadStrategy")
                }
            } else {
                startNativePlayer()
            }
            // RN loading starts after the native player, so the config can read the same params.
            startLoadRn(current)
            // With this toggle bit set in native mode, the page registers for data events even
            // when startNativePlayer was skipped.
            if ((ToggleManager.toggles.getFlags() and 0x10000000L) != 0L && current.isNativeMode()) {
                LuckyVideoDataManager.register(this)
            }
            if (bundle != null && LiveRoomManager.isLiveRoomEnabled()) {
                LiveStateRestorer.afterCreate(this, bundle)
            }
            // Volume observation runs only in native mode with the new mute strategy. Its initial
            // state is read on the IO executor.
            if (current.isNativeMode() && (AbTestManager.config.value as AbConfig).isNewMuteStrategy()) {
                val observer = VolumeObserver(this, VolumeChangeCallback())
                volumeObserver = observer
                observer.startObserving()
                TaskExecutor.runOnIo(VolumeInitRunnable(this))
            }
            // Any failure in the steps above lands in the catch and is only logged, so the page
            // keeps whatever setup finished before it.
            PageMonitor.onPageShow(current.getRnPath())
        } catch (e: Throwable) {
            BizLogger.error(e, "NativePlayerActivity onCreate")
        }
    }

    /**
     * super.onDestroy runs first. Then the controller and the RN component are released, the
     * tracker session is finished and removed, timeouts are cancelled, data listeners and keys are
     * cleared, and the live provider is notified. The registry and pre-created entries for pageId
     * are removed last.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val controller = getPlayerController()
        controller?.releasePlayer()
        val component = reactComponent
        component?.onDestroy()
        // The session for this page is finished only when one exists, and its map entry is then
        // removed.
        val sessions = NativePlayerTracker.sessions
        val session: PreloadSession? = if (sessions != null) {
            (sessions as HashMap<*, *>)[pageId] as PreloadSession?
        } else {
            null
        }
        if (sessions != null && session != null) {
            NativePlayerTracker.finishSession(session)
        }
        if (sessions != null) {
            val map = sessions as HashMap<*, *>
            if (map.containsKey(pageId)) {
                map.remove(pageId)
            }
        }
        mainHandler.removeCallbacks(loadTimeoutTask)
        LuckyVideoDataManager.unregister(this)
        // Each key recorded by addDataKey is cleared in LuckyVideoDataManager. A failure is logged
        // and does not stop the rest of teardown.
        try {
            val keys = dataKeys
            if (keys != null) {
                for (key in keys as HashSet<String>) {
                    LuckyVideoDataManager.clear(key)
                }
            }
        } catch (e: Throwable) {
            BizLogger.error(e, "nativeClear")
        }
        mainHandler.removeCallbacks(launchTask)
        val liveProvider = ServiceRouter.router.get(ILiveProvider::class.java)
        if (liveProvider == null) {
            BizLogger.warn("LiveStreamRoomView get ILiveProvider from ServiceRouter return null")
        } else {
            liveProvider.onActivityDestroy(this)
        }
        try {
            val current = params
            if (current != null && current.isNativeMode()) {
                com.bumptech.glide.m.a(params!!.getCoverUrl())
            }
            // The manager resets the mini-feed global flag it set in onCreate and drops its
            // callback and listener references.
            val manager = firstPlayerManager
            if (manager != null) {
                MiniFeedGlobalState.active = false
                manager.callback = null
                manager.listener = null
            }
            (NativePlayerRegistry.controllers as ConcurrentHashMap<String?, NativePlayerController>).remove(pageId)
            // Removing the pre-created entry covers a player that setupVideoPlayer never consumed.
            PreCreatedPlayer.preCreated.remove(pageId)
            DeviceStatusTracker.stopTracking()
            val observer = volumeObserver
            observer?.stopObserving()
        } catch (e: Throwable) {
            BizLogger.error(e, "")
        }
    }

    public override fun onPause() {
        super.onPause()
        val controller = getPlayerController()
        if (controller != null) {
            val media = controller.currentMedia
            // Playback pauses unless the current media is marked to keep playing in the
            // background.
            if (!(media != null && media.keepPlayingInBackground())) {
                controller.pausePlayback()
                PlayerLifecycleLogger.logPause(controller.playerTag, controller.playerView, "activity pause")
            }
        }
        val component = reactComponent
        component?.onHostPause()
        // RN host, view pool, audio focus and the Yoga cache flag are paused or disabled in the
        // reverse pattern of onResume.
        if (ViewPoolManager.config.isReactViewPoolEnabled()) {
            ReactViewPool.getPool().pausePool()
        }
        if ("yes" != LvSwitches.remoteConfig.getString("sv_audioFocus")) {
            TaskExecutor.runOnIo(AudioFocusAbandonTask(audioFocusHelper))
        }
        if (LvSwitches.toggleYogaLayoutCache()) {
            ReactFeatureFlags.enableYogaLayoutArrayCache = false
        }
    }

    /**
     * Wrapped so that a failure in super or in the window flag is only logged.
     */
    public override fun onPostCreate(bundle: Bundle?) {
        try {
            super.onPostCreate(bundle)
            if (LvSwitches.setFlagsOnPostCreate()) {
                WindowFlagHelper.addFlag(WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR, this)
            }
        } catch (e: Throwable) {
            BizLogger.error(e, "")
        }
    }

    public override fun onResume() {
        val emptyInfo = ""
        try {
            super.onResume()
            // Null params mean onCreate failed early. The intent JSON is logged as a
            // NullPointerException, and nothing else resumes.
            if (params == null) {
                BizLogger.error(NullPointerException(NavigatorParams.fromIntent(intent).toString()), "" + rnParams)
                return
            }
            DeviceStatusTracker.startTracking()
            PageMonitor.onPageShow(params!!.getRnPath())
        } catch (e: Throwable) {
            BizLogger.error(e, "")
        }
        try {
            // Playback resumes only when the native player is not disabled. The RN host, the view
            // pool, audio focus and the Yoga cache flag resume either way.
            if (!shouldDisableNativePlayer(params)) {
                val controller = getPlayerController()
                if (controller != null) {
                    controller.resumePlayback()
                    PlayerLifecycleLogger.logResume(controller.playerTag, controller.playerView, "activity onResume")
                }
            }
            val component = reactComponent
            component?.onHostResume()
            if (ViewPoolManager.config.isReactViewPoolEnabled()) {
                ReactViewPool.getPool().resumePool()
            }
            if ("yes" != LvSwitches.remoteConfig.getString("sv_audioFocus")) {
                TaskExecutor.runOnIo(AudioFocusRequestTask(audioFocusHelper))
            }
            if (LvSwitches.toggleYogaLayoutCache()) {
                ReactFeatureFlags.enableYogaLayoutArrayCache = true
            }
        } catch (e: Throwable) {
            // A failure while resuming is logged with the controller's debug info, or with an
            // empty string when there is no controller.
            val controller = getPlayerController()
            BizLogger.error(e, if (controller != null) controller.getDebugInfo() else emptyInfo)
        }
    }

    public override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        try {
            // Live-room state is saved only when the live room is enabled and an
            // IInstanceStateSaver is registered.
            if (LiveRoomManager.isLiveRoomEnabled()) {
                val stateSaver = ServiceRouter.router.get(IInstanceStateSaver::class.java)
                stateSaver?.onSaveInstanceState(bundle)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The set is created lazily, and adding a key twice keeps one entry.
     */
    override fun addDataKey(key: String) {
        if (dataKeys == null) {
            dataKeys = HashSet()
        }
        dataKeys!!.add(key)
    }

    override fun isCustomLayoutMode(): Boolean {
        val current = params
        return current != null && current.usesCustomLayout()
    }

    /**
     * Only views that currently have a background are set to colour 0. The root view and the decor
     * view are handled separately.
     */
    override fun clearBackgrounds() {
        val view = findViewById<View>(PluginR.id.root_content)
        if (view != null && view.background != null) {
            view.setBackgroundColor(0)
        }
        val decorView: View? = window.decorView
        if (decorView != null && decorView.background != null) {
            decorView.setBackgroundColor(0)
        }
    }

    /**
     * Gives "NativePlayerActivity:null" while scene has not been set.
     */
    override fun getPageTag(): String {
        return "NativePlayerActivity:" + scene
    }

    override fun getPlayerParams(): PlayerParams? {
        return params
    }
}
