package com.dalveren.live.livestreaming.feature.bottomview

import android.content.Context
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker
import com.dalveren.live.livestreaming.util.StreamingSession
import com.google.gson.JsonObject

/** Tracks the host's bottom bar entrances, and hands a tapped entrance to the bar's actions. */
object BottomTracking {

    @JvmStatic
    fun trackImpression(context: Context, item: BottomFeatureItem, position: Int, section: String, preview: Boolean) =
        StreamingTracker.track(context, "impression", page(preview), section, item.mCode, data(position, -1))

    @JvmStatic
    fun trackClick(context: Context, item: BottomFeatureItem, position: Int, morePosition: Int, section: String,
                   preview: Boolean) =
        StreamingTracker.track(context, "click", page(preview), section, item.mCode, data(position, morePosition))

    /** Runs the action of the tapped entrance; the item bag, co-streams and intro requests have their own. */
    @JvmStatic
    fun trackEvent(actions: IBottomView, item: BottomFeatureItem) {
        when (item) {
            BottomFeatureItem.COIN -> actions.onCoinClick()
            BottomFeatureItem.CAMERA -> actions.onCameraClick()
            BottomFeatureItem.GREEN_SCREEN -> actions.onGreenScreenClick()
            BottomFeatureItem.BEAUTIFY -> actions.onBeautifyClick()
            BottomFeatureItem.MAGIC -> actions.onMagicClick()
            BottomFeatureItem.STICKER -> actions.onStickerClick()
            BottomFeatureItem.FILTER -> actions.onFilterClick()
            BottomFeatureItem.MIRROR -> actions.onMirrorClick()
            BottomFeatureItem.MODERATOR -> actions.onModeratorClick()
            BottomFeatureItem.BLOCK_KEYWORDS -> actions.onBlockKeywordsClick()
            BottomFeatureItem.PROMOTE -> actions.onPromoteClick()
            BottomFeatureItem.INCENTIVE -> actions.onIncentiveClick()
            BottomFeatureItem.LIVE_QUALITY -> actions.onLiveQualityClick()
            BottomFeatureItem.COMMENT -> actions.onCommentClick()
            BottomFeatureItem.VOUCHER -> actions.onVoucherClick()
            BottomFeatureItem.AUCTION -> actions.onAuctionClick()
            BottomFeatureItem.POLLING -> actions.onPollingClick()
            BottomFeatureItem.LUCKY_DRAW -> actions.onLuckyDrawClick()
            BottomFeatureItem.SHARE -> actions.onShareClick()
            BottomFeatureItem.MORE, BottomFeatureItem.ALL -> actions.onAllClick()
            BottomFeatureItem.ITEM_BAG -> actions.onProductClick()
            else -> {}
        }
    }

    private fun page(preview: Boolean) = if (preview) "streamer_streaming_preview" else "streamer_streaming_room"

    /** The stream and the entrance's 1-based place, with its place in the more menu (-1: none). */
    private fun data(position: Int, morePosition: Int) = JsonObject().apply {
        addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId)
        addProperty("location", position)
        addProperty("more_location", morePosition)
    }
}
