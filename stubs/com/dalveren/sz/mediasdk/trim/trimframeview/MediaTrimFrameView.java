// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.widget.VideoView;

/** The trim's frames under the video; it pauses, resumes and releases the video's playback. */
public class MediaTrimFrameView {
    private final VideoView player;

    public MediaTrimFrameView(VideoView player) {
        this.player = player;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.start();
    }

    public void release() {
        player.stopPlayback();
    }
}
