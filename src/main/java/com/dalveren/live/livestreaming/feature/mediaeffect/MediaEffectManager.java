package com.dalveren.live.livestreaming.feature.mediaeffect;

/** The live pages' media effects (beauty, filters, stickers): one for the process. */
public final class MediaEffectManager {

    private static final MediaEffectManager INSTANCE = new MediaEffectManager();

    /** The media SDK's effect engine, once the host's camera page has created it; null before. */
    public Object effectEngine;

    private MediaEffectManager() {
    }

    public static MediaEffectManager getInstance() {
        return INSTANCE;
    }
}
