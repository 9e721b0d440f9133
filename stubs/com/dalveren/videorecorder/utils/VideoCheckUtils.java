/*
 * Stand-in for the maker's video recorder library (README.md, "Stand-ins"): a video file is valid
 * when it exists and holds data.
 */
package com.dalveren.videorecorder.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class VideoCheckUtils {
    public static boolean isVideoValid(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).length() > 0;
    }
}
