/*
 * Receives the outcome of inserting the retreat card after returning home. It logs the outcome
 * and, on success with the replay-log toggle on, sends a report with the card position and card
 * count. It then always ends the retreat cycle by resetting DailyDiscoverRetreatManager's state
 * and unregistering the trigger observer.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DailyDiscoveryCell;
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager;
import com.dalveren.app.biz.home.ui.home.native_home.service.DailyDiscoveryService;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ReplayLogReporter;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.logging.LoggingHolder;
import com.dalveren.logging.api.LoggingApi;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.event.EventObserver;

public final class RetreatCardCallback implements CardActionController.CardActionCallback {
    @Override
    public void onResult(Throwable error, boolean success) {
        try {
            HomepageLogUtil.INSTANCE.log("RETREAT NativeHomeView.updateDDCardAfterBackHome addDDCardRetreat success:" + success + " " + error);
            if (success) {
                // Read here because the finally block's resetState sets the stored location back
                // to -1.
                int retreatLocation = DailyDiscoveryCell.Companion.getRetreatLocation();
                String detail = "position=" + retreatLocation + " cards=" + DailyDiscoveryService.cards.length();
                ReplayLogReporter.LogLevel replayLevel = ReplayLogReporter.LogLevel.INFO;
                if (HomepageFeatureToggleManager.INSTANCE.isHomeReplayLogEnabled()) {
                    // Reporter errors are swallowed, so a reporting failure never reaches the
                    // caller of onResult.
                    try {
                        LoggingApi loggingApi = LoggingHolder.api;
                        LoggingHolder.reporter.mtBizReport("homepage", "retreat_card_insert_success", "[" + replayLevel + "] " + detail, null, null);
                    } catch (Throwable th) {
                    }
                }
            }
        } finally {
            // Always clear the retreat state and drop the trigger subscription
            DailyDiscoverRetreatManager.INSTANCE.resetState();
            // Same unregister-and-null sequence as cancelRetreat, so the next preloadRetreatApi
            // registers a fresh observer instead of skipping.
            EventObserver subscriber = DailyDiscoverRetreatManager.RetreatEvents.subscriber;
            if (subscriber != null) {
                SdkManager.get().unregister("RETREAT_TRIGGER_EVENT", subscriber);
            }
            DailyDiscoverRetreatManager.RetreatEvents.subscriber = null;
        }
    }
}
