// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
// It keeps its settings and its state, and tells its listener when it starts playing and when it
// pauses; it has no video to show, so it reports no frames or progress.
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewListener;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class MmsPlayerView extends FrameLayout {

  private PlayerViewListener listener;
  private String source;
  private MmsData mmsData;
  private boolean mute;
  private boolean repeat;
  private int sceneId;
  private int bizId;
  private int timeout;
  private int position;
  private boolean playing;

  public MmsPlayerView(Context context) {
    super(context);
  }

  public MmsPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MmsPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setToNativePlayCallback(PlayerViewListener listener) {
    this.listener = listener;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setMmsData(MmsData mmsData) {
    this.mmsData = mmsData;
  }

  public void setIsMute(boolean mute) {
    this.mute = mute;
  }

  public void setIsRepeat(boolean repeat) {
    this.repeat = repeat;
  }

  public void setSceneId(int sceneId) {
    this.sceneId = sceneId;
  }

  public void setBizId(int bizId) {
    this.bizId = bizId;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public void addBusinessAbTest(String test) {
  }

  public void onAfterUpdateTransaction() {
  }

  public void play() {
    if (!playing) {
      playing = true;
      if (listener != null) {
        listener.onPlaying();
      }
    }
  }

  public void pause() {
    if (playing) {
      playing = false;
      if (listener != null) {
        listener.onPause();
      }
    }
  }

  public void seekTo(int position) {
    this.position = position;
  }

  public long getCurrentPosition() {
    return position;
  }

  public long getDuration() {
    return 0;
  }

  public void destroy() {
    playing = false;
  }
}
