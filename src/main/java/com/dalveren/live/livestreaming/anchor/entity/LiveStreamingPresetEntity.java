/*
 * Holds three preset values, whether bitrate and resolution may be adjusted and a quality number,
 * and is marked deprecated. All start as false or 0 until set. LiveStreamingAnchorConfigEntity
 * exposes it through getPreset and setPreset, where it can be null.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Deprecated
@Keep
public class LiveStreamingPresetEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean adjustBitrate;
    private boolean adjustResolution;
    private int quality;

    public int getQuality() {
        return quality;
    }

    public boolean isAdjustBitrate() {
        return adjustBitrate;
    }

    public boolean isAdjustResolution() {
        return adjustResolution;
    }

    public void setAdjustBitrate(boolean adjustBitrate) {
        this.adjustBitrate = adjustBitrate;
    }

    public void setAdjustResolution(boolean adjustResolution) {
        this.adjustResolution = adjustResolution;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
