package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/** The settings of one media SDK job, handed from page to page: the job that they belong to and its general and camera settings. */
public class SSZMediaGlobalConfig implements Parcelable {

    private String jobId;
    private SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    private SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
    private SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();

    public SSZMediaGlobalConfig() {
    }

    protected SSZMediaGlobalConfig(Parcel in) {
        jobId = in.readString();
        generalConfig = in.readParcelable(SSZMediaGeneralConfig.class.getClassLoader());
        cameraConfig = in.readParcelable(SSZMediaCameraConfig.class.getClassLoader());
        albumConfig = in.readParcelable(SSZMediaAlbumConfig.class.getClassLoader());
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    /** The album's settings: what may be picked, how many and how long. */
    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobId);
        dest.writeParcelable(generalConfig, flags);
        dest.writeParcelable(cameraConfig, flags);
        dest.writeParcelable(albumConfig, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaGlobalConfig> CREATOR = new Creator<SSZMediaGlobalConfig>() {
        @Override
        public SSZMediaGlobalConfig createFromParcel(Parcel in) {
            return new SSZMediaGlobalConfig(in);
        }

        @Override
        public SSZMediaGlobalConfig[] newArray(int size) {
            return new SSZMediaGlobalConfig[size];
        }
    };
}
