package com.dalveren.live.livestreaming.anchor.coin.settingpanel;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/**
 * What the host's coin setting panel shares with the live screen: the product shown now (null:
 * none) and the panel's listener, which the screen clears when it closes.
 */
public final class CoinPanelState {

    public static ProductInfoEntity currentProduct;
    public static Listener listener;

    private CoinPanelState() {
    }

    /** Listens to the coin setting panel. */
    public interface Listener {
    }
}
