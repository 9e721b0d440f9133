/*
 * Handles a card click like the other feedback listeners, but a malformed tracking JSON is only
 * logged. The menu is still dismissed and a replacement loaded with FallbackFeedbackCallback. It
 * calls updateRequestData rather than saveRequestData and reports no feedback code.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ClickTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeTrackers;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public final class DdCardFallbackClickListener implements View.OnClickListener {
    public final ViewBase viewBase;
    public final RecyclerView recyclerView;

    public DdCardFallbackClickListener(ViewBase viewBase, RecyclerView recyclerView) {
        this.viewBase = viewBase;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view) {
        String str = this.viewBase.getUbtClickData();
        CardActionController cardActionController = CardActionController.INSTANCE;
        int mcTabPosition = -1;
        int location = -1;
        if (str != null) {
            try {
                JSONObject clickData = new JSONObject(str);
                JSONObject data = clickData.optJSONObject("data");
                int parsedLocation = data != null ? data.optInt("location", -1) : -1;
                mcTabPosition = clickData.optInt("tabPosition");
                cardActionController.updateRequestData(clickData.optJSONObject("requestData"));
                ClickTracker.trackClick(HomeTrackers.dailyDiscovery, null, clickData, 1, null);
                // location is assigned only after every step above succeeds, so any failure leaves
                // it at -1, and the catch resets tabPosition to -1.
                location = parsedLocation;
            } catch (Exception e) {
                // Any exception in the block lands here, including ones thrown by the tracking or
                // request-data calls, and is logged as invalid JSON with the raw string.
                AppLogger.logError("DDCell: Invalid JSON in ubtClickData: ".concat(str));
                mcTabPosition = -1;
            }
        }
        cardActionController.dismiss();
        cardActionController.loadReplacement(mcTabPosition, location, this.recyclerView, new FallbackFeedbackCallback());
    }
}
