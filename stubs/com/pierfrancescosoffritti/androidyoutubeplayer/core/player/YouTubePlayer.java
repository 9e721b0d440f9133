// Stand-in for android-youtube-player (its player runs YouTube's web player, which can't be had
// here, and no registry serves the library): the called members only.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/** A YouTube player that a listener is handed once it is ready. */
public interface YouTubePlayer {
}
