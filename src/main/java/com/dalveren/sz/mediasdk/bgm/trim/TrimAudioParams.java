package com.dalveren.sz.mediasdk.bgm.trim;

import android.os.Parcel;
import android.os.Parcelable;

/** The part of a piece of music that the user chose, its start in milliseconds. */
public class TrimAudioParams implements Parcelable {
    private final long selectionStart;
    private long musicPlayTimeOffsetVideo;

    public TrimAudioParams(long selectionStart) {
        this.selectionStart = selectionStart;
    }

    public long getSelectionStart() {
        return selectionStart;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(selectionStart);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimAudioParams> CREATOR = new Creator<TrimAudioParams>() {
        @Override
        public TrimAudioParams createFromParcel(Parcel in) {
            return new TrimAudioParams(in.readLong());
        }

        @Override
        public TrimAudioParams[] newArray(int size) {
            return new TrimAudioParams[size];
        }
    };

    /** Where in the video the music starts, in ms. */
    public void setMusicPlayTimeOffsetVideo(long offset) {
        musicPlayTimeOffsetVideo = offset;
    }
}
