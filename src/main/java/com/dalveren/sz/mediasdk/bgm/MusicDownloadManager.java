package com.dalveren.sz.mediasdk.bgm;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.function.base.PrepareCallback;
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

import java.io.File;

/**
 * Downloads the music of a list's rows through the media SDK into the app's cache (business 0)
 * and tells the list, on the main thread, each row's state (1 downloading, 4 downloaded, -1
 * failed) and progress. A cut takes the downloaded music as it is: the row is then used.
 */
public class MusicDownloadManager {

    /** What the list hears of its rows' music. */
    public interface Callback {
        void onMusicStateChanged(int state, int index);

        void onMusicListEmpty();

        void onDownloadProgress(long progress, long total, int index);

        void onRequestError(int code, String msg);

        void onMusicItemReceived(SSZMusicResponse.MusicItem musicItem);

        void onMusicItemClick(int source, int index);
    }

    private static final int PROGRESS_TOTAL = 1000;

    public Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public boolean isDownloaded(MusicInfo musicInfo) {
        return new File(getMusicPath(musicInfo)).length() > 0;
    }

    public String getMusicPath(MusicInfo musicInfo) {
        return new File(BaseContext.appContext.getCacheDir(), "mediasdk/0/music/" + musicInfo.musicId).getPath();
    }

    public void download(MusicInfo musicInfo, int index, String jobId, String action, String page, String prePage) {
        SSZSameMusicConfig config = new SSZSameMusicConfig();
        config.setMusicId(musicInfo.musicId);
        config.setMusicUrl(musicInfo.musicUrl);
        SSZMediaManager.getInstance().prepareMusic("0", config, new PrepareCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                post(() -> callback.onDownloadProgress((long) (progress * PROGRESS_TOTAL), PROGRESS_TOTAL, index));
            }

            @Override
            public void onComplete(int resultCode) {
                post(() -> callback.onMusicStateChanged(resultCode == SSZMediaManager.OK ? 4 : -1, index));
            }
        });
    }

    public void retryDownload(MusicInfo musicInfo, int index, String jobId) {
        download(musicInfo, index, jobId, "retry", "", "");
    }

    public void cutMusic(MusicInfo musicInfo, int index) {
        post(() -> callback.onMusicItemClick(1, index));
    }

    /** Later answers reach the list no more. */
    public void release() {
        released = true;
    }

    private void post(Runnable task) {
        handler.post(() -> {
            if (!released && callback != null) {
                task.run();
            }
        });
    }
}
