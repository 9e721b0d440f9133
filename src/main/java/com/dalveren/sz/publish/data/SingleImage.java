package com.dalveren.sz.publish.data;

import com.google.android.play.core.internal.y;

public class SingleImage {
    private String file_id = "";

    /**
     * Starts as an empty string, so a read before any set returns "" rather than null.
     */
    public final String getFile_id()
    {
        return file_id;
    }

    public final void setFile_id(String file_id) {
        y.h(file_id, "<set-?>");
        this.file_id = file_id;
    }
}
