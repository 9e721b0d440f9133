package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/** The camera settings of a media SDK job: the shortest video it takes, in milliseconds. */
public class SSZMediaCameraConfig implements Parcelable {

    private long minDuration;
    /** The take modes of the job, one bit each (4: templates). */
    private int cameraType;

    public SSZMediaCameraConfig() {
    }

    protected SSZMediaCameraConfig(Parcel in) {
        minDuration = in.readLong();
        cameraType = in.readInt();
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minDuration);
        dest.writeInt(cameraType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaCameraConfig> CREATOR = new Creator<SSZMediaCameraConfig>() {
        @Override
        public SSZMediaCameraConfig createFromParcel(Parcel in) {
            return new SSZMediaCameraConfig(in);
        }

        @Override
        public SSZMediaCameraConfig[] newArray(int size) {
            return new SSZMediaCameraConfig[size];
        }
    };
}
