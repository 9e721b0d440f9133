/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the beauty panel's logic: its bridge, its view and the app's callback, told when the panel shows and hides. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediaeffect.beauty.BeautyPanelView;
import com.dalveren.sz.mediasdk.live.pub.callback.BeautyPanelCallback;

public class BeautyPanelLogic {
    public LiveLogicBridge bridge;
    public BeautyPanelView beautyPanel;
    public BeautyPanelCallback panelCallback;

    /** Hands the beauty panel view's showing and hiding to the app's callback. */
    public static class PanelListener implements BeautyPanelView.Listener {
        private final BeautyPanelLogic logic;

        public PanelListener(BeautyPanelLogic logic) {
            this.logic = logic;
        }

        @Override
        public void onShow() {
            if (logic.panelCallback != null) {
                logic.panelCallback.onShow();
            }
        }

        @Override
        public void onHide() {
            if (logic.panelCallback != null) {
                logic.panelCallback.onHide();
            }
        }
    }
}
