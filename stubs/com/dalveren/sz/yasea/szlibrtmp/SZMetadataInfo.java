/* Stand-in for the native push library's stream metadata, which can't be had (README.md, "Stand-ins"): the codecs, rates and user info that the stream's onMetaData tells. */
package com.dalveren.sz.yasea.szlibrtmp;

public class SZMetadataInfo {

    private int videoCodec;
    private int videoBitrate;
    private int frameRate;
    private int audioCodec;
    private int audioChannel;
    private int audioBitrate;
    private int audioSampleRate;
    private int audioSampleSize;
    private String userInfo;

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioSampleSize(int audioSampleSize) {
        this.audioSampleSize = audioSampleSize;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "video codec " + videoCodec + " " + videoBitrate + "bps " + frameRate + "fps, audio codec "
                + audioCodec + " " + audioChannel + "ch " + audioBitrate + "bps " + audioSampleRate + "Hz "
                + audioSampleSize + "bit, user " + userInfo;
    }
}
