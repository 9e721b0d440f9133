package com.dalveren.live.livestreaming.feature.smartpromotion;

import android.view.View;

/** The smart promotion popup of the host's page: its RN page (react tag and view) and whether it shows. */
public class SmartPromotionManager {
    public int reactTag;
    public boolean rnShown;
    public boolean isShowing;
    private View view;

    public View getView() {
        return view;
    }
}
