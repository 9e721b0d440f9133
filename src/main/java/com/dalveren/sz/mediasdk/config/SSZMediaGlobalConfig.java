package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/** The settings of one media SDK job, handed from page to page: the job that they belong to. */
public class SSZMediaGlobalConfig implements Parcelable {

    private String jobId;

    public SSZMediaGlobalConfig() {
    }

    protected SSZMediaGlobalConfig(Parcel in) {
        jobId = in.readString();
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobId);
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
