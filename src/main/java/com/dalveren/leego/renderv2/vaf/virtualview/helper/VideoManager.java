package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's video sound: whether its videos play muted, told to each video's listener. */
public class VideoManager {

  /** Told when the page's videos are muted or unmuted. */
  public interface OnMuteChangeListener {
    void onMuteChange(boolean muted);
  }

  private final List<OnMuteChangeListener> listeners = new CopyOnWriteArrayList<>();
  private Boolean globalMute;

  /** Null until a video of the page is muted or unmuted. */
  public Boolean isGlobalMute() {
    return globalMute;
  }

  public void addOnMuteChangeListener(OnMuteChangeListener listener) {
    listeners.add(listener);
  }

  public void dispatchVideoMute(boolean muted) {
    globalMute = muted;
    for (OnMuteChangeListener listener : listeners) {
      listener.onMuteChange(muted);
    }
  }
}
