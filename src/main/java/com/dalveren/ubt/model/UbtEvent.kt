/*
 * Builds one tracking-event payload from an EventBuilder, filling device, network, session, app
 * and config values for Gson serialization. While it does this, it also updates shared global
 * state: the UTM flags in UbtTrackingBundle, PageTracker.pageType, and the PathRecorder navigation
 * stack and its lastNode. Everything happens in the single constructor, which needs
 * ShopeeTracker's trackingMeta to be initialised first, or it throws. The order of steps matters:
 * data is settled before the user-path step reads this object, and the burst check runs last, so
 * its flag value overrides the earlier ones.
 */
package com.dalveren.ubt.model

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import com.dalveren.autotracker.PageTracker
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.BlockBurstHandler
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NTPHelper
import com.dalveren.shopeetracker.utils.NetworkUtils
import com.dalveren.ubt.UbtExtraDataBuilder
import com.dalveren.ubt.UbtTrackingBundle
import com.dalveren.userpath.PathRecorder
import com.dalveren.userpath.UserPathNode
import com.dalveren.userpath.UserPathResult

class UbtEvent {
    // 此字段非接口定义属性
    @Transient
    var processingFlags: Int = 6
        private set

    @SerializedName("os")
    private val os: String

    @SerializedName("type")
    private val type: String

    @SerializedName("operation")
    val operation: String

    @SerializedName("page_type")
    val pageType: String?

    @SerializedName("page_section")
    val pageSection: String?

    @SerializedName("target_type")
    val targetType: String?

    @SerializedName("position_id")
    val positionId: String?

    @SerializedName("tracker_id")
    val trackerId: Long?

    @SerializedName("target_property")
    val targetProperty: Map<String, Any>?

    @SerializedName("target_type_ext")
    val targetTypeExt: String?

    @SerializedName("target_property_ext")
    val targetPropertyExt: Map<String, Any>?

    @SerializedName("ads_info")
    private val adsInfo: Map<String, Any>?

    @SerializedName("item_info")
    private val itemInfo: Map<String, Any>?

    @SerializedName("event_timestamp")
    val eventTimestamp: Long

    @SerializedName("auto_view_id")
    private val autoViewId: String?

    @SerializedName("domain")
    private val domain: String?

    @SerializedName("user_agent")
    private val userAgent: String?

    @SerializedName("usage_id")
    private val usageId: Int

    @SerializedName("pub_id")
    private val pubId: String?

    @SerializedName("pub_context_id")
    private val pubContextId: String?

    @SerializedName("os_version")
    private val osVersion: String

    @SerializedName("brand")
    private val brand: String

    @SerializedName("model")
    private val model: String

    @SerializedName("wifi")
    private val wifi: Boolean

    @SerializedName("sdk_version")
    private val sdkVersion: String

    @SerializedName("de_device_id")
    private val deDeviceId: String

    @SerializedName("platform_implementation")
    private val platformImplementation: String

    @SerializedName("session_id")
    private val sessionId: String

    @SerializedName("sequence_id")
    private val sequenceId: Long

    @SerializedName("app_id")
    private val appId: Int

    @SerializedName("app_version")
    private val appVersion: String?

    @SerializedName("country")
    private val country: String?

    @SerializedName("advertising_id")
    private val advertisingId: String?

    @SerializedName("device_id")
    private val deviceId: String?

    @SerializedName("install_channel")
    private val installChannel: Int

    @SerializedName("platform")
    private val platform: String

    @SerializedName("civ_id")
    private val civId: String?

    @SerializedName("last_civ_id")
    private val lastCivId: String?

    @SerializedName("signature")
    private val signature: String?

    @SerializedName("token")
    private val token: String?

    @SerializedName("exp_version")
    private val expVersion: Long?

    @SerializedName("exp_group_id")
    private val expGroupId: List<Long>?

    @SerializedName("user_id")
    private val userId: Long?

    @SerializedName("rn_version")
    private val rnVersion: String?

    @SerializedName("dfp_sps")
    private val dfpSps: String?

    @SerializedName("extra_data")
    private var extraData: Map<String, Any?>?

    @SerializedName("data")
    val data: Map<String, Any?>?

    // user path
    @SerializedName("pre_s")
    private val preState: PathSnapshot?

    @SerializedName("lv_id")
    private val lvId: String

