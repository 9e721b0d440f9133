// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
package com.dalveren.sz.mmsplayer;

import android.content.Context;

public final class MmsPlayerSdk {

  private static Context appContext;

  private MmsPlayerSdk() {
  }

  public static void init(Context context) {
    appContext = context.getApplicationContext();
  }
}
