// Stand-in for the maker's media player SDK (MMS player), which no registry serves: it plays nothing.
package com.dalveren.sz.mmsplayer.player.playerview;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/** What a player view tells of its playback. */
public interface PlayerViewListener {

  void onEnd();

  void onError(int errorCode, String errorMessage);

  void onPlayingWithParam(String videoUrl, long time);

  void onFirstFrameReady();

  void onBuffering();

  void onBufferEnd();

  void onPause();

  void onPlaying();

  void onProgress(int currentPosition, int duration);

  void onTaskKeyUpdate(String taskKey);

  void onVideoUrlChanged(UrlResult urlResult);
}
