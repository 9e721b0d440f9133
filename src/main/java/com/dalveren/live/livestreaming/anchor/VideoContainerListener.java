package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;

/**
 * Declares no members, so all behaviour comes from SwitchViewListener itself.
 */
public final class VideoContainerListener implements LiveVideoContainer.SwitchViewListener {
}
