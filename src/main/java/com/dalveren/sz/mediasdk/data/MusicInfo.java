package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;

/**
 * A piece of music of the music library and its row's state: state 1 downloading, 4 downloaded,
 * 5 being cut, 6 used, -1 failed. duration is in seconds.
 */
public class MusicInfo implements Parcelable, Cloneable {
    public String musicId = "";
    public String title = "";
    public String authorId = "";
    public String musicUrl = "";
    public int rank;
    public int duration;
    public boolean isLocalMusic;
    public String musicPath = "";
    public int state;
    public boolean isPlaying;
    public boolean hasPlay;
    public boolean loading;
    /** The page the music is used on ("media_edit"). */
    public String fromSource = "";
    public TrimAudioParams trimAudioParams;

    public MusicInfo() {
    }

    protected MusicInfo(Parcel in) {
        musicId = in.readString();
        title = in.readString();
        authorId = in.readString();
        musicUrl = in.readString();
        rank = in.readInt();
        duration = in.readInt();
        isLocalMusic = in.readInt() == 1;
        musicPath = in.readString();
        state = in.readInt();
        isPlaying = in.readInt() == 1;
        hasPlay = in.readInt() == 1;
        loading = in.readInt() == 1;
        fromSource = in.readString();
        trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(title);
        dest.writeString(authorId);
        dest.writeString(musicUrl);
        dest.writeInt(rank);
        dest.writeInt(duration);
        dest.writeInt(isLocalMusic ? 1 : 0);
        dest.writeString(musicPath);
        dest.writeInt(state);
        dest.writeInt(isPlaying ? 1 : 0);
        dest.writeInt(hasPlay ? 1 : 0);
        dest.writeInt(loading ? 1 : 0);
        dest.writeString(fromSource);
        dest.writeParcelable(trimAudioParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
