/*
 * Carries a user id, a process id and two app strings across process boundaries as an Android
 * Parcelable, and also offers static helpers that pass memory and configuration values on to
 * Logger2. The Parcel constructor and writeToParcel must handle the same four values in the same
 * order, int, int, string, string. The CREATOR rebuilds instances through that constructor.
 */
package com.dalveren.shpssdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.shpssdk.util.Logger2;

public class DeviceInfoParcel implements Parcelable {
    public int userId;
    public int processId;
    public String appName;
    public String appVersion;
    public byte[] encryptedPayload;
    public byte[] sessionKey;
    public Object cachedData;

    /**
     * Reads the values in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field.
     */
    public DeviceInfoParcel(Parcel parcel) {
        userId = parcel.readInt();
        processId = parcel.readInt();
        appName = parcel.readString();
        appVersion = parcel.readString();
    }

    public DeviceInfoParcel() {
    }

    public static final int DEFAULT_FLAGS = 8;

    public static void applyDefaults() {
        Logger2.setConfig(128, Logger2.NativeConfig.MODE_DEFAULT);
    }

    public static void applyLimit(long memory) {
        Logger2.setLimits(memory, 256, 512, 1024);
    }

    public static long getDeviceMemory() {
        return Logger2.getTotalMemory();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The raw Creator's Object-returning methods delegate to typed helpers, so unparceling yields
     * DeviceInfoParcel objects and arrays.
     */
    public static final Parcelable.Creator<DeviceInfoParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createFromParcelInternal(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayInternal(size);
        }

        public DeviceInfoParcel createFromParcelInternal(Parcel source) {
            return new DeviceInfoParcel(source);
        }

        public DeviceInfoParcel[] newArrayInternal(int size) {
            return new DeviceInfoParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Only these four values are written, so a copy rebuilt through CREATOR has
        // encryptedPayload, sessionKey and cachedData left null.
        dest.writeInt(userId);
        dest.writeInt(processId);
        dest.writeString(appName);
        dest.writeString(appVersion);
    }
}
