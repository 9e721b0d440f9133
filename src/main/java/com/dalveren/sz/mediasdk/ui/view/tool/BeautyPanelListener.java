/*
 * Serves as the beauty panel listener while holding the tool panel passed in at construction, and
 * adds no handlers of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.beauty.BeautyPanel;

public class BeautyPanelListener implements BeautyPanel.Listener {

    public final SSZMediaToolPanel panel;

    public BeautyPanelListener(SSZMediaToolPanel panel) {
        this.panel = panel;
    }
}
