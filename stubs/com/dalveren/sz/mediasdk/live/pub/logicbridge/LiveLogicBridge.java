/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live pages' bridge to the effect engine, made for one live business: it holds the logic of each panel set up. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import android.content.Context;

import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.live.pub.config.SSZLiveBusinessConfig;

public class LiveLogicBridge extends SSZLogicBridge
        implements com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ILogicBridge {
    public final Context context;
    public final SSZLiveBusinessConfig config;
    public final SSZMediaStrategy strategy;
    public ComposePanelLogic composePanelLogic;
    public BeautyPanelLogic beautyPanelLogic;
    public MagicPanelLogic magicPanelLogic;
    public GreenScreenPanelHolder greenScreenHolder;
    public CameraHolder cameraHolder;

    public LiveLogicBridge(Context context, SSZLiveBusinessConfig config) {
        this.context = context;
        this.config = config;
        this.strategy = new SSZMediaStrategy(config.businessId);
    }

    @Override
    public void unselectMagic() {
        magicPanel.select(null);
    }
}
