package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The album settings of a media SDK job: the media type shown (1 photos, 2 videos, 3 both), how
 * many items may be picked in all and of each type (0: no limit of that type), a video's duration
 * range in ms and its largest size in MB (0: none), the folder the album opens on, whether a
 * low-resolution video gets a tip, and the page a single pick goes to (1 fitting-room crop, 2 AI look).
 */
public class SSZMediaAlbumConfig implements Parcelable {

    private int mediaType = 3;
    private int maxCount = 1;
    private int maxVideoCount;
    private int maxImageCount;
    private long minDuration;
    private long maxDuration = 60000L;
    private int videoMaxSize;
    private String albumFolderName = "";
    private boolean showLowResolutionTip;
    private int selectMediaVCProcessingPageType;

    public SSZMediaAlbumConfig() {
    }

    protected SSZMediaAlbumConfig(Parcel in) {
        mediaType = in.readInt();
        maxCount = in.readInt();
        maxVideoCount = in.readInt();
        maxImageCount = in.readInt();
        minDuration = in.readLong();
        maxDuration = in.readLong();
        videoMaxSize = in.readInt();
        albumFolderName = in.readString();
        showLowResolutionTip = in.readInt() != 0;
        selectMediaVCProcessingPageType = in.readInt();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxVideoCount() {
        return maxVideoCount;
    }

    public void setMaxVideoCount(int maxVideoCount) {
        this.maxVideoCount = maxVideoCount;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public boolean isShowLowResolutionTip() {
        return showLowResolutionTip;
    }

    public int getSelectMediaVCProcessingPageType() {
        return selectMediaVCProcessingPageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeInt(maxCount);
        dest.writeInt(maxVideoCount);
        dest.writeInt(maxImageCount);
        dest.writeLong(minDuration);
        dest.writeLong(maxDuration);
        dest.writeInt(videoMaxSize);
        dest.writeString(albumFolderName);
        dest.writeInt(showLowResolutionTip ? 1 : 0);
        dest.writeInt(selectMediaVCProcessingPageType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaAlbumConfig> CREATOR = new Creator<SSZMediaAlbumConfig>() {
        @Override
        public SSZMediaAlbumConfig createFromParcel(Parcel in) {
            return new SSZMediaAlbumConfig(in);
        }

        @Override
        public SSZMediaAlbumConfig[] newArray(int size) {
            return new SSZMediaAlbumConfig[size];
        }
    };
}
