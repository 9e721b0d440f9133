package com.dalveren.live.livestreaming.feature.product.clip.entity;

/** Where a clip's player goes: the clip and the offset into it, in milliseconds. */
public final class ClipSeekInfo {

    public final long clipId;
    public final int offset;

    public ClipSeekInfo(long clipId, int offset) {
        this.clipId = clipId;
        this.offset = offset;
    }
}
