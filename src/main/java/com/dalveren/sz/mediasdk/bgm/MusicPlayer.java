package com.dalveren.sz.mediasdk.bgm;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays a music file for a music page (the device's MediaPlayer) and tells its listener. */
public class MusicPlayer {

    public interface PlayerListener {
        void onPlayStateChanged(boolean playing);

        void onCompletion();
    }

    private MediaPlayer player;
    private PlayerListener listener;

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            player.start();
            changed(true);
        } catch (IOException | RuntimeException e) {
            Log.w("MusicPlayer", "can't play " + path + ": " + e);
            release();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            changed(false);
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            changed(true);
        }
    }

    public void seekTo(int millis) {
        if (player != null) {
            player.seekTo(millis);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void changed(boolean playing) {
        if (listener != null) {
            listener.onPlayStateChanged(playing);
        }
    }
}
