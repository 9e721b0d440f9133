/*
 * Builds periodic stream heartbeat tracking events from the playback or push state accumulated in
 * the live info. buildBody copies the per-second fps and lag lists before calling
 * clearFluencyStats, then fills the body from live info fields, loudness enhancer data and an
 * averaged down speed. Because buildBody clears fluency stats on the live info, each call changes
 * shared state and the order of calls matters. rebuildEvent copies a stored body, refreshes server
 * IP, video URL and room ID from the current live info, and passes it to buildEvent.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.liveplayersdk.utils.CodecUtils;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamHeartbeatEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Arrays;

public class SZTrackingStreamHeartbeatEventCreator extends AbstractSZTrackingEventCreator<StreamHeartbeatEvent> {

    /**
     * The sample threshold is half the heartbeat interval in integer division, so an interval of
     * 10 needs at least 5 samples. Each running sum is truncated to int and the average uses
     * integer division: samples 1.5 and 2.5 give sums 1 then 3, and 3 / 2 returns "1".
     */
    private String getDownSpeed(LiveInfoEntity liveInfoEntity) {
        // Average the collected samples once enough have accumulated, otherwise use the current down speed
        if(liveInfoEntity.mDownSpeeds.size() >= liveInfoEntity.mHeartbeatInterval / 2){
            int result = 0;
            for(int i = 0;i < liveInfoEntity.mDownSpeeds.size();i ++){
                result = (int) (liveInfoEntity.mDownSpeeds.get(i).doubleValue() + result);
            }
            return String.valueOf(result/liveInfoEntity.mDownSpeeds.size());
        }else {
            return liveInfoEntity.getDownSpeed();
        }
    }

    public SZTrackingStreamHeartbeatEventCreator() {
        super(EventID.StreamHeartbeatEvent.getValue());
    }

    @Override
    public StreamHeartbeatEvent buildBody(LiveInfoEntity liveInfoEntity) {
        // The builder receives these copies rather than the live lists, so the values taken here
        // survive the clearFluencyStats call on the next line.
        ArrayList liveFpsContainer = new ArrayList<>(liveInfoEntity.mFpsSecs);
        ArrayList liveLagContainer = new ArrayList<>(liveInfoEntity.mLagSecs);
        liveInfoEntity.clearFluencyStats();
        int downFlow = liveInfoEntity.getDownFlow();
        int heartbeatDuration = liveInfoEntity.getHeartbeatDuration();

        liveInfoEntity.mSettings.getBiz();
        liveInfoEntity.getDownFlowSum();
        Arrays.toString(liveFpsContainer.toArray());
        LiveInfoEntity.LoudnessEnhancerInfo loudnessEnhancerInfo = liveInfoEntity.getLoudnessEnhancerInfo();
        loudnessEnhancerInfo.toString();


        // For a host the codec type comes from the live info; for others it is derived from the
        // video URL through CodecUtils.
        StreamHeartbeatEvent body = new StreamHeartbeatEvent.Builder()
                .session_id(String.valueOf(liveInfoEntity.mSessionId))
                .video_url(liveInfoEntity.mVideoUrl)
                .room_id(String.valueOf(liveInfoEntity.mRoomId))
                .fps(liveInfoEntity.mLastFps)
                .video_rate(liveInfoEntity.mVideoBitRate)
                .audio_rate(liveInfoEntity.mAudioBitRate)
                .server_ip(liveInfoEntity.mServerIp)
                .down_speed(getDownSpeed(liveInfoEntity))
                .codec_type(liveInfoEntity.isHost ? liveInfoEntity.getCodec_type():CodecUtils.getCodecType(liveInfoEntity.mVideoUrl))
                .play_type(liveInfoEntity.getQuicType())
                .fps_secs(liveFpsContainer)
                .lag_secs(liveLagContainer)
                .down_flow(downFlow)
                .duration(heartbeatDuration)
                .cpu_temperature(liveInfoEntity.cpuTemperature)
                .cpu_usage(liveInfoEntity.cpuUsage)
                .app_memory_usage(liveInfoEntity.appMemoryUsage)
                .machine_memory_usage(liveInfoEntity.machineMemoryUsage)
                .report_state(liveInfoEntity.reportState)
                .loud_opt(loudnessEnhancerInfo.loudnessOpt)
                .target_loudness(loudnessEnhancerInfo.targetLoudness)
                .input_avg_rms(loudnessEnhancerInfo.inputAvgRMSList)
                .output_avg_rms(loudnessEnhancerInfo.outputAvgRMSList)
                .input_peak_trigger_count(loudnessEnhancerInfo.inputPeakTriggerCountList)
                .output_peak_trigger_count(loudnessEnhancerInfo.outputPeakTriggerCountList)
                .build();

        return body;
    }

    @Override
    public Message rebuildEvent(Header header, StreamHeartbeatEvent body, LiveInfoEntity liveInfoEntity) {
        // Only server IP, video URL and room ID are refreshed from the current live info; all
        // other fields keep the values captured when the body was built.
        StreamHeartbeatEvent.Builder builder = new StreamHeartbeatEvent.Builder(body);
        builder.server_ip = liveInfoEntity.mServerIp;
        builder.video_url = liveInfoEntity.mVideoUrl;
        builder.room_id = String.valueOf(liveInfoEntity.mRoomId);
        return buildEvent(header, builder.build());
    }
}
