// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim.data;

/**
 * What the trim view shows and what the user chose in it: the video and its length, the top bar's
 * icon, button text and title, and the chosen range in ms with the seek bar's positions (0 to 1).
 */
public class TrimVideoParams {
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
}
