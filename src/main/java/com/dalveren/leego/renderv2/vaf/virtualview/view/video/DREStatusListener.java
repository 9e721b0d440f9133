/*
 * Callback contract a video view uses to report playback events, each with the video's details,
 * the rendering context and the view. DREPlayingController implements it to relay these events to
 * another implementation on the main thread.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

public interface DREStatusListener {
    void onComplete(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onError(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onPause(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onReady(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onRelease(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onStart(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);

    void onTimeout(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase);
}
