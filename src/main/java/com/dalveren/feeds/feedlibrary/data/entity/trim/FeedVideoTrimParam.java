package com.dalveren.feeds.feedlibrary.data.entity.trim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

/**
 * What the video trim screen is opened with: the video, its length in ms, whether it plays muted,
 * the screen's look (uiStackMode 1: a step of posting, with a back arrow and a next button; 0: an
 * edit, with a close and a done icon), its title, and whether the result hands back where the
 * trim was left.
 */
public class FeedVideoTrimParam implements Parcelable {
    public String videoPath;
    public long rawDuration;
    public boolean muteVideo;
    public int uiStackMode;
    public String title;
    public boolean needPassThroughParam;

    public FeedVideoTrimParam() {
    }

    protected FeedVideoTrimParam(Parcel in) {
        videoPath = in.readString();
        rawDuration = in.readLong();
        muteVideo = in.readInt() != 0;
        uiStackMode = in.readInt();
        title = in.readString();
        needPassThroughParam = in.readInt() != 0;
    }

    public TrimVideoParams toTrimVideoParams() {
        return new TrimVideoParams(videoPath, rawDuration, title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeLong(rawDuration);
        dest.writeInt(muteVideo ? 1 : 0);
        dest.writeInt(uiStackMode);
        dest.writeString(title);
        dest.writeInt(needPassThroughParam ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedVideoTrimParam> CREATOR = new Creator<FeedVideoTrimParam>() {
        @Override
        public FeedVideoTrimParam createFromParcel(Parcel in) {
            return new FeedVideoTrimParam(in);
        }

        @Override
        public FeedVideoTrimParam[] newArray(int size) {
            return new FeedVideoTrimParam[size];
        }
    };
}
