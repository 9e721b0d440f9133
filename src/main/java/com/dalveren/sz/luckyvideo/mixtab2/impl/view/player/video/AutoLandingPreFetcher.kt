/*
 * Singleton that turns a LiveDataDTO into a mix-tab video request and hands that request's
 * prefetch to TaskUtils.run. Errors are logged, not propagated.
 */
package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video

import androidx.annotation.Keep
import com.dalveren.sz.bizcommon.logger.ErrorLogger
import com.dalveren.sz.bizcommon.mixtab.livedata.LiveDataDTO
import com.dalveren.sz.luckyvideo.common.utils.TaskUtils
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.MixTabDataSource

@Keep
object AutoLandingPreFetcher {
    private const val TAG = "AutoLandingPreFetcher"

    /**
     * Prefetches the mix tab auto landing video data built from [liveDataDTO].
     */
    fun prefetchMixTabAutoLandingVideoData(liveDataDTO: LiveDataDTO) {
        try {
            ErrorLogger.info(TAG, "prefetchMixTabAutoLandingVideoData.")

            val dataSource = MixTabDataSource()
            // The request and the prefetch argument are built on the caller's thread before
            // TaskUtils.run receives them.
            TaskUtils.run(dataSource.prefetch(dataSource.toVideoRequest(liveDataDTO)))
        } catch (e: Throwable) {
            ErrorLogger.error(e, "prefetchMixTabAutoLandingVideoData task error")
        }
    }
}
