/*
 * Handles a click on a card view. It records the click when tracking data exists, dismisses the
 * card action UI, and opens the view's action with its extra click action parsed as JSON.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.view.View;

import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ClickTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeTrackers;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public final class OpenAppClickListener implements View.OnClickListener {
    public final ViewBase viewBase;

    public OpenAppClickListener(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    @Override
    public final void onClick(View view) {
        try {
            String ubtClickData = this.viewBase.getUbtClickData();
            // Missing tracking data skips only the tracking call; the dismiss and the open still
            // run.
            if (ubtClickData != null) {
                ClickTracker.trackClick(HomeTrackers.dailyDiscovery, ubtClickData, null, 2, null);
            }
            CardActionController.INSTANCE.dismiss();
            String action = this.viewBase.getAction();
            String mcClickAction = this.viewBase.getMCClickAction();
            // A null or empty extra action becomes an empty JSONObject. A malformed one throws
            // JSONException, which sneakyThrow rethrows after dismiss has already run.
            ComponentConfigure.openAppByUrlOrJsonObject(action, (mcClickAction == null || mcClickAction.length() == 0) ? new JSONObject() : new JSONObject(mcClickAction));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
