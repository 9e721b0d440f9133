/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live green screen: its config, the panel it adds to its container, and the camera's place on screen. */
package com.dalveren.sz.mediasdk.live.greenscreen;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.greenscreen.presenter.GreenScreenPresenter;
import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ILogicBridge;

public class SSZGreenScreenController {

    /** The business and scene the green screen serves, and its engine bridge. */
    public static class Config {
        public String businessId;
        public String sceneId;
        public ILogicBridge logicBridge;
    }

    public final String tag = "SSZGreenScreenController";
    public ViewGroup container;
    public Config config;
    public final GreenScreenPresenter presenter = new GreenScreenPresenter();
    public final RectF cameraRect = new RectF();
    public boolean enabled = true;
    public Object greenScreenConfig;
    public SSZGreenScreenPanel panel;

    public Context getContext() {
        return container.getContext();
    }

    /** Whether the green screen's own magic effect is on: no effect is rendered here. */
    public boolean isUsingGreenScreenMagic() {
        return false;
    }
}
