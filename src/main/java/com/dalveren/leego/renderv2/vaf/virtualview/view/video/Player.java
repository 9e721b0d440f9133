/*
 * Wraps one MmsPlayerView hosted in a FrameLayout. The constructor only stores settings; init
 * creates the view full-size in the container and applies mute, repeat, scene, business id,
 * timeout and source. The PlayerHandler methods then drive that view. start, stop, pause, seek2,
 * setMute and destroyVideoPlayer dereference playerView, so init must run first, while getDuration
 * and getPosition return 0 before it.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewListener;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class Player implements PlayerHandler {

    private final Context context;
    private final FrameLayout playerViewContainer;
    private final String url;
    private boolean mute;
    private final boolean loop;
    private final String mmsData;
    private final int sceneId;
    private final int bizId;
    private final int timeout;

    private final PlayerViewListener playerStateCallback;
    private final VafContext vafContext;

    private MmsPlayerView playerView;

    public Player(FrameLayout layout, String url, boolean mute, boolean loop, String mmsData, int sceneId, int bizId, int timeout, PlayerViewListener callback, VafContext vafContext) {
        this.url = url;
        this.playerViewContainer = layout;
        context = playerViewContainer.getContext();
        this.mute = mute;
        this.loop = loop;
        this.mmsData = mmsData;
        this.sceneId = sceneId;
        this.bizId = bizId;
        this.timeout = timeout;
        playerStateCallback = callback;
        this.vafContext = vafContext;
    }

    public MmsPlayerView createPlayerView() {
        // The current activity is preferred as the view's context; if it is null, that is reported
        // and the container's context is used instead.
        Context curActivity = vafContext.getCurActivity();
        if (curActivity == null) {
            ExceptionReporter.INSTANCE.report(new Exception("vafContext.getCurActivity() is null"));
            curActivity = getContext();
        }
        return new DREPlayerViewWrapper(curActivity);
    }

    public MmsPlayerView createPlayerViewAndAdd2Container(FrameLayout container) {
        MmsPlayerView res = createPlayerView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(res, params);
        return res;
    }

    @Override
    public void destroyVideoPlayer() {
        playerView.destroy();
        playerView.setToNativePlayCallback(null);
        playerViewContainer.removeView(playerView);
    }

    public Context getContext() {
        return context;
    }

    public long getDuration() {
        return playerView != null ? playerView.getDuration() : 0L;
    }

    public long getPosition() {
        return playerView != null ? playerView.getCurrentPosition() : 0L;
    }

    @Override
    public void init() {
        playerView = createPlayerViewAndAdd2Container(playerViewContainer);
        playerView.setToNativePlayCallback(playerStateCallback);
        playerView.setIsMute(mute);
        playerView.setIsRepeat(loop);
        playerView.setSceneId(sceneId);
        playerView.setBizId(bizId);
        // A timeout of zero or less is never passed to the player.
        if (timeout > 0) {
            playerView.setTimeout(timeout);
        }
        // Non-empty mmsData wins over url. If the JSON fails to parse, it is reported and url is used.
        if (!TextUtils.isEmpty(mmsData)) {
            try {
                MmsData mmsData2 = new Gson().fromJson(mmsData, MmsData.class);
                playerView.setMmsData(mmsData2);
            } catch (Exception e) {
                // malformed mms data is reported and url is used instead
                ExceptionReporter.INSTANCE.report(e);
                playerView.setSource(url);
            }
        } else {
            playerView.setSource(url);
        }

        playerView.addBusinessAbTest("platform:dre");
    }

    public boolean isMute() {
        return mute;
    }

    public void pause() {
        playerView.pause();
    }

    @Override
    public void seek2(int pos) {
        playerView.seekTo(pos);
    }

    public void setMute(boolean mute) {
        // The flag is stored too, so isMute returns the last value set.
        this.mute = mute;
        playerView.setIsMute(mute);
    }

    @Override
    public void start() {
        // onAfterUpdateTransaction runs before every play call.
        playerView.onAfterUpdateTransaction();
        playerView.play();
    }

    @Override
    public void stop() {
        // Seeking to 0 after pausing means the next start plays from the beginning.
        playerView.pause();
        playerView.seekTo(0);
    }
}
