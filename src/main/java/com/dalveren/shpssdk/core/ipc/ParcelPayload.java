/*
 * Unpacks a reply parcel into an int, a byte array and an int, read in exactly that order.
 */
package com.dalveren.shpssdk.core.ipc;

import android.os.Parcel;

public class ParcelPayload {
    public int status;
    public byte[] data;
    public int extra;

    public ParcelPayload(Parcel parcel) {
        status = parcel.readInt();
        data = parcel.createByteArray();
        extra = parcel.readInt();
    }
}
