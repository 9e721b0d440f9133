// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;

/** The player view that the short video pages make for a native player, as MmsPlayerView plays. */
public class RnMmsPlayerViewWrapper extends MmsPlayerView {

  public RnMmsPlayerViewWrapper(Context context) {
    super(context);
  }
}
