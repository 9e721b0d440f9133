package com.dalveren.live.livestreaming.player;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.player.api.PlayerType;

/**
 * Holds the view that a player of a type renders into, made once by createView; a replay screen
 * keeps its holder so that the rooms it pages through reuse the view.
 */
public abstract class VideoViewHolder<V extends View> {

    public final PlayerType playerType;
    public final boolean isReplay;
    /** Set when the holder may not render through the MMC surface. */
    public boolean disableMmc;
    public V view;

    public VideoViewHolder(Context context, PlayerType type, boolean isReplay) {
        this.playerType = type;
        this.isReplay = isReplay;
    }

    public abstract V createView(Context context);

    public abstract PlayerType getPlayerType();
}
