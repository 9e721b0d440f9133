// Stand-in for the live push engine's bitrate adaptation SDK, which no registry serves: the called members only.
package com.dalveren.bitrateadaptive;

import com.dalveren.bitrateadaptive.entity.LiveStreamingSpeedTestConfigEntity;
import com.dalveren.bitrateadaptive.entity.LiveStreamingVideoQualityLevelEntity;

import java.util.List;

/** The server's settings that the bitrate adaptation reads: the quality levels and the speed test. */
public interface BitrateConfigProvider {

    List<LiveStreamingVideoQualityLevelEntity> getPush_quality_level_list();

    LiveStreamingSpeedTestConfigEntity getSpeed_test();
}
