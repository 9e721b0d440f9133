package com.dalveren.live.livestreaming.anchor.coin;

import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinsSettingParam;

/** Rules of the host's coin rewards. */
public final class AnchorCoinUtils {
    private AnchorCoinUtils() {
    }

    /** Coins are on when the host's setting gives out coins in at least one claim. */
    public static boolean isCoinEnabled(AnchorCoinsSettingParam setting) {
        return setting != null && setting.getClaims() > 0 && setting.getCoins_per_claim() > 0d
                && setting.getBudget() >= setting.getCoins_per_claim();
    }
}
