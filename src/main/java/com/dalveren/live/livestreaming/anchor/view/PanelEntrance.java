package com.dalveren.live.livestreaming.anchor.view;

/**
 * A host feature whose settings panel the bottom bar opens (coins, auction, polling). The coins
 * panel opens as it is; the auction and polling panels are sized from the screen's height and the
 * host page's panel height. Each feature answers the form it opens with.
 */
public interface PanelEntrance {

    default void showPanel() {
    }

    default void showPanel(int allHeight, int panelHeight) {
    }
}
