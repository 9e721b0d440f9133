/*
 * Runs on an IO thread when the app returns to the foreground with mix tab 2 on, and starts or
 * refreshes the cold-start feed request kept in ColdStartDataSource. It does nothing while the
 * video tab is showing or before a later foreground event has raised the counter. With no stored
 * result it sends a first request. With a stored result that has not been consumed, it may
 * refetch, swap in the new result, merge freshData into cachedData and notify listeners.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.luckyvideo.common.ui.utils.AppStateManager
import com.dalveren.sz.luckyvideo.common.utils.featuretoggle.FeatureToggle
import com.dalveren.sz.luckyvideo.common.videotab.VideoTabStatus
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.http.MixTabHttpClient
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.source.coldstart.ColdStartDataSource
import com.dalveren.sz.luckyvideo.mixtab2.protocol.common.MixTabLogger

internal object ColdStartHotPreloadTask : () -> Unit {
    override fun invoke() {
        // The counter starts at -1 and handleAppInForeground adds one per event, so the first
        // foreground leaves it at 0 and this task skips that event.
        val appForeground = LuckyVideoProvider.appInForegroundCnt > 0
        if (!appForeground || VideoTabStatus.isVideoTabShowing) {
            return
        }

        /* begin: 只在前台app已经启动的情况下才允许发起请求 */
        MixTabLogger.log("ColdStartDataSource", "startLoader hotStartPreload")

        // When the toggle is on, AppStateManager must also report foreground; otherwise the state
        // is logged and no request is made.
        if (FeatureToggle.isOn("ef25f489a32a7cecd415de8fafdb9705b0198698e42fdee47cce31fe82627631")
            && !AppStateManager.isAppInForeground()
        ) {
            MixTabLogger.log("ColdStartDataSource", "isAppInForeground: ${AppStateManager.appState}")
            return
        }
        if (ColdStartDataSource.fetchResult == null) {
            MixTabLogger.log("ColdStartDataSource", "fetchOnly")
            // No stored result yet: a state of 5 sends nothing; any other state builds a body with
            // false and stores the returned request result.
            if (ColdStartDataSource.state == 5) {
                return
            }
            val params: MutableMap<String, Any?> = LinkedHashMap()
            params["body"] = ColdStartDataSource.buildBody(false)
            ColdStartDataSource.fetchResult = MixTabHttpClient().request(params)
        } else if (ColdStartDataSource.fetchResult != null && !ColdStartDataSource.isConsumed) {
            // An unconsumed result is only replaced when canRefetch allows it; a result already
            // consumed is left as it is.
            if (ColdStartDataSource.canRefetch()) {
                // Drops every callback and message queued on the data source's handler before the
                // result is replaced.
                ColdStartDataSource.handler.removeCallbacksAndMessages(null)
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["body"] = ColdStartDataSource.buildBody(true)
                ColdStartDataSource.updateFetchResult(MixTabHttpClient().request(params))
                // The merge runs after updateFetchResult, and listeners are told only once
                // cachedData holds the merged data.
                ColdStartDataSource.cachedData =
                    ColdStartDataSource.mergeData(ColdStartDataSource.freshData, ColdStartDataSource.cachedData)
                ColdStartDataSource.notifyDataChanged()
            }
        }
    }
}
