// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
package com.dalveren.sz.mmsplayer.urlgenerate;

/** The URL that the player chose for a video. */
public class UrlResult {
}
