// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the trim view shows and what the user chose in it: the video and its length, the top bar's
 * icon, button text and title, and the chosen range in ms with the seek bar's positions (0 to 1).
 */
public class TrimVideoParams implements Parcelable {
    private String videoPath;
    private long duration;
    private int leftResId;
    private String buttonContent;
    private String title;
    private long chooseLeftTime;
    private long chooseRightTime;
    private float normalizedMinValue;
    private float normalizedMaxValue = 1f;
    private float normalizedLineValue;
    private int scrollX;
    private int scrollPosition;
    private int offset;
    private long leftRange;
    private long rightRange;

    protected TrimVideoParams(Parcel in) {
        videoPath = in.readString();
        duration = in.readLong();
        leftResId = in.readInt();
        buttonContent = in.readString();
        title = in.readString();
        chooseLeftTime = in.readLong();
        chooseRightTime = in.readLong();
        normalizedMinValue = in.readFloat();
        normalizedMaxValue = in.readFloat();
        normalizedLineValue = in.readFloat();
        scrollX = in.readInt();
        scrollPosition = in.readInt();
        offset = in.readInt();
    }

    public TrimVideoParams(String videoPath, long duration, String title) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.title = title;
        this.chooseRightTime = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public String getTitle() {
        return title;
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    /** Chooses the range between the seek bar's positions (0 to 1 of the video). */
    public void choose(float normalizedMin, float normalizedMax) {
        normalizedMinValue = normalizedMin;
        normalizedMaxValue = normalizedMax;
        normalizedLineValue = normalizedMin;
        chooseLeftTime = Math.round(duration * (double) normalizedMin);
        chooseRightTime = Math.round(duration * (double) normalizedMax);
    }

    public float getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public float getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public float getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeLong(duration);
        dest.writeInt(leftResId);
        dest.writeString(buttonContent);
        dest.writeString(title);
        dest.writeLong(chooseLeftTime);
        dest.writeLong(chooseRightTime);
        dest.writeFloat(normalizedMinValue);
        dest.writeFloat(normalizedMaxValue);
        dest.writeFloat(normalizedLineValue);
        dest.writeInt(scrollX);
        dest.writeInt(scrollPosition);
        dest.writeInt(offset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimVideoParams> CREATOR = new Creator<TrimVideoParams>() {
        @Override
        public TrimVideoParams createFromParcel(Parcel in) {
            return new TrimVideoParams(in);
        }

        @Override
        public TrimVideoParams[] newArray(int size) {
            return new TrimVideoParams[size];
        }
    };

    /** The start of the range the trimmer shows, in ms. */
    public void setLeftRange(long leftRange) {
        this.leftRange = leftRange;
    }

    /** The end of the range the trimmer shows, in ms. */
    public void setRightRange(long rightRange) {
        this.rightRange = rightRange;
    }

    public void setNormalizedLineValue(double value) {
        normalizedLineValue = (float) value;
    }

    public void setNormalizedMinValue(double value) {
        normalizedMinValue = (float) value;
    }

    public void setNormalizedMaxValue(double value) {
        normalizedMaxValue = (float) value;
    }

    public void setScrollX(float scrollX) {
        this.scrollX = Math.round(scrollX);
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
