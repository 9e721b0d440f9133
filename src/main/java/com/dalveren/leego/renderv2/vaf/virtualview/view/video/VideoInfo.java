/*
 * Immutable snapshot of one video's settings and playback state, carried with each status
 * callback.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

public class VideoInfo {
    public final String url;
    public final boolean mute;
    public final boolean loop;
    public final String operation;
    public final long position;
    public final long duration;
    public final String videoId;

    public VideoInfo(String url, boolean mute, boolean loop, String operation, long position, long duration, String id) {
        this.url = url;
        this.mute = mute;
        this.loop = loop;
        this.operation = operation;
        this.position = position;
        this.duration = duration;
        videoId = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // videoId is left out of this text, so two infos that differ only by id print the same.
        sb.append("VideoInfo{url='").append(url).append('\'').append(", mute=").append(mute).append(", loop=").append(loop).append(", operation='").append(operation).append('\'').append(", position=").append(position).append(", duration=").append(duration).append('}');
        return sb.toString();
    }
}
