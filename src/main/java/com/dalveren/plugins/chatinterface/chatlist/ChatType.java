/*
 * A kind of chat that the chat list shows, whose conversations the SDK's local store queries.
 * The chat list's page settings carry it between components as a Parcelable; it holds no fields,
 * so its parcel record is empty.
 */
package com.dalveren.plugins.chatinterface.chatlist;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatType implements Parcelable {
    public static final Creator<ChatType> CREATOR = new Creator<ChatType>() {
        @Override
        public ChatType createFromParcel(Parcel parcel) {
            return new ChatType();
        }

        @Override
        public ChatType[] newArray(int size) {
            return new ChatType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
