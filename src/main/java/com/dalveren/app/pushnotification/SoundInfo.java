package com.dalveren.app.pushnotification;

import android.net.Uri;

/** A sound that notifications can play: a ringtone's name and its file among the app's raw resources. */
public final class SoundInfo {
    public final String ringtoneName;
    public final String fileName;
    private final Uri uri;

    public SoundInfo(String ringtoneName, String fileName, Uri uri) {
        this.ringtoneName = ringtoneName;
        this.fileName = fileName;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
