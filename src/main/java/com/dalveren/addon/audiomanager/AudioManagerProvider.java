package com.dalveren.addon.audiomanager;

import android.content.Context;

/** Downloads short audio files and plays them, on the phone's speaker or earpiece. */
public interface AudioManagerProvider {

    void download(String url, DownloadListener listener);

    void play(Context context, String url, int loops, PlaybackListener listener);

    void setOutputToSpeaker(Context context, boolean enabled);

    void stop();
}
