/*
 * Handles the primary feedback click on a card. It reads location and tabPosition from the view's
 * tracking JSON, saves requestData, tracks the click and reports feedback code 7 with the payload.
 * It then dismisses the menu and asks CardActionController for a replacement using
 * PrimaryFeedbackCallback.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.ui.home.native_home.tracker.ClickTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeTrackers;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public final class DdCardClickListener implements View.OnClickListener {
    public final ViewBase viewBase;
    public final RecyclerView recyclerView;
    public final JSONObject payload;

    public DdCardClickListener(RecyclerView recyclerView, ViewBase viewBase, JSONObject payload) {
        this.viewBase = viewBase;
        this.recyclerView = recyclerView;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        try {
            String str = this.viewBase.getUbtClickData();
            CardActionController cardActionController = CardActionController.INSTANCE;
            int location;
            int mcTabPosition;
            if (str != null) {
                JSONObject clickData = new JSONObject(str);
                JSONObject data = clickData.optJSONObject("data");
                // location falls back to -1 when data or its location is missing, but tabPosition
                // falls back to 0; for example, {"data":{"location":3}} gives location 3 and tab
                // 0.
                location = data != null ? data.optInt("location", -1) : -1;
                JSONObject requestData = clickData.optJSONObject("requestData");
                mcTabPosition = clickData.optInt("tabPosition");
                cardActionController.saveRequestData(requestData);
                ClickTracker.trackClick(HomeTrackers.dailyDiscovery, null, clickData, 1, null);
                cardActionController.reportFeedback(this.payload, 7);
            } else {
                mcTabPosition = -1;
                location = -1;
            }
            cardActionController.dismiss();
            cardActionController.loadReplacement(mcTabPosition, location, this.recyclerView, new PrimaryFeedbackCallback());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
