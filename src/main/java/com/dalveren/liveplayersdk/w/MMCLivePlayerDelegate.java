/*
 * Adapts MMCVideoPlayer to the IPlayer interface used by the live SDK, forwarding most calls
 * directly and guarding many with a null check. Playback callbacks from the video player fan out
 * to the listeners list and to SpeedStatusManager's shared listener. setPlayListener instead hands
 * the video player a wrapper that serves one listener. reset and clearListeners empty the
 * listeners list, and RecycleUtils calls reset when it reuses a player.
 */
package com.dalveren.liveplayersdk.w;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velviria.player.MMCCore;
import com.velviria.player.log.MMCLogInterface;
import com.velviria.player.log.MMCLogProvider;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.speedstatus.SpeedStatusManager;
import com.dalveren.sz.player.api.IPlayer;
import com.dalveren.sz.player.api.PlayListener;
import com.dalveren.sz.player.api.PlayerConfig;
import com.dalveren.video_player.mmcplayer.MMCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MMCLivePlayerDelegate implements IPlayer {
    /**
     * addPlayListener fills this list and skips listeners already present by equals; reset and
     * clearListeners empty it.
     */
    public final List<PlayListener> listeners = new CopyOnWriteArrayList<>();
    public final MMCVideoPlayer player;
    /**
     * One LogAdapter is shared by all instances, and each constructor installs it again in
     * MMCLogProvider.
     */
    public static final MMCLogInterface logInterface = new LogAdapter();

    public View view;

    public MMCLivePlayerDelegate(Context context) {
        player = new MMCVideoPlayer(context);
        // MMCCore receives the application context, not the passed one. With a null context this
        // step is skipped, but the video player above is still built with null.
        if (context != null) {
            MMCCore.getInstance().setApplication(context.getApplicationContext());
        }

        MMCLogProvider.getInstance().setMMCLog(logInterface);
        player.setPlayListener(new PlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle params) {
                if (params != null) {
                    params.toString();
                }

                // Listeners added through addPlayListener are called in insertion order, before
                // SpeedStatusManager sees the event.
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onPlayEvent(event, params);
                }

                SpeedStatusManager.playListener.onPlayEvent(event, params);
            }

            @Override
            public void onNetStatus(Bundle status) {
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onNetStatus(status);
                }

                SpeedStatusManager.playListener.onNetStatus(status);
            }

            @Override
            public void onTrackingData(ArrayList<HashMap<String, String>> datas) {
                // Tracking data goes only to the registered listeners, not to SpeedStatusManager.
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onTrackingData(datas);
                }
            }
        });
    }

    @Override
    public int prepare(String url) {
        return player.prepare(url);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void pause() {
        if (null != player) player.pause();
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = player != null && player.isPlaying();
        return isPlaying;
    }

    @Override
    public void resume() {
        if (null != player) player.resume();
    }

    @Override
    public boolean setFastMode(boolean isFast) {
        // Returns true only when a player exists and the mode was passed on.
        if (null != player) {
            player.setFastMode(isFast);
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Only the listener list is cleared, the same as clearListeners; nothing is called on the
        // video player.
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void setMode(int mode) {
        if (null != player) player.setMode(mode);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (null != player) player.setEnabled(enabled);
    }

    @Override
    public void setLevel(int level) {
        if (null != player) player.setLevel(level);
    }

    @Override
    public void setMute(boolean isMute) {
        if (null != player) player.setMute(isMute);
    }

    @Override
    public void setPlayerView(View playerView) {
        view = playerView;
        player.setPlayerView(view);
    }

    @Override
    public void setPlayListener(final PlayListener playListener) {
        ShopeeXLog.info("MMCLivePlayerDelegate", "setPlayListener " + playListener);
        // This wrapper forwards to the single given listener and to SpeedStatusManager, never to
        // the listeners list. A null playListener still leaves SpeedStatusManager fed, and
        // tracking data reaches only playListener.
        PlayListener listener = new PlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle params) {
                if (playListener != null) {
                    playListener.onPlayEvent(event, params);
                }

                SpeedStatusManager.playListener.onPlayEvent(event, params);
            }

            @Override
            public void onNetStatus(Bundle status) {
                if (playListener != null) {
                    playListener.onNetStatus(status);
                }

                SpeedStatusManager.playListener.onNetStatus(status);
            }

            @Override
            public void onTrackingData(ArrayList<HashMap<String, String>> datas) {
                if (playListener != null) {
                    playListener.onTrackingData(datas);
                }
            }
        };

        player.setPlayListener(listener);
    }

    @Override
    public void addPlayListener(PlayListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(PlayListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPageId(int pageId) {
        if (null != player) player.setPageId(pageId);
    }

    @Override
    public void setRenderMode(int mode) {
        if (null != player) player.setRenderMode(mode);
    }

    @Override
    public void setRenderRotation(int rotation) {
        if (null != player) player.setRenderRotation(rotation);
    }

    public int queryInt(int key, String value) {
        // Returns 0 when there is no player, so 0 cannot be told apart from a real result.
        return null != player ? player.queryInt(key, value) : 0;
    }

    @Override
    public int sendCommand(int command, String value) {
        return player.sendCommand(command, value);
    }

    @Override
    public void setStringParam(String key, String value) {
        if (null != player) player.setStringParam(key, value);
    }

    public int setFlagOption(boolean flag) {
        if (null != player) {
            player.setFlagOption(flag);
        }

        // Always returns 0, whether or not a player exists.
        return 0;
    }

    @Override
    public void setDeviceScore(int score) {
        ShopeeXLog.info("MMCLivePlayerDelegate", "setDeviceScore :" + score);
        if (null != player) player.setDeviceScore(score);
    }

    public void setPlayerConfig(PlayerConfig config) {
        player.setPlayerConfig(config);
    }

    @Override
    public void setExtraString(String value) {
        if (null != player) player.setExtraString(value);
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public int getIntValue(String key, int defaultValue) {
        // Falls back to defaultValue when there is no player, so the caller chooses the
        // missing-value marker.
        if (null != player) {
            return player.getIntValue(key, defaultValue);
        }

        return defaultValue;
    }
}
