package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/** The general settings of a media SDK job: how the host app integrates the SDK's pages, and the business that the job is for. */
public class SSZMediaGeneralConfig implements Parcelable {

    private int integrationType;
    private String businessId = "";
    private String rnSource = "";
    private long userID;
    private String shopID = "";
    private int accountType;
    private long sellerUserID;

    public SSZMediaGeneralConfig() {
    }

    protected SSZMediaGeneralConfig(Parcel in) {
        integrationType = in.readInt();
        businessId = in.readString();
        rnSource = in.readString();
        userID = in.readLong();
        shopID = in.readString();
        accountType = in.readInt();
        sellerUserID = in.readLong();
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

    /** The React Native page that opened the job. */
    public String getRNSource() {
        return rnSource;
    }

    public long getUserID() {
        return userID;
    }

    public String getShopID() {
        return shopID;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getSellerUserID() {
        return sellerUserID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(integrationType);
        dest.writeString(businessId);
        dest.writeString(rnSource);
        dest.writeLong(userID);
        dest.writeString(shopID);
        dest.writeInt(accountType);
        dest.writeLong(sellerUserID);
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
