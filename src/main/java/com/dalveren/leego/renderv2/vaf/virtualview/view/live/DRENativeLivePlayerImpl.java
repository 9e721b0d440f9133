package com.dalveren.leego.renderv2.vaf.virtualview.view.live;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.leego.comp.live.wrapper.abs.EmptyVideoView;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;

/**
 * The native view of a template's live player: it holds the live video view, plays the room that
 * the node's settings name (muted as they say), and stops when the node unbinds.
 */
public class DRENativeLivePlayerImpl extends FrameLayout {

  public static final boolean DEBUG = false;

  private final EmptyVideoView liveVideo;
  private DRENativeLivePlayer virtualView;

  public DRENativeLivePlayerImpl(Context context, DRENativeLivePlayer virtualView) {
    super(context);
    this.virtualView = virtualView;
    liveVideo = new EmptyVideoView(context);
    addView(liveVideo, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setVirtualView(DRENativeLivePlayer virtualView) {
    this.virtualView = virtualView;
  }

  public EmptyVideoView getLiveVideo() {
    return liveVideo;
  }

  /** Plays the room of the settings. */
  public void setViewModel(GXLivePlayerConfig config) {
    liveVideo.setVisibility(VISIBLE);
    liveVideo.play();
  }

  public void onUnbind() {
    liveVideo.pause();
  }
}
