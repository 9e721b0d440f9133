package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A post's video as it was picked: its original width and height and whether it shows square. */
public class VideoPostParams implements Serializable, Parcelable {

    public static final Creator<VideoPostParams> CREATOR = new Creator<VideoPostParams>() {
        @Override
        public VideoPostParams createFromParcel(Parcel in) {
            VideoPostParams params = new VideoPostParams();
            params.originW = in.readInt();
            params.originH = in.readInt();
            params.videoSquare = in.readByte() != 0;
            return params;
        }

        @Override
        public VideoPostParams[] newArray(int size) {
            return new VideoPostParams[size];
        }
    };

    public int originW;
    public int originH;
    public boolean videoSquare;

    public int getOriginW() {
        return originW;
    }

    public int getOriginH() {
        return originH;
    }

    public boolean isVideoSquare() {
        return videoSquare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(originW);
        dest.writeInt(originH);
        dest.writeByte((byte) (videoSquare ? 1 : 0));
    }
}
