/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a piece of music to download. */
package com.dalveren.sz.mediasdk.config;

public class SSZSameMusicConfig {
    public String musicId;
    public String musicUrl;
    public String musicName;
    public long musicDuration;
    public int musicType;
    public String musicCover;
    public int musicStart;
    public String authorName;

    public void setMusicId(String musicId) { this.musicId = musicId; }
    public void setMusicUrl(String musicUrl) { this.musicUrl = musicUrl; }
    public void setMusicName(String musicName) { this.musicName = musicName; }
    public void setMusicDuration(long musicDuration) { this.musicDuration = musicDuration; }
    public void setMusicType(int musicType) { this.musicType = musicType; }
    public void setMusicCover(String musicCover) { this.musicCover = musicCover; }
    public void setMusicStart(int musicStart) { this.musicStart = musicStart; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
}
