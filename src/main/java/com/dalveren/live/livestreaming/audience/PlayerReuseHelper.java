package com.dalveren.live.livestreaming.audience;

import android.text.TextUtils;

/** Whether the room opened may play on the player that its entry page handed over. */
public final class PlayerReuseHelper {

    private PlayerReuseHelper() {
    }

    /**
     * Only a page that asked for it (shouldReusePlayer) and came from a known entry (a source) plays
     * on the handed-over player; any other page starts its own.
     */
    public static boolean canReusePlayer(String source, boolean shouldReusePlayer) {
        return shouldReusePlayer && !TextUtils.isEmpty(source);
    }
}
