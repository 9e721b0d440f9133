package com.dalveren.live.livestreaming.audience.rnpage;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

/**
 * The live screen's product panel, a React page kept in the screen's React frame: prepared hidden
 * ahead of time, then shown and dismissed over the rooms.
 */
public class RnProductPanel {

    /** The kind under which the panel's waiting props are kept. */
    public static final int KIND = 1;
    /** The panel's React module. */
    public static final String PAGE_NAME = "LIVE_STREAMING_PRODUCT_PANEL";

    public RnPageView pageView;
    public boolean showing;

    /** Makes the panel's page, hidden, in the frame, unless it is there already. */
    public void prepare(FrameLayout frame, Activity activity) {
        if (frame == null || pageView != null) {
            return;
        }
        pageView = new RnPageView(activity, KIND, PAGE_NAME, new JsonObject());
        pageView.setVisibility(View.GONE);
        frame.addView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the panel in the frame, making it first when it was not prepared. */
    public void show(FrameLayout frame) {
        if (frame == null) {
            return;
        }
        if (pageView == null && frame.getContext() instanceof Activity) {
            prepare(frame, (Activity) frame.getContext());
        }
        if (pageView != null) {
            pageView.setVisibility(View.VISIBLE);
            showing = true;
        }
    }

    public void dismiss(FrameLayout frame) {
        if (pageView != null) {
            pageView.setVisibility(View.GONE);
        }
        showing = false;
    }

    public int getReactTag() {
        return pageView != null ? pageView.getReactTag() : 0;
    }
}
