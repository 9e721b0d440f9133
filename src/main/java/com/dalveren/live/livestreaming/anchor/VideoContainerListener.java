package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;

/** The host screen's video container switching its views: the host side keeps its layout. */
public final class VideoContainerListener implements LiveVideoContainer.SwitchViewListener {
}
