package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;

/**
 * One picture or video of a post, as the preview shows it: its file, and for a post being edited
 * the edited file and the video's preview image; a video's trim.
 */
public class CreatePostPreviewEntity implements Parcelable {

    public String path;
    public String reeditPath;
    public String reeditPreviewPath;
    public TrimResult trimResult;

    /** A picture: its file, and the picture that a post being edited shows. */
    public CreatePostPreviewEntity(String path, String reeditPath) {
        this.path = path;
        this.reeditPath = reeditPath;
    }

    /** A video: its file, the cover that a post being edited shows, and its preview image. */
    public CreatePostPreviewEntity(String path, String reeditPath, String reeditPreviewPath) {
        this(path, reeditPath);
        this.reeditPreviewPath = reeditPreviewPath;
    }

    protected CreatePostPreviewEntity(Parcel in) {
        path = in.readString();
        reeditPath = in.readString();
        reeditPreviewPath = in.readString();
        trimResult = (TrimResult) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(reeditPath);
        dest.writeString(reeditPreviewPath);
        dest.writeSerializable(trimResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreatePostPreviewEntity> CREATOR = new Creator<CreatePostPreviewEntity>() {
        @Override
        public CreatePostPreviewEntity createFromParcel(Parcel in) {
            return new CreatePostPreviewEntity(in);
        }

        @Override
        public CreatePostPreviewEntity[] newArray(int size) {
            return new CreatePostPreviewEntity[size];
        }
    };
}
