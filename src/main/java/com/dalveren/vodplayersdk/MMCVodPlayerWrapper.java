/*
 * Wraps a VodPlayer and a VodReporter, forwards playback commands to the player, and turns the
 * player's numeric play events into calls on a registered listener. The handler casts that
 * listener to LivePlayerListener and updates its LivePlayer's state. setPlayEventListener must be
 * called before any event reaches the listener, since it installs the single vodPlayListener on
 * the player. The flags hasPlay, hasFirstFrame and hasReady are written both by the command
 * methods and by the event handler, and they decide when onReady fires. Net status bundles update
 * the LivePlayer's NetStats.
 */
package com.dalveren.vodplayersdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.biometric.j0;

import com.google.android.exoplayer2.upstream.l;
import com.velviria.player.MMCMediaPlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerInterface.SourceCallback;
import com.dalveren.sz.mmsplayer.player.common.CommonPlayer.PlayerCallback;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer.LivePlayerListener;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.NetStats;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData;
import com.dalveren.sz.mmsplayercommon.util.PlayerLog;
import com.dalveren.sz.player.api.PlayListener;
import com.dalveren.sz.player.api.Player;
import com.dalveren.sz.player.api.PlayerType;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.downloadmanager.DownloadManager;
import com.dalveren.sz.downloadmanager.DownloadManager.DownloadCache;
import com.dalveren.video_player.mmcplayer.MMCPlayerCore;
import com.dalveren.vodplayerreport.VodReporter;
import com.dalveren.vodplayerreport.ReportInfo;

@Keep
public class MMCVodPlayerWrapper {

    /**
     * Only ordinal() reaches onError, so the order of the constants is the error code: file-open
     * failure is 0, decoder failure is 1 and demuxer failure is 2. Reordering the constants
     * changes the codes listeners receive.
     */
    public enum PlayErrorType {
        ERROR_FILE_OPEN_FAILED,             ///< 文件打开失败
        ERROR_DECODER_FAILED,               ///< 解码失败
        ERROR_DEMUXER_FAILED,               ///< 文件不合法
        ERROR_RENDER,                       ///< render失败
        ERROR_CORE,                         ///< core层错误
        ERROR_UNSPECIFIED;
    }

    /**
     * Has no methods. Every handled event casts the registered instance to LivePlayerListener, so
     * any other implementation would throw ClassCastException on the first handled event.
     */
    public interface PlayEventListener {
    }

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private VodPlayer mPlayer;
    private VodReporter mMMCVodPlayerReport;
    private String url;
    private int sceneId;
    private PlayEventListener playEventListener;
    /**
     * Set when onReady fires from event 2004 or 3902, and read by event 8005 to decide whether
     * onBufferEnd is sent. It is cleared by reset and stop.
     */
    private volatile boolean hasReady = false;
    /**
     * hasPlay is set by play() and cleared by reset() and stop(). hasFirstFrame is cleared only by
     * the setDataSource overloads.
     */
    private boolean hasPlay = false;
    private boolean hasFirstFrame = false;
    /**
     * Set by event 2307 and cleared by event 2308 after onBufferEnd is sent, so 2308 only reports
     * a buffer end that follows a buffering start. Also cleared by reset and stop.
     */
    private boolean isLoading = false;
    /**
     * receivePlay is set by play() and receiveReady by event 3903. Both are cleared by reset and
     * stop.
     */
    private boolean receivePlay = false;
    private boolean receiveReady = false;

    public MMCVodPlayerWrapper(Context context, PlayerType playerType) {
        mPlayer = new VodPlayer(context, playerType);
        mMMCVodPlayerReport = new VodReporter(context);
    }

