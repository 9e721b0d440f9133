/*
 * AnchorCoinView installs this do-nothing click listener by default until setClickListener
 * replaces it.
 */
package com.dalveren.live.livestreaming.anchor.coin;

public final class EmptyClickListener implements AnchorCoinView.ClickListener {
    @Override
    public final void onAction() {
    }

    @Override
    public final void onClose() {
    }
}
