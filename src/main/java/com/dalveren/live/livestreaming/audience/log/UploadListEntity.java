/*
 * Serializable holder for a list of strings, kept by @Keep so code shrinking leaves it in place.
 */
package com.dalveren.live.livestreaming.audience.log;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class UploadListEntity implements Serializable {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        // Never returns null. When the list is unset, a fresh empty list is returned, and
        // additions to it are not stored.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
