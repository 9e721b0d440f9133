package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/** The general settings of a media SDK job: how the host app integrates the SDK's pages, and the business that the job is for. */
public class SSZMediaGeneralConfig implements Parcelable {

    private int integrationType;
    private String businessId = "";

    public SSZMediaGeneralConfig() {
    }

    protected SSZMediaGeneralConfig(Parcel in) {
        integrationType = in.readInt();
        businessId = in.readString();
    }

    public int getIntegrationType() {
        return integrationType;
    }

    public void setIntegrationType(int integrationType) {
        this.integrationType = integrationType;
    }

    public String getBusinessId() {
        return businessId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(integrationType);
        dest.writeString(businessId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaGeneralConfig> CREATOR = new Creator<SSZMediaGeneralConfig>() {
        @Override
        public SSZMediaGeneralConfig createFromParcel(Parcel in) {
            return new SSZMediaGeneralConfig(in);
        }

        @Override
        public SSZMediaGeneralConfig[] newArray(int size) {
            return new SSZMediaGeneralConfig[size];
        }
    };
}
