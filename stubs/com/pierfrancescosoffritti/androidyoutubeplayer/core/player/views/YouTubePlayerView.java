// Stand-in for android-youtube-player (its player runs YouTube's web player, which can't be had
// here, and no registry serves the library): the called members only.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a YouTube player. YouTube's web player can't be had here, so the player never gets
 * ready: its listeners are kept and told nothing, and release lets them go.
 */
public class YouTubePlayerView extends FrameLayout {

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    public void release() {
        listeners.clear();
    }
}
