/*
 * Caches a poll draft for one session: theme, chosen timer index and timer value, the option
 * entries, and a running counter. It is Parcelable, with all six fields written and read in one
 * fixed order. clear() resets the draft but keeps session_id, so the cache stays tied to the same
 * session. Reading the counter through getNum also advances it.
 */
package com.dalveren.live.livestreaming.anchor.polling.settings.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AnchorPollingSettinsCacheEntity implements Parcelable {


    /**
     * Starts at 1, and clear() sets it back to 1. Only getNum increments it.
     */
    private int num = 1;

    private long session_id;

    private String theme = "";

    private int timerIndex = 0;

    private int timer;

    private List<AnchorPollingSettingOptionEntity> options;

    public AnchorPollingSettinsCacheEntity() {
    }

    public AnchorPollingSettinsCacheEntity(long session_id) {
        this.session_id = session_id;
    }

    /**
     * Field order must match writeToParcel. The option entries are rebuilt through that class's
     * own CREATOR.
     */
    public AnchorPollingSettinsCacheEntity(Parcel in) {
        num = in.readInt();
        session_id = in.readLong();
        theme = in.readString();
        timerIndex = in.readInt();
        timer = in.readInt();
        options = in.createTypedArrayList(AnchorPollingSettingOptionEntity.CREATOR);
    }

    /**
     * Every field except session_id returns to its initial value. The options list becomes null
     * rather than empty, so getOptions callers must handle null.
     */
    public void clear() {
        num = 1;
        theme = "";
        timerIndex = 0;
        timer = 0;
        options = null;
    }

    public int getTimerIndex() {
        return timerIndex;
    }

    public void setTimerIndex(int timerIndex) {
        this.timerIndex = timerIndex;
    }

    /**
     * Post-increment returns the current value and then advances it: the first call gives 1 and
     * leaves 2, the next gives 2. Any extra call, such as for logging, skips a number.
     */
    public int getNum() {
        return num++;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getSession_id() {
        return session_id;
    }

    public void setSession_id(long session_id) {
        this.session_id = session_id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public List<AnchorPollingSettingOptionEntity> getOptions() {
        return options;
    }

    public void setOptions(List<AnchorPollingSettingOptionEntity> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeLong(this.session_id);
        dest.writeString(this.theme);
        dest.writeInt(this.timerIndex);
        dest.writeInt(this.timer);
        dest.writeTypedList(this.options);
    }

    public static final Creator<AnchorPollingSettinsCacheEntity> CREATOR = new Creator<AnchorPollingSettinsCacheEntity>() {
        @Override
        public AnchorPollingSettinsCacheEntity createFromParcel(Parcel source) {
            return new AnchorPollingSettinsCacheEntity(source);
        }

        @Override
        public AnchorPollingSettinsCacheEntity[] newArray(int size) {
            return new AnchorPollingSettinsCacheEntity[size];
        }
    };
}
