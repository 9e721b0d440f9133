/*
 * Holds one row of a poll's option list: the text entered, a hint shown when nothing is entered,
 * and an int type. It travels between components as a Parcelable. The three fields are written and
 * read in the same order: option, hintText, type. getValue picks the entered text when present and
 * otherwise falls back to the hint.
 */
package com.dalveren.live.livestreaming.anchor.polling.settings.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class AnchorPollingSettingOptionEntity extends BaseBean implements Parcelable {
    private String option = "";

    private String hintText = "";

    private int type;

    public AnchorPollingSettingOptionEntity(int type) {
        this.type = type;
    }

    /**
     * Fixes the type at 2 and keeps the option empty. The int constructor leaves both strings
     * empty.
     */
    public AnchorPollingSettingOptionEntity(String hintText) {
        this.hintText = hintText;
        this.type = 2;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reordering either side alone mixes up
     * the two strings or misreads the int.
     */
    public AnchorPollingSettingOptionEntity(Parcel in) {
        this.option = in.readString();
        this.hintText = in.readString();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.option);
        dest.writeString(this.hintText);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorPollingSettingOptionEntity> CREATOR = new Creator<AnchorPollingSettingOptionEntity>() {
        @Override
        public AnchorPollingSettingOptionEntity createFromParcel(Parcel source) {
            return new AnchorPollingSettingOptionEntity(source);
        }

        @Override
        public AnchorPollingSettingOptionEntity[] newArray(int size) {
            return new AnchorPollingSettingOptionEntity[size];
        }
    };

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Entered text wins over the hint. For example, option "" with hint "Yes" gives "Yes", and
     * option "No" gives "No". TextUtils.isEmpty also counts null as empty.
     */
    public String getValue() {
        return TextUtils.isEmpty(option) ? hintText : option;
    }
}
