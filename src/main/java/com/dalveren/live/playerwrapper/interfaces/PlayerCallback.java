/*
 * Supplies a player with the view to render into for its player type, and receives the player when
 * it is detached.
 */
package com.dalveren.live.playerwrapper.interfaces;

import android.view.View;

import com.dalveren.sz.player.api.PlayerType;

import org.jetbrains.annotations.NotNull;

// Used to configure player render
public interface PlayerCallback {
  View getPlayerRenderTargetView(@NotNull PlayerType playerType);

  void onPlayerDetached(@NotNull VideoPlayer player);
}