    @SerializedName("v_id")
    private val vId: String

    @SerializedName("is_back")
    private val isBack: Boolean

    /**
     * The constructor reads several singletons and writes to UbtTrackingBundle and PathRecorder.
     * Building an event therefore changes how later events are built, so the order of construction
     * matters.
     */
    constructor(builder: EventBuilder) {
        os = "android"
        type = "v4"
        operation = builder.operation
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        positionId = builder.positionId
        trackerId = builder.trackerId
        targetProperty = builder.targetProperty
        targetTypeExt = builder.targetTypeExt
        targetPropertyExt = builder.targetPropertyExt
        adsInfo = builder.adsInfo
        itemInfo = builder.itemInfo

        // event_timestamp
        val (timestamp, enableNTP) = NTPHelper.getTimeStamp(builder.timestamp)
        // NTPHelper returns the timestamp to send together with a flag saying whether NTP
        // correction was used. That flag is read again when extra_data is built.
        eventTimestamp = timestamp

        // view special
        autoViewId = builder.autoViewId
        domain = builder.domain
        userAgent = builder.userAgent
        usageId = builder.usageId
        pubId = builder.pubId
        pubContextId = builder.pubContextId

        // device, net
        osVersion = DeviceInfoManager.getAndroidVersion()
        brand = DeviceInfoManager.getBrand()
        model = DeviceInfoManager.getModel()
        wifi = NetworkUtils.isWiFiNetwork()
        sdkVersion = "4.09.06"
        deDeviceId = DeviceInfoManager.getFingerPrint()
        // A null or empty builder value falls back to "android".
        platformImplementation = builder.platformImplementation?.takeIf { it.isNotEmpty() } ?: "android"

        // session
        sessionId = SessionManager.getSessionId()
        // The builder's sequence id wins; the session manager supplies one only when the builder
        // leaves it null.
        sequenceId = builder.sequenceId ?: SessionManager.getSequenceId()

        // common must exist
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
            ?: throw IllegalStateException("you must call initialize trackingMeta first")

        // Everything from here down needs trackingMeta; when it is missing, the throw above stops
        // construction before any shared state is touched.
        appId = trackingMeta.appId
        appVersion = trackingMeta.app_version
        country = trackingMeta.locale
        advertisingId = trackingMeta.advertising_id
        deviceId = trackingMeta.finger_print
        installChannel = trackingMeta.install_channel
        platform = trackingMeta.platform.value

        // civ && last civ if not backend set
        civId = if (builder.civId.isNullOrEmpty()) {
            // An empty string from the builder counts the same as null and falls back to the page
            // tracker's default; lastCivId below follows the same rule.
            PageTracker.defaultCivId
        } else {
            builder.civId
        }
        lastCivId = if (builder.lastCivId.isNullOrEmpty()) {
            PageTracker.defaultLastCivId
        } else {
            builder.lastCivId
        }

        // 是否需要注入utm参数
        var tempDataMap: Map<String, Any?>? = builder.data
        // UTM merging applies only to "view" and "auto_view". A "view" also records its page type,
        // defaulting to an empty string, in PageTracker.
        if (operation == "view" || operation == "auto_view") {
            if (operation == "view") {
                PageTracker.pageType = pageType ?: ""
            }

            // merge utm data when view or pv
            val ubtTrackingBundle = UbtTrackingBundle
            val utmBundleIsNotEmpty = !UbtTrackingBundle.utmBundle.isEmpty
            var newData: Map<String, Any?>? = null

            // With an empty utmBundle neither branch runs, so data stays exactly as the builder
            // gave it.
            if (utmBundleIsNotEmpty) {
                if (operation == "view") {
                    // A "view" merges the UTM bundle under "view_common" and marks it as cached,
                    // so the next "auto_view" knows to consume it.
                    newData = ubtTrackingBundle.mergeCommonData("view_common", tempDataMap)

                    // view标记
                    UbtTrackingBundle.hasCachedUtm = true

                    // view事件上报(如果view没上报就先上报)
                    if (!UbtTrackingBundle.hasPendingUtm) {
                        // This nested event is built with operation
                        // "action_first_view_utm_report". It skips this UTM block and instead
                        // takes flag 8 from the check further down. hasPendingUtm makes sure it is
                        // sent at most once until an auto_view resets the flag.
                        TrackerFactory
                            .getUbtTracker()
                            .trackEvent(
                                EventDataSource().apply {
                                    operation = "action_first_view_utm_report"
                                    page_type = "affiliate_landing_page"
                                    data = ubtTrackingBundle.bundleToMap()
                                }
                            )

                        UbtTrackingBundle.hasPendingUtm = true
                    }
                } else if (operation == "auto_view") {
                    // An "auto_view" merges only after a "view" has cached the UTM data. It then
                    // clears the bundle and both flags, so the UTM data rides along on exactly one
                    // view / auto_view pair.
                    if (UbtTrackingBundle.hasCachedUtm) {
                        newData = ubtTrackingBundle.mergeCommonData("auto_pv_common", tempDataMap)

                        // 清除
                        UbtTrackingBundle.utmBundle = Bundle()
                        // view标记
                        UbtTrackingBundle.hasCachedUtm = false
                        // view事件上报标记
                        UbtTrackingBundle.hasPendingUtm = false
                    }
                }

                // newData is null when the merge was skipped, and the builder's data is kept in
                // that case.
                if (newData != null) {
                    processingFlags = 8
                    tempDataMap = newData
                }
            }
        }

        // UTM report events get flag 8 even when they skip the merge, which also qualifies them
        // for dfp_sps below.
        if ((operation == "action_first_view_utm_report" && pageType == "affiliate_landing_page")
            || operation == "action_utm_report") {
            processingFlags = 8
        }

        // 部分事件需要安全数据
        val config = ShopeeTracker.getInstance().configInstance
        // The lookup key has four comma-separated parts, for example
        // "action_install,,,install_channel". All four parts must match exactly.
        if (securityDataActions.value.contains(buildKey(operation, pageType, pageSection, targetType))) {
            processingFlags = 9
            // Security data is placed first and the event's data second. With Kotlin's map plus,
            // any key present in both keeps the event's value.
            tempDataMap = (config?.getSecurityData() ?: emptyMap<String, Any?>()) + (tempDataMap ?: emptyMap())
        }
        signature = config?.getSignature()
        token = config?.getToken()
        // The experiment key uses dots rather than buildKey's commas. For example, operation
        // "click", appId 7 and pageType "home" give "click.7.home..".
        val expKey = listOf(operation, appId.toString(), pageType ?: "", pageSection ?: "", targetType ?: "").joinToString(".")
        val expData = expKey.takeIf { it.isNotEmpty() }?.let { config?.getExpData(it) }
        var expGroups = expData?.groupId
        // The config's groups are dropped when they are empty or hold more than 1000 entries.
        if (expGroups.isNullOrEmpty() || expGroups.size > 1000) {
            expGroups = null
        }
        val dataExpGroups = builder.expGroupId
        expVersion = expData?.version

        // Builder groups are put in front of the config groups only if the combined size stays at
        // or below 1000. For example, 3 builder groups plus 998 config groups make 1001, so only
        // the 998 config groups are kept.
        if (!dataExpGroups.isNullOrEmpty() && dataExpGroups.size + (expGroups?.size?:0) <= 1000 ) {
            expGroups = dataExpGroups.plus(expGroups?: emptyList())
        }

        expGroupId = expGroups

        // user_id
        userId = config?.getUserId()
        // reactnative version
        rnVersion = config?.getRNVersion()
        // dfp_sps 只在前10次、50次以内每5次、指定事件及utm事件时携带
        dfpSps = if (sequenceId <= 10 || sequenceId <= 50 && sequenceId % 5 == 0L
            || fingerprintExemptActions.value.contains(buildKey(operation, pageType, pageSection, targetType))
            || processingFlags == 8) {
            // Because && binds tighter than ||, the condition reads: sequence ≤ 10, or sequence ≤
            // 50 and divisible by 5, or an exempt key, or flag 8. So sequence 35 qualifies, while
            // 36 and 55 do not. The fingerprint is also dropped when its UTF-8 form exceeds 3072
            // bytes.
            config?.getFingerPrint()?.takeIf { fingerPrint ->
                (fingerPrint.toByteArray().size) <= 3072 }
        } else null

        // data must be assigned before the user-path step, because UserPathNode receives this
        // half-built event. preState, lvId, vId and isBack are still unassigned at that point.
        data = tempDataMap

        // user_path
        val pathResult = when (operation) {
            "view" -> {
                val node = UserPathNode(this)
                val hash = node.hashCode()
                // pathNodes acts as a stack with a cursor (currentIndex), and indexMap maps a
                // node's hashCode to its slot. A cursor past the end is treated as corrupt state
                // and the paths are trimmed.
                if (PathRecorder.currentIndex >= PathRecorder.pathNodes.size) {
                    PathRecorder.trimPaths()
                }
                if (!PathRecorder.indexMap.containsKey(hash)) {
                    // A new page is recorded only after a trim once 250 nodes are stored.
                    if (PathRecorder.pathNodes.size >= 250) {
                        // trim path
                        PathRecorder.trimPaths()
                    }
                    // 找不到节点，是新节点
                    node.snapshot = PathRecorder.lastNode?.run {
                        // A pending click (lastNode) supplies the snapshot and hands its data to
                        // the new node. With no click pending, the default snapshot is used only
                        // on an empty path (cursor -1); otherwise the snapshot is null.
                        PathSnapshot(lvId, vId, pageType, pageSection, positionId, trackerId, targetType, null)
                            .also {
                                node.data = PathRecorder.lastNode?.data
                            }
                    } ?: PathRecorder.defaultSnapshot.value.takeIf { PathRecorder.currentIndex == -1 }

                    node.isBack = false
                    // 如果在树干尾部
                    if (PathRecorder.currentIndex >= PathRecorder.pathNodes.size - 1) {
                        // At the tail the node is appended. Otherwise it overwrites the slot just
                        // after the cursor, and nodes beyond that slot stay in the list.
                        PathRecorder.pathNodes.add(node)
                    } else {
                        PathRecorder.pathNodes[PathRecorder.currentIndex + 1] = node
                    }
                    PathRecorder.currentIndex++
                    PathRecorder.indexMap[hash] = PathRecorder.currentIndex
                } else {
                    // 找到节点，是退回态/回溯
                    PathRecorder.indexMap[hash]?.let { nodeIdx ->
                        // index 不合理时
                        if (PathRecorder.currentIndex >= PathRecorder.pathNodes.size
                            || nodeIdx < 0) {
                            PathRecorder.trimPaths()
                        } else {
                            // A hash that is already known means navigating back. For example,
                            // with A, B, C in slots 0–2 and the cursor at 2, viewing A again
                            // removes the hashes of C, B and A, moves the cursor to 0, and puts
                            // the new node into slot 0.
                            val cacheCurrentIndex = PathRecorder.currentIndex
                            // 清除节点索引
                            for (i in cacheCurrentIndex downTo nodeIdx)
                                PathRecorder.indexMap.remove(PathRecorder.pathNodes[i].hashCode())
                            // 拿到节点的 lv v id
                            PathRecorder.pathNodes[nodeIdx].run {
                                node.snapshot = snapshot
                                node.data = data
                            }
                            // The revisited node inherits the stored snapshot and data of the node
                            // it replaces.
                            node.isBack = true
                            // 把回溯到的节点拿到变成头部
                            PathRecorder.currentIndex = nodeIdx
                            PathRecorder.pathNodes[nodeIdx] = node
                            PathRecorder.indexMap[hash] = PathRecorder.currentIndex
                        }
                    }
                }
                // The node at slot 0 has no predecessor, so it gets the "PATH_ROOT_FIRST" marker.
                val preLvid =
                    if (PathRecorder.currentIndex == 0) "PATH_ROOT_FIRST" else PathRecorder.pathNodes[PathRecorder.currentIndex - 1].lvId
                // Every view consumes the pending click, so a click only feeds the view that
                // directly follows it.
                PathRecorder.lastNode = null

                UserPathResult(preLvid, node.isBack, node.lvId, node.snapshot)
            }

            "click" -> {
                val node = UserPathNode(this)
                var preLvid = "PATH_ROOT_FIRST"
                var nodeSnapshot: PathSnapshot? =  null
                var isBack = false

                // A click never enters pathNodes. It reads lvId, snapshot and isBack from the node
                // under the cursor, or uses the default snapshot when the path is empty.
                if (PathRecorder.currentIndex != -1) {
                    preLvid = PathRecorder.pathNodes[PathRecorder.currentIndex].lvId
                    nodeSnapshot = PathRecorder.pathNodes[PathRecorder.currentIndex].snapshot
                    isBack = PathRecorder.pathNodes[PathRecorder.currentIndex].isBack
                } else {
                    // maybe be the first click in nonexpose page, so give a snapshot ahead
                    nodeSnapshot = PathRecorder.defaultSnapshot.value
                }

                // 过滤超10K节点，存上次节点，设置成最后一个节点
                if (GsonUtils.toJson(data, false).toByteArray().size <= 10240) {
                    // Click data is kept for the next view only if its JSON is at most 10240
                    // bytes; larger data is left off the node.
                    node.data = data
                }

                // This click becomes the pending node that the next "view" reads.
                PathRecorder.lastNode = node
                UserPathResult(preLvid, isBack, node.lvId, nodeSnapshot)
            }

            else -> {
                val node = UserPathNode(this)
                var preLvid = "PATH_ROOT_FIRST"
                var nodeSnapshot: PathSnapshot? =  null
                var curIsBaked = false

                if (PathRecorder.currentIndex != -1) {
                    preLvid = PathRecorder.pathNodes[PathRecorder.currentIndex].lvId
                    nodeSnapshot = PathRecorder.pathNodes[PathRecorder.currentIndex].snapshot
                    curIsBaked = PathRecorder.pathNodes[PathRecorder.currentIndex].isBack

                    // The snapshot is copied before current-node data is attached, so setData does
                    // not change the snapshot held by the stored path node.
                    if (node.hasSnapshot && nodeSnapshot != null) {
                        nodeSnapshot = nodeSnapshot.copy()
                        nodeSnapshot.setData(PathRecorder.pathNodes[PathRecorder.currentIndex].data)
                    }

                } else {
                    // maybe be the first expose in nonexpose page, so give a snapshot ahead
                    nodeSnapshot = PathRecorder.defaultSnapshot.value
                }

                UserPathResult(preLvid, curIsBaked, node.lvId, nodeSnapshot)
            }
        }

        // These four fields come from whichever branch ran above; every operation gets a path
        // result.
        preState = pathResult.preState
        lvId = pathResult.lvId
        vId = pathResult.vId
        isBack = pathResult.isBack

        // extra data
        val newBuilder = mutableMapOf<String, Any>()
        if (enableNTP) {
            newBuilder["enable_ntp"] = true
            // The raw device time is sent only when NTP changed it. For example, a builder value
            // of 1000 corrected to 1250 adds device_timestamp 1000.
            if (builder.timestamp != eventTimestamp) {
                newBuilder["device_timestamp"] = builder.timestamp
            }
        }
        // The trailing true and the collected NTP entries are passed on to UbtExtraDataBuilder,
        // which produces the final extra_data map.
        extraData = UbtExtraDataBuilder.buildExtraData(operation, pageType, pageSection, targetType, trackingMeta, config, newBuilder, true)

        // 判断事件是否是前置破线化
        if (BlockBurstHandler.checkIsBurst(operation, pageType, pageSection, targetType)) {
            // This check runs last, so a burst match overrides any earlier flag with 12.
            processingFlags = 8 or 4
        }
    }


    companion object {

        /**
         * Nulls become empty parts, so buildKey("action_install_report") yields
         * "action_install_report,,,". Both sets below are built with this function, so they match
         * only keys produced the same way.
         */
        fun buildKey(operation: String, pageType: String? = null, pageSection: String? = null, targetType: String? = null): String {
            return "$operation,${pageType ?: ""},${pageSection ?: ""},${targetType ?: ""}"
        }

        /**
         * Keys listed here carry dp_sps on every sequence number, not just the sampled ones.
         */
        private val fingerprintExemptActions = lazy {
            setOf(
                buildKey("action_install", targetType = "install_channel"),
                buildKey("action_app_come_foreground", targetType = "extra_info"),
                buildKey("action_install_extend", targetType = "install_extend_channel"),
                buildKey("action_install_report"),
            )
        }
        /**
         * Keys listed here get the config's security data merged into data and flag 9. Today they
         * hold the same four keys as the fingerprint set.
         */
        private val securityDataActions = lazy {
            setOf(
                buildKey("action_install", targetType = "install_channel"),
                buildKey("action_app_come_foreground", targetType = "extra_info"),
                buildKey("action_install_extend", targetType = "install_extend_channel"),
                buildKey("action_install_report")
            )
        }
    }
}
