// Stand-in for the live push engine's bitrate adaptation SDK, which no registry serves: the called members only.
package com.dalveren.bitrateadaptive.entity;

import java.io.Serializable;

/** One video quality level that the server offers the streamer (read from JSON by its field names). */
public class LiveStreamingVideoQualityLevelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int quality_level_id;
    private boolean is_recommended;

    public int getQuality_level_id() {
        return quality_level_id;
    }

    public boolean isIs_recommended() {
        return is_recommended;
    }
}
