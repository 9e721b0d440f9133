/*
 * Holds live-streaming feature switches read from JSON through Gson, where each @SerializedName
 * string is the JSON key for its property. The keys mostly match the property names, except
 * fixItemBagHiddenRenderUseInvisible, which reads the key ending in "V2". Every constructor
 * parameter has a default, so Kotlin also generates a no-argument constructor on the JVM. Gson can
 * use that constructor, so keys absent from the JSON keep their declared defaults. Most switches
 * default to false. enableNotifyMixPager and fixRnItemBagHeight default to true, the two reuse
 * fields default to 0, and the two lists default to empty.
 */
package com.dalveren.live.livewrapper.utils

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, because Gson writes null into a field when its JSON value is an
 * explicit null, replacing the default. Readers should compare against a value, for example
 * `fixScreenHeight == true`, rather than unwrap it. fixFullScreenHeightList and rnErrorPageTestIds
 * are mutable ArrayLists that are shared by reference. A copy() of the object points to the same
 * list instances. enablePolygonBitmapReuse and enableLikeLottieCompositionReuse are Int values,
 * not Booleans.
 */
data class LiveStreamingCommonToggleEntityV2(
    @SerializedName("fixItemBagHiddenRenderUseInvisibleV2")
    val fixItemBagHiddenRenderUseInvisible: Boolean? = false,

    @SerializedName("fixStickerLocationIssueInLiveRoomView")
    val fixStickerLocationIssueInLiveRoomView: Boolean? = false,

    @SerializedName("fixEnablePricePreDrawListenerLeak")
    val fixEnablePricePreDrawListenerLeak: Boolean? = false,

    @SerializedName("fixEnablePriceReport")
    val fixEnablePriceReport: Boolean? = false,

    @SerializedName("fixEnablePreJoinLiveDataLeak")
    val fixEnablePreJoinLiveDataLeak: Boolean? = false,

    @SerializedName("fixEnableRoomViewModelObserverLeak")
    val fixEnableRoomViewModelObserverLeak: Boolean? = false,

    @SerializedName("fixEnablePlayerParamsColdCallbackLeak")
    val fixEnablePlayerParamsColdCallbackLeak: Boolean? = false,

    @SerializedName("fixEnableUiBgTaskLeak")
    val fixEnableUiBgTaskLeak: Boolean? = false,

    @SerializedName("fixLiveCoverStaleCallback")
    val fixLiveCoverStaleCallback: Boolean? = false,

    @SerializedName("fixRatioDoubleToBigDecimal")
    val fixRatioDoubleToBigDecimal: Boolean? = false,

    @SerializedName("fixCoinCountDownTickInterval")
    val fixCoinCountDownTickInterval: Boolean? = false,

    @SerializedName("fixFullScreenHeightList")
    val fixFullScreenHeightList: ArrayList<Int>? = ArrayList(),

    @SerializedName("fixScreenHeight")
    val fixScreenHeight: Boolean? = false,

    @SerializedName("hideNavigationBar")
    val hideNavigationBar: Boolean? = false,

    @SerializedName("coroutineCrashFixEnabled")
    val coroutineCrashFixEnabled: Boolean? = false,

    @SerializedName("enableNotifyMixPager")
    val enableNotifyMixPager: Boolean? = true,

    @SerializedName("updateFollowBubbleShowLogicV2")
    val updateFollowBubbleShowLogicV2: Boolean? = false,

    @SerializedName("fixDialogPanelLeak")
    val fixDialogPanelLeak: Boolean? = false,

    @SerializedName("fixLiveRoomViewDuplicateFragment")
    val fixLiveRoomViewDuplicateFragment: Boolean? = false,

    @SerializedName("enableRecommendedProductSmallScreenTwoCards")
    val enableRecommendedProductSmallScreenTwoCards: Boolean? = false,

    @SerializedName("fixMobileScoreAnr")
    val fixMobileScoreAnr: Boolean? = false,

    @SerializedName("enableUnifiedReactViewHandlerDestroy")
    val enableUnifiedReactViewHandlerDestroy: Boolean? = false,

    @SerializedName("enableReactViewHandlerReferenceFix")
    val enableReactViewHandlerReferenceFix: Boolean? = false,

    @SerializedName("fixRnItemBagHeight")
    val fixRnItemBagHeight: Boolean? = true,

    @SerializedName("fixMergeTabItemBagBack")
    val fixMergeTabItemBagBack: Boolean? = false,

    @SerializedName("enableRnItemBagErrorTapClose")
    val enableRnItemBagErrorTapClose: Boolean? = false,

    @SerializedName("rnErrorPageTestIds")
    val rnErrorPageTestIds: ArrayList<String>? = ArrayList(),

    @SerializedName("fixEnableAnchorAsyncLayoutLeak")
    val fixEnableAnchorAsyncLayoutLeak: Boolean? = false,

    @SerializedName("enableSZTrackingResponseCheck")
    val enableSZTrackingResponseCheck: Boolean? = false,

    @SerializedName("enableSZTrackingPostRetry")
    val enableSZTrackingPostRetry: Boolean? = false,

    @SerializedName("enablePolygonBitmapReuse")
    val enablePolygonBitmapReuse: Int? = 0,

    @SerializedName("enableLikeLottieCompositionReuse")
    val enableLikeLottieCompositionReuse: Int? = 0,

    @SerializedName("fixPspLabelTextPadding")
    val fixPspLabelTextPadding: Boolean? = false,

    @SerializedName("enableAudienceAiSummary")
    val enableAudienceAiSummary: Boolean? = false,

    @SerializedName("fixPinEnterDanmakuHeight")
    val fixPinEnterDanmakuHeight: Boolean? = false,
)
