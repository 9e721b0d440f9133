/*
 * Starts the hot-start RN preload when the app returns to the foreground while mix tab 2 is off.
 * The feature toggle picks the path. With it on, a HOT_START OpenAppPreLoader starts if the
 * foreground counter is above zero and the video tab is hidden. With it off, NetStatusMonitor must
 * hold a foreground value, and a pending recoup after a failed request forces the load even while
 * the video tab shows, then marks the recoup complete.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.network.NetStatusMonitor
import com.dalveren.sz.luckyvideo.common.rn.preload.coldstart.OpenAppPreLoader
import com.dalveren.sz.luckyvideo.common.rn.preload.common.LoaderConstants
import com.dalveren.sz.luckyvideo.common.rn.preload.service.PreloadService
import com.dalveren.sz.luckyvideo.common.utils.featuretoggle.FeatureToggle
import com.dalveren.sz.luckyvideo.common.videotab.VideoTabStatus

internal object ForegroundPreloadTask : () -> Unit {
    override fun invoke() {
        // The counter starts at -1, so this is true only from the second foreground event onward.
        val appInForeground = LuckyVideoProvider.appInForegroundCnt > 0

        if (FeatureToggle.isOn("ef25f489a32a7cecd415de8fafdb9705b0198698e42fdee47cce31fe82627631")) {
            if (appInForeground) {
                OpenAppPreLoader(PreloadService.StartType.HOT_START).apply {
                    if (!VideoTabStatus.isVideoTabShowing) {
                        Logger.info(
                            LoaderConstants.buildTag("OpenAppPreLoader"),
                            "startLoader onAppInForeground open app v2",
                        )
                        startLoader(false)
                    }
                }
            }
            // The toggle-on path always ends here, so the checks below apply only with the toggle
            // off.
            return
        }
        // handleAppInForeground queues this task before it sets NetStatusMonitor.appInForeground
        // to true, so on the earliest run the value may still be null and the load is skipped.
        if (NetStatusMonitor.appInForeground == null || !appInForeground) {
            return
        }
        OpenAppPreLoader(PreloadService.StartType.HOT_START).apply {
            val realTrigger = if (NetStatusMonitor.appInForeground == null) {
                Logger.info(
                    LoaderConstants.buildTag("OpenAppPreLoader"),
                    "front called bt cold boot",
                )
                false
            } else if (OpenAppPreLoader.recoupState == OpenAppPreLoader.RecoupState.NEED_RECOUP_FOR_REQ_FAILED) {
                OpenAppPreLoader.recoupState = OpenAppPreLoader.RecoupState.RECOUP_COMPLETE
                true
            } else {
                !VideoTabStatus.isVideoTabShowing
            }
            if (realTrigger) {
                Logger.info(
                    LoaderConstants.buildTag("OpenAppPreLoader"),
                    "startLoader onAppInForeground open app v1",
                )
                startLoader(false)
            }
        }
    }
}
