// Stand-in for the app's live-stream player component, which is not in this build and whose live
// video service can't be had: it shows no video and only keeps whether it plays.
package com.dalveren.leego.comp.live.wrapper.abs;

import android.content.Context;
import android.widget.FrameLayout;

public class EmptyVideoView extends FrameLayout {

  private boolean playing;

  public EmptyVideoView(Context context) {
    super(context);
  }

  public void play() {
    playing = true;
  }

  public void pause() {
    playing = false;
  }

  public void destroy() {
    playing = false;
  }
}
