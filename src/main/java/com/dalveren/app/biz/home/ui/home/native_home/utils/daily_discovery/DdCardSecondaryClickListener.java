/*
 * Follows the same flow as DdCardClickListener, but reports feedback code 8 and passes
 * SecondaryFeedbackCallback to loadReplacement. Location and tabPosition come from the view's
 * tracking JSON, and requestData is saved before the click is tracked. The menu is then dismissed
 * and a replacement requested.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.ui.home.native_home.tracker.ClickTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeTrackers;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public final class DdCardSecondaryClickListener implements View.OnClickListener {
    public final ViewBase viewBase;
    public final RecyclerView recyclerView;
    public final JSONObject payload;

    public DdCardSecondaryClickListener(RecyclerView recyclerView, ViewBase viewBase, JSONObject payload) {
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
                // Malformed tracking JSON throws here and is rethrown through sneakyThrow, so
                // neither dismiss nor loadReplacement runs.
                JSONObject clickData = new JSONObject(str);
                JSONObject data = clickData.optJSONObject("data");
                location = data != null ? data.optInt("location", -1) : -1;
                JSONObject requestData = clickData.optJSONObject("requestData");
                // A missing tabPosition becomes 0, while the branch without tracking data uses -1,
                // so loadReplacement can receive either value for an unknown tab.
                mcTabPosition = clickData.optInt("tabPosition");
                cardActionController.saveRequestData(requestData);
                ClickTracker.trackClick(HomeTrackers.dailyDiscovery, null, clickData, 1, null);
                // Reported before dismiss, so the feedback has already gone out if loading the
                // replacement throws.
                cardActionController.reportFeedback(this.payload, 8);
            } else {
                mcTabPosition = -1;
                location = -1;
            }
            cardActionController.dismiss();
            cardActionController.loadReplacement(mcTabPosition, location, this.recyclerView, new SecondaryFeedbackCallback());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
