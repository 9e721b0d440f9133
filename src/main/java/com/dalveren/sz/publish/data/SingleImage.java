/*
 * Holds one image's file id, starting as an empty string; the setter rejects null through Kotlin's
 * Intrinsics check.
 */
package com.dalveren.sz.publish.data;

import kotlin.jvm.internal.Intrinsics;

public class SingleImage {
    private String file_id = "";

    public final String getFile_id()
    {
        return file_id;
    }

    public final void setFile_id(String file_id) {
        Intrinsics.checkNotNullParameter(file_id, "<set-?>");
        this.file_id = file_id;
    }
}
