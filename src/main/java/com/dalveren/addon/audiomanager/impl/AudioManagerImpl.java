package com.dalveren.addon.audiomanager.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dalveren.addon.audiomanager.AudioManagerProvider;
import com.dalveren.addon.audiomanager.DownloadListener;
import com.dalveren.addon.audiomanager.PlaybackListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps downloaded audio files in the app's cache, one file a URL, and plays one at a time with
 * the system's media player.
 */
public class AudioManagerImpl implements AudioManagerProvider {

    private final File folder;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private MediaPlayer player;

    public AudioManagerImpl(Context context) {
        folder = new File(context.getCacheDir(), "audio_manager");
    }

    File fileOf(String url) {
        return new File(folder, Integer.toHexString(url.hashCode()));
    }

    @Override
    public void download(String url, DownloadListener listener) {
        downloads.execute(() -> {
            File file = fileOf(url);
            File partial = new File(folder, file.getName() + ".part");
            try (InputStream in = new URL(url).openStream()) {
                folder.mkdirs();
                Files.copy(in, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(partial.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onDownloadCompleted(url);
            } catch (Exception e) {
                partial.delete();
                listener.onDownloadFailed(url);
            }
        });
    }

    @Override
    public synchronized void play(Context context, String url, int loops, PlaybackListener listener) {
        File file = fileOf(url);
        if (!file.isFile()) {
            listener.onFileNotDownloaded();
            return;
        }
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            throw new IllegalStateException(e);
        }
        int[] left = {Math.max(loops, 1)};
        mediaPlayer.setOnCompletionListener(mp -> {
            if (--left[0] > 0) {
                mp.seekTo(0);
                mp.start();
            } else {
                stop();
                listener.onPlaybackFinished();
            }
        });
        player = mediaPlayer;
        mediaPlayer.start();
        listener.onPlaybackStarted();
    }

    @Override
    public void setOutputToSpeaker(Context context, boolean enabled) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(enabled);
    }

    @Override
    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