    /**
     * A single instance is reused for the whole wrapper's life. setPlayEventListener installs it
     * on the player.
     */
    private final PlayListener vodPlayListener = new PlayListener() {
        @Override
        public void onPlayEvent(Player player, int event, Bundle bundle) {
            // Events arriving after removePlayEventListener, or before any listener is set, are
            // dropped here. Unlisted codes fall through to default and are ignored.
            if (playEventListener == null) {
                return;
            }
            switch (event) {
                // Both codes map to ERROR_FILE_OPEN_FAILED, so the listener receives onError with
                // 0 and the player's bundle.
                case -2301:
                case 1011:
                    ((LivePlayerListener) playEventListener).onError(PlayErrorType.ERROR_FILE_OPEN_FAILED.ordinal(), bundle);
                    break;
                case 1014:
                    ((LivePlayerListener) playEventListener).onError(PlayErrorType.ERROR_DEMUXER_FAILED.ordinal(), bundle);
                    break;
                // onBufferEnd is always sent. onReady also fires if a first frame was already
                // rendered: if 3902 arrived before play(), no onReady came then, so onReady comes
                // here instead. If play() came first, 3902 already fired onReady, and this fires
                // it again because hasFirstFrame is still true.
                case 2004:
                    XLog.info(TAG, "PLAY_EVT_PLAY_BEGIN -> onBufferEnd, loading:" + isLoading);
                    ((LivePlayerListener) playEventListener).onBufferEnd();
                    if (hasFirstFrame) {
                        ((LivePlayerListener) playEventListener).onReady();
                        hasReady = true;
                    }
                    break;
                case 2005:
                case 2209:
                case 2219:
                case 9500:
                case 9505:
                    // These codes go to onInfo only with a non-null bundle. Event 8007 below
                    // differs and always sends null.
                    if (bundle != null) {
                        ((LivePlayerListener) playEventListener).onInfo(event, bundle);
                    }
                    break;
                // Sets the LivePlayer's playbackState to 4 and reports 4 with its current
                // playWhenReady. Without a callback, the state is left unchanged.
                case 2006: {
                    LivePlayerListener listener = (LivePlayerListener) playEventListener;
                    SourceCallback callback = listener.callback;
                    if (callback != null) {
                        LivePlayer livePlayer = listener.livePlayer;
                        livePlayer.playbackState = 4;
                        boolean playWhenReady = livePlayer.playWhenReady;
                        ((PlayerCallback) callback).onPlayerStateChanged(playWhenReady, 4);
                        PlayerLog.info(listener.livePlayer.logTag, "onPlayEnd (STATE_ENDED)");
                    }
                    break;
                }
                case 2028: {
                    XLog.info(TAG, "onMediaInfo " + bundle.toString());
                    LivePlayerListener listener = (LivePlayerListener) playEventListener;
                    PlayerLog.info(listener.livePlayer.logTag, "onMediaInfo " + bundle);
                    // The video MIME type is used unless it is null or empty, in which case the
                    // audio MIME type is used instead.
                    String videoMimeType = bundle.getString("MEDIA_INFO_VIDEO_MIME_TYPE");
                    String mimeType = TextUtils.isEmpty(videoMimeType)
                            ? bundle.getString("MEDIA_INFO_AUDIO_MIME_TYPE") : videoMimeType;
                    int width = bundle.getInt("width");
                    int height = bundle.getInt("height");
                    int fps = bundle.getInt("fps");
                    // Bitrates are read as long and narrowed to int. The duration is read as a
                    // double and truncated, so 1234.9 ms becomes 1234.
                    int audioBitrate = (int) bundle.getLong("abitrate");
                    int videoBitrate = (int) bundle.getLong("vbitrate");
                    int durationMs = (int) bundle.getDouble("EVT_PLAY_DURATION_MS");
                    // reportData is assigned, and the duration is recorded in the download cache
                    // under the LivePlayer's mediaKey, before onMediaInfoTask runs.
                    listener.livePlayer.reportData = new ReportData(null, mimeType, width, height,
                            fps, audioBitrate, videoBitrate, durationMs);
                    DownloadCache cache = DownloadManager.getInstance().cache;
                    LivePlayer livePlayer = listener.livePlayer;
                    cache.recordDuration(livePlayer.mediaKey, livePlayer.getDuration());
                    listener.livePlayer.onMediaInfoTask.run();
                    break;
                }
                case 2307: {
                    XLog.info(TAG, "onBuffering");
                    // isLoading is set even when there is no callback, so a later 2308 still sends
                    // onBufferEnd.
                    isLoading = true;
                    LivePlayerListener listener = (LivePlayerListener) playEventListener;
                    SourceCallback callback = listener.callback;
                    if (callback != null) {
                        LivePlayer livePlayer = listener.livePlayer;
                        livePlayer.playbackState = 2;
                        boolean playWhenReady = livePlayer.playWhenReady;
                        ((PlayerCallback) callback).onPlayerStateChanged(playWhenReady, 2);
                        PlayerLog.info(listener.livePlayer.logTag, "onBuffering (STATE_BUFFERING)");
                    }
                    break;
                }
                case 2308:
                    XLog.info(TAG, "onBufferEnd " + isLoading);
                    if (isLoading) {
                        ((LivePlayerListener) playEventListener).onBufferEnd();
                        isLoading = false;
                    }
                    break;
                case 3902: {
                    XLog.info(TAG, "PLAY_EVT_RENDERED_FIRST_FRAME, loading:" + isLoading);
                    LivePlayerListener listener = (LivePlayerListener) playEventListener;
                    SourceCallback callback = listener.callback;
                    if (callback != null) {
                        ((PlayerCallback) callback).onRenderedFirstFrame();
                        PlayerLog.info(listener.livePlayer.logTag, "onRenderedFirstFrame");
                    }
                    // hasFirstFrame is set whether or not a callback exists. onReady fires here
                    // only if play() was already called.
                    hasFirstFrame = true;
                    if (hasPlay) {
                        ((LivePlayerListener) playEventListener).onReady();
                        hasReady = true;
                    }
                    break;
                }
                case 3903:
                    XLog.info(TAG, "PLAY_EVT_PLAY_READY -> onBufferEnd, loading:" + isLoading);
                    // onBufferEnd is sent unconditionally, without checking isLoading.
                    receiveReady = true;
                    ((LivePlayerListener) playEventListener).onBufferEnd();
                    break;
                case 4006:
                    if (bundle != null) {
                        try {
                            long bandwidth = bundle.getLong("NET_ESTIMATED_BANDWIDTH");
                            // Integer division, then multiplying back, rounds the value down to a
                            // multiple of 1024: 5000 becomes 4, which is reported as 4096. Any
                            // value below 1024 gives 0 and is not reported. The log line runs only
                            // if nothing above threw.
                            long bandwidthKb = bandwidth / 1024L;
                            SourceCallback callback = ((LivePlayerListener) playEventListener).callback;
                            if (callback != null && bandwidthKb != 0L) {
                                ((PlayerCallback) callback).onBandwidthEstimate(bandwidthKb * 1024L);
                            }
                            XLog.info(TAG, "PLAY_EVT_BANDWIDTH_ESTIMATE -> bandwidth =  " + bandwidth);
                        } catch (Throwable err) {
                            // Bandwidth estimates are best-effort.
                        }
                    }
                    break;
                case 8002:
                    ((LivePlayerListener) playEventListener).onError(PlayErrorType.ERROR_DECODER_FAILED.ordinal(), bundle);
                    break;
                case 8005:
                    XLog.info(TAG, "PLAY_EVT_VIDEO_FIRST_FRAME_READY -> onBufferEnd, loading:" + isLoading);
                    // onBufferEnd is sent only once onReady has already fired. onReady fires again
                    // whenever hasFirstFrame is true, and hasReady is not updated here.
                    if (hasReady) {
                        ((LivePlayerListener) playEventListener).onBufferEnd();
                    }
                    if (hasFirstFrame) {
                        ((LivePlayerListener) playEventListener).onReady();
                    }
                    break;
                case 8007:
                    XLog.info(TAG, "PLAY_EVT_FIRST_FRAME_RENDERED -> onBufferEnd, loading:" + isLoading);
                    ((LivePlayerListener) playEventListener).onInfo(event, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Player player, Bundle bundle) {
            parseNetStatus(bundle);
        }
    };

    /**
     * Missing keys read as 0. Bitrates are multiplied by 1000, so 800 becomes 800000, and they are
     * skipped when ignoreNetBitrate is set, while fps is always written. putAll merges the bundle
     * into netStatusBundle, overwriting equal keys and keeping the rest.
     */
    private void parseNetStatus(Bundle bundle) {
        if (bundle != null && playEventListener != null) {
            int vbitrate = bundle.getInt("VIDEO_BITRATE", 0);
            int abitrate = bundle.getInt("AUDIO_BITRATE", 0);
            int fps = bundle.getInt("VIDEO_FPS", 0);
            LivePlayerListener listener = (LivePlayerListener) playEventListener;
            LivePlayer livePlayer = listener.livePlayer;
            NetStats netStats = livePlayer.netStats;
            netStats.fps = fps;
            if (!livePlayer.ignoreNetBitrate) {
                netStats.audioBitrate = abitrate * 1000;
                netStats.videoBitrate = vbitrate * 1000;
            }
            PlayerLog.info(listener.livePlayer.logTag, "#onNetStatus ");
            listener.livePlayer.netStatusBundle.putAll(bundle);
        }
    }

    public void enableHardware(boolean enable) {
        mPlayer.vodPlayer.setHardwareEnabled(enable);
    }

    public float getDuration() {
        return mPlayer.vodPlayer.getDuration();
    }

    public float getPosition() {
        return mPlayer.vodPlayer.getCurrentPosition();
    }

    /**
     * Returns false unless the inner player is an MMCPlayer whose controller has both a player
     * core and a media player. Only then is the media player's own isReady consulted.
     */
    public boolean isReady() {
        boolean isPlayerReady = false;
        Player vodPlayer = mPlayer.vodPlayer;
        if (vodPlayer instanceof MMCPlayer) {
            MMCPlayerCore playerCore = ((MMCPlayer) vodPlayer).playerImpl.controller.playerCore;
            if (playerCore != null) {
                MMCMediaPlayer mediaPlayer = playerCore.mediaPlayer;
                if (mediaPlayer != null) {
                    isPlayerReady = mediaPlayer.isReady();
                }
            }
        }
        return isPlayerReady;
    }

    public void play() {
        // receivePlay is set before the player call and hasPlay after it, so if vodPlayer.play()
        // throws, hasPlay stays false.
        receivePlay = true;
        mPlayer.vodPlayer.play();
        hasPlay = true;
    }

    /**
     * Clears every play-side flag but leaves hasFirstFrame and url as they were. Only a
     * setDataSource overload clears hasFirstFrame.
     */
    public void reset() {
        isLoading = false;
        hasPlay = false;
        hasReady = false;
        receivePlay = false;
        receiveReady = false;
        mPlayer.vodPlayer.reset();
    }

    public void resume() {
        // After reset or stop, hasPlay is false, so resuming goes through play() and sets the
        // flags again. Otherwise mPlayer.resume() is used.
        if (hasPlay) {
            mPlayer.resume();
        } else {
            play();
        }
    }

    public void seekTo(float time) {
        mPlayer.vodPlayer.seek(time);
    }

    public void setDataSource(String url) {
        // A null or empty url is ignored, keeping the previous url and hasFirstFrame. Clearing
        // hasFirstFrame after a new source makes onReady wait for that source's first frame.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            mPlayer.vodPlayer.setDataSource(url);
            hasFirstFrame = false;
        }
    }

    public void setDataSourceFactory(l.a sourceFactory) {
        // If either the player or the factory is null, a message is passed to j0.b0 and the method
        // returns without changing anything.
        if (mPlayer == null) {
            j0.b0("MMCVodPlayerWrapper", "mPlayer == null");
            return;
        }
        if (sourceFactory == null) {
            j0.b0("MMCVodPlayerWrapper", "sourceFactory == null");
            return;
        }
        mPlayer.setDataSourceFactory(sourceFactory);
    }

    public void setPlayEventListener(PlayEventListener listener) {
        // Replaces any earlier listener. The same vodPlayListener is installed again each time.
        playEventListener = listener;
        mPlayer.setPlayListener(vodPlayListener);
    }

    public void setPlayerView(View renderView) {
        mPlayer.vodPlayer.setPlayerView(renderView);
    }

    public void setVodCommonInfo(int sceneId, int biz, String abTest, int sdkType, ReportInfo reportInfo) {
        XLog.info(TAG, "setVodCommonInfo, sceneId: " + sceneId + ", biz: " + biz
                + ", abTest: " + abTest + ", sdkType: " + sdkType);
        mPlayer.setBiz(biz);
        // The scene id reaches the player only when the type is MMC and the inner player is an
        // MMCPlayer. It is stored in the wrapper in every case, and abTest and sdkType go into the
        // reporter's reportInfo.
        if (mPlayer.playerType == PlayerType.MMC) {
            Player vodPlayer = mPlayer.vodPlayer;
            if (vodPlayer instanceof MMCPlayer) {
                ((MMCPlayer) vodPlayer).playerImpl.setSceneId(sceneId);
            }
        }
        this.sceneId = sceneId;
        mMMCVodPlayerReport.reportInfo.setAbTest(abTest);
        mMMCVodPlayerReport.reportInfo.setSdkType(sdkType);
    }

    public void stop() {
        // Clears the same flags as reset, but then calls mPlayer.stop(true) instead of resetting
        // the inner player.
        isLoading = false;
        hasPlay = false;
        hasReady = false;
        receivePlay = false;
        receiveReady = false;
        mPlayer.stop(true);
    }

    public void setDataSource(String url, boolean isLive) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            mPlayer.vodPlayer.setDataSource(url, isLive);
            hasFirstFrame = false;
        }
    }

    public void setDataSource(String url, boolean isStreamLive, String streamId) {
        hashCode();
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            mPlayer.vodPlayer.setDataSource(url, isStreamLive, streamId);
            hasFirstFrame = false;
        }
    }

    public void pause() {
        mPlayer.pause();
    }

    public void prepare() {
        // Same path as prepareCache, with a fixed value, so prepare() equals prepareCache(2000L).
        mPlayer.prepare(2000L);
    }

    public void prepareCache(long preBufferTime) {
        mPlayer.prepare(preBufferTime);
    }

    public void removePlayEventListener() {
        // The PlayListener stays installed on the player. Later events and net status bundles
        // reach the handler but return early because the listener is null.
        playEventListener = null;
    }

    public void setMute(boolean mute) {
        mPlayer.setMute(mute);
    }

    public void setResizeMode(int resizeMode) {
        // The resize mode is passed as the player's render mode without any conversion.
        mPlayer.setRenderMode(resizeMode);
    }
}
