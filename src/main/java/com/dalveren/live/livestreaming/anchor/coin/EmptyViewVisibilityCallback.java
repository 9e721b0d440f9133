/*
 * AnchorCoinView installs this do-nothing visibility callback by default, so its show and hide
 * calls work before setViewVisibilityCallback.
 */
package com.dalveren.live.livestreaming.anchor.coin;

public final class EmptyViewVisibilityCallback implements AnchorCoinView.ViewVisibilityCallback {
    @Override
    public final void onShown() {
    }

    @Override
    public final void onHidden() {
    }
}
