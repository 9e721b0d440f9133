package com.dalveren.sz.mediasdk.mediautils.utils.album

import android.util.Pair
import com.dalveren.sz.mediasdk.media.SSZLocalMedia

/** Tells a video whose shorter side is under 720 px: true and the resolution it falls short of. */
object LowResolutionChecker {
    private const val MIN_SIDE = 720

    @JvmStatic
    fun check(media: SSZLocalMedia): Pair<Boolean, String> {
        val side = Math.min(media.width, media.height)
        return Pair(side in 1 until MIN_SIDE, "${MIN_SIDE}P")
    }
}
