package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/*
 * Own code of the app that the build outlined into androidx.profileinstaller
 * (the library holds no such class): the music list's step after the current row's music is downloaded: in apply mode the
 * music is cut for use, else it plays.
 */
public final class MusicDownloadedStep implements Runnable {

  private final Object target;
  private final Object item;
  private final int index;
  private final int body;

  public MusicDownloadedStep(Object target, Object item, int index, int body) {
    this.target = target;
    this.item = item;
    this.index = index;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 8:
        SSZRemoteMusicFragment fragment = (SSZRemoteMusicFragment) target;
        if (fragment.isApplyMode) {
          fragment.startMusicCut((MusicInfo) item, index);
        } else {
          fragment.onMusicItemClick(0, index);
        }
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
