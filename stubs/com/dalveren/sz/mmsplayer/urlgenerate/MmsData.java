// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
package com.dalveren.sz.mmsplayer.urlgenerate;

/** A video's media data, as the app's JSON gives it. */
public class MmsData {
}
