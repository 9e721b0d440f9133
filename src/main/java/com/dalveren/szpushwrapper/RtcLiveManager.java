/*
 * Wraps a real-time communication engine as a push session and reports what happens in it as
 * numeric push events. A caller builds an instance with the nested Builder and calls create(),
 * which makes the engine, applies whatever optional configuration and views were supplied, and
 * registers this object as local, remote and stats listener. After that, join() enters the
 * session, and onDestory() tears the engine down. Engine callbacks land in the listener methods,
 * which turn error codes, event ids, stats samples and quality words into integer codes, often
 * with a Bundle carrying "UID", "TRACK" or "Audio_Volume". Every translated code goes through
 * onPushEvent, which posts it to the main thread for the registered IRtcLiveManagerListener.
 */
package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.protoo.ClientAuthentication;
import com.dalveren.sszrtc.audio.AudioEncoderConfiguration;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.video.VideoPreprocessor;
import com.dalveren.sszrtc.view.VideoView;
import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.LogHandler;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.interfaces.RtcStatsListener;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements all three engine listener interfaces itself, so one instance both drives the engine
 * and receives its callbacks; no callback is translated until create() has registered it.
 */
public class RtcLiveManager implements RemoteEventListener, LocalEventListener, RtcStatsListener {

    private static final String TAG = "RtcLiveManager";
    /**
     * Null until create() runs. Most wrapper methods dereference it without a null check, so they
     * must be called after create() or they throw NullPointerException; only setVideoPrecessor
     * skips its call while the engine is null.
     */
    private RtcEngine mRtcEngine;
    private Context mContext;
    private VideoView mLocalVideoView;
    private VideoView mRemoteVideoView;
    private AudioEncoderConfiguration audioEncoderConfiguration;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private ClientAuthentication mClientAuthentication;
    private IRtcLiveManagerListener mPushListener;
    /**
     * Bound to the main looper, so every push event reaches the listener on the main thread, in
     * the order it was posted, whichever thread the engine calls back on.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private LifecycleOwner mLifeCycleOwner;
    private boolean loggable;
    private LogHandler logHandler;
    private JoinParams joinParams;

    /**
     * Leaves every field null or false, including the context and join parameters, which the
     * Builder path requires.
     */
    public RtcLiveManager() {
    }

    public RtcLiveManager(Context context, LifecycleOwner lifeCycleOwner, ClientAuthentication clientAuthentication,
            VideoView localVideoView, VideoView remoteVideoView,
            AudioEncoderConfiguration audioEncoderConfiguration, VideoEncoderConfiguration videoEncoderConfiguration,
            boolean loggable, LogHandler logHandler, JoinParams joinParams) {
        mContext = context;
        mLifeCycleOwner = lifeCycleOwner;
        this.mClientAuthentication = clientAuthentication;
        this.mLocalVideoView = localVideoView;
        this.mRemoteVideoView = remoteVideoView;
        this.audioEncoderConfiguration = audioEncoderConfiguration;
        this.videoEncoderConfiguration = videoEncoderConfiguration;
        this.loggable = loggable;
        this.logHandler = logHandler;
        this.joinParams = joinParams;

        // Both of these are static on RtcEngine, so they apply process-wide, and the most recently
        // constructed manager replaces any earlier values.
        RtcEngine.loggable = loggable;
        // Each engine log line is written to XLog under the "RTC" tag first and then forwarded to
        // the caller's handler. Log.getStackTraceString returns an empty string for a null
        // throwable, so plain log lines get an empty trailer.
        RtcEngine.setLogHandler(new LogHandler() {

            @Override
            public void handleLog(int priority, @NonNull String tag, @NonNull String msg, Throwable t) {
                XLog.debug("RTC", "TAG: " + tag + " level: " + priority + " msg: " + msg + "\n" + Log.getStackTraceString(t));
                // This reads the constructor parameter captured by the anonymous class; a null
                // handler leaves XLog as the only sink.
                if (logHandler != null) {
                    logHandler.handleLog(priority, tag, msg, t);
                }
            }
        });
    }

    /**
     * Must run before any other engine-facing method. Each optional piece is applied only when
     * non-null, so a Builder left without, say, a remote view simply skips that step here.
     */
    public void create() {
        mRtcEngine = RtcEngine.create(mContext, "legacy");
        // The screen is kept on automatically only when the context is an Activity, since that is
        // where the Window comes from. With any other context, the caller has to use
        // keepScreenOn() itself.
        if (mContext instanceof Activity) {
            mRtcEngine.keepScreenOn(((Activity) mContext).getWindow(), true);
        }
        // Speakerphone is turned on for every session; setSpeakerphoneOn can change it later.
        mRtcEngine.setSpeakerphoneOn(true);
        if (mLifeCycleOwner != null) {
            bindToLifecycle();
        }
        if (mClientAuthentication != null) {
            setupClientAuthentication();
        }
        if (audioEncoderConfiguration != null) {
            setAudioEncoderConfiguration();
        }
        if (videoEncoderConfiguration != null) {
            setVideoEncoderConfiguration();
        }
        if (mLocalVideoView != null) {
            mRtcEngine.setupLocalVideoView(mLocalVideoView);
        }
        if (mRemoteVideoView != null) {
            mRtcEngine.setupRemoteVideoView(mRemoteVideoView);
        }
        // Registering this object routes engine callbacks into the translation methods below;
        // without these three calls, no push event is ever produced.
        mRtcEngine.addRemoteEventListener(this);
        mRtcEngine.addLocalEventListener(this);
        mRtcEngine.addRtcStatsListener(this);
    }

    /**
     * Passes the stored field as it is. create() calls this only when the field is non-null, but a
     * direct call forwards whatever the field holds.
     */
    public void setupClientAuthentication() {
        mRtcEngine.setupClientAuthentication(mClientAuthentication);
    }

    public void setAudioEncoderConfiguration() {
        mRtcEngine.setAudioEncoderConfiguration(audioEncoderConfiguration);
    }

    public void setVideoEncoderConfiguration() {
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    /**
     * Unlike the other wrappers, this does nothing before create() instead of throwing.
     */
    public void setVideoPrecessor(VideoPreprocessor preprocessor) {
        if (mRtcEngine != null) {
            mRtcEngine.setVideoPreprocessor(preprocessor);
        }
    }

    public void setupPreferCameraFace(String cameraFace) {
        mRtcEngine.setupPreferCameraFace(cameraFace);
    }

    /**
     * Re-attaches the stored local view, for example after releaseLocalVideoView(). A null view is
     * skipped, but the engine must already exist when the view is non-null.
     */
    public void setupLocalVideoView() {
        if (mLocalVideoView != null) {
            mRtcEngine.setupLocalVideoView(mLocalVideoView);
        }
    }

    public void setupRemoteVideoView() {
        if (mRemoteVideoView != null) {
            mRtcEngine.setupRemoteVideoView(mRemoteVideoView);
        }
    }

    public void releaseLocalVideoView() {
        mRtcEngine.releaseLocalVideoView();
    }

    public void releaseRemoteVideoView() {
        mRtcEngine.releaseRemoteVideoView();
    }

    /**
     * create() calls this only when a lifecycle owner was supplied.
     */
    public void bindToLifecycle() {
        mRtcEngine.bindToLifecycle(mLifeCycleOwner);
    }

    /**
     * Uses the JoinParams fixed at construction; Builder.build() guarantees they are non-null,
     * while the no-arg constructor does not.
     */
    public void join() {
        mRtcEngine.join(joinParams);
    }

    public boolean startPreview() {
        return mRtcEngine.startPreview();
    }

    public boolean stopPreview() {
        return mRtcEngine.stopPreview();
    }

    public void switchCamera(String cameraId, ResultCallback<String> callback) {
        mRtcEngine.switchCamera(cameraId, callback);
    }

    public String getCurrentCameraFace() {
        return mRtcEngine.getCurrentCameraFace();
    }

    public void addPublishStreamUrl(@NonNull String streamUrl, boolean enable, ResultCallback<String> callback) {
        mRtcEngine.addPublishStreamUrl(streamUrl, enable, callback);
    }

    public void removePublishStreamUrl(@NonNull String streamUrl, ResultCallback<String> callback) {
        mRtcEngine.removePublishStreamUrl(streamUrl, callback);
    }

    public void keepScreenOn(@NonNull Window window, boolean screenOn) {
        mRtcEngine.keepScreenOn(window, screenOn);
    }

    /**
     * Leaves the session but keeps the engine; onDestory() is the call that destroys it.
     */
    public void leave() {
        mRtcEngine.leave();
    }

    public boolean isLocalAudioMuted() {
        return mRtcEngine.isLocalAudioMuted();
    }

    public void muteLocalAudio(boolean muted) {
        mRtcEngine.muteLocalAudio(muted);
    }

    public boolean isLocalVideoMuted() {
        return mRtcEngine.isLocalVideoMuted();
    }

    public void muteLocalVideo(boolean muted) {
        mRtcEngine.muteLocalVideo(muted);
    }

    public void setMediaMetadata(int type, byte[] metadata, @NonNull byte[] payload) {
        mRtcEngine.setMediaMetadata(type, metadata, payload);
    }

    public void setSpeakerphoneOn(boolean enabled) {
        mRtcEngine.setSpeakerphoneOn(enabled);
    }

    public void setLiveTranscoding(@NonNull JSONObject config, ResultCallback<String> callback) {
        mRtcEngine.setLiveTranscoding(config, callback);
    }

    /**
     * 推流返回事件
     */
    private void onPushEvent(final int event, final Bundle bundle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPushListener != null) {
                    mPushListener.onPushEvent(event, bundle);
                }
            }
        });
    }

    @Override
    public void onRtcStats(@NonNull RtcStats rtcStats) {

    }

    /**
     * Local events always report UID as the string "0". Cases 0 to 4 concern the session, while
     * the 100 and 200 ranges concern single tracks, with TRACK 2 attached at 100 and TRACK 1 at
     * 200. Cases 104, 105, 204, 205 and any unlisted value produce no push event, only the log
     * line above.
     */
    @Override
    public void onLocalUserEvent(int event) {
        XLog.info(TAG, "local event： " + event);
        switch (event) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                onPushEvent(5016, bundle);
            }
            break;
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                onPushEvent(5001, bundle);
            }
            break;
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                onPushEvent(5017, bundle);
            }
            break;
            case 3: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                // Two codes are posted back to back on the same handler, so the listener always
                // sees 1001 before 1041; only the first carries the UID bundle.
                onPushEvent(1001, bundle);
                onPushEvent(1041, null);
            }
            break;
            case 4:
                onPushEvent(5004, null);
                break;
            case 100: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                bundle.putInt("TRACK", 2);
                onPushEvent(5207, bundle);
            }
            break;
            case 101:
                onPushEvent(5206, null);
                break;
            case 102:
                onPushEvent(5306, null);
                break;
            case 103:
                onPushEvent(5307, null);
                break;
            case 104:
                new Bundle();
                break;
            case 105:
                new Bundle();
                break;
            case 200: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                bundle.putInt("TRACK", 1);
                onPushEvent(5203, bundle);
            }
            break;
            case 201:
                onPushEvent(5202, null);
                break;
            case 202:
                onPushEvent(5302, null);
                break;
            case 203:
                onPushEvent(5303, null);
                break;
            case 204:
                new Bundle();
                break;
            case 205:
                new Bundle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalAudioError(int errorCode, Throwable throwable) {
        if (errorCode == 3402) {
            onPushEvent(-1311, null);
        } else if (errorCode == 3400) {
            onPushEvent(-1315, null);
        } else if (errorCode == 3401) {
            onPushEvent(-1316, null);
        } else {
            onPushEvent(-1302, null);
        }
    }

    @Override
    public void onLocalAudioVolume(float volume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        onPushEvent(3904, bundle);
    }

    @Override
    public void onLocalAudioStats(@NonNull
                                          LocalAudioStats localAudioStats) {

    }

    @Override
    public void onLocalNetworkQuality(String txQuality, String rxQuality) {

    }

    @Override
    public void onLocalVideoError(int errorCode, Throwable throwable) {
        onPushEvent(-1301, null);
    }

    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        onPushEvent(1004, null);
        onPushEvent(1007, null);
    }

    @Override
    public void onLocalVideoStats(@NonNull LocalVideoStats localVideoStats) {

    }

    @Override
    public void onPublishStreamStateChanged(String url, int state, int error) {
        if (state == 3 && error == 1) {
            onPushEvent(1001, null);
            onPushEvent(1002, null);
        } else if (state == 5) {
            if (error == 2 || error == 4 || error == 5) {
                onPushEvent(-1307, null);
            } else if (error == 3) {
                onPushEvent(-1314, null);
            }
        }
    }

    @Override
    public void onRemoteAudioError(@NonNull String uid, int errorCode, Throwable throwable) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 2);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteAudioStats(@NonNull String uid, @NonNull RemoteAudioStats remoteAudioStats) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 2);
        if (remoteAudioStats.bitrate <= 500) {
            onPushEvent(5309, bundle);
        } else {
            onPushEvent(5308, bundle);
        }
    }

    @Override
    public void onRemoteAudioVolume(@NonNull String uid, float volume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        bundle.putString("UID", uid);
        onPushEvent(3903, bundle);
    }

    @Override
    public void onRemoteNetworkQuality(@NonNull String uid, String txQuality, String rxQuality) {
        int tx = -1;
        int rx = -1;
        if (TextUtils.equals("excellent", txQuality)) {
            tx = 1;
        } else if (TextUtils.equals("bad", txQuality)) {
            tx = 4;
        } else if (TextUtils.equals("good", txQuality)) {
            tx = 2;
        } else if (TextUtils.equals("poor", txQuality)) {
            tx = 3;
        } else if (TextUtils.equals("terrible", txQuality)) {
            tx = 5;
        }

        if (TextUtils.equals("excellent", rxQuality)) {
            rx = 1;
        } else if (TextUtils.equals("bad", rxQuality)) {
            rx = 4;
        } else if (TextUtils.equals("good", rxQuality)) {
            rx = 2;
        } else if (TextUtils.equals("poor", rxQuality)) {
            rx = 3;
        } else if (TextUtils.equals("terrible", rxQuality)) {
            rx = 5;
        }

        // Only the extremes are reported: tx 5 posts 3909, tx 1 posts 3910, and rx 5 posts 2105.
        // For example, tx "terrible" with rx "terrible" posts 3909 then 2105, while "good", "poor"
        // and "bad" post nothing.
        if (tx == 5) {
            onPushEvent(3909, null);
        } else if (tx == 1) {
            onPushEvent(3910, null);
        }

        if (rx == 5) {
            onPushEvent(2105, null);
        }
    }

    @Override
    public void onRemoteUserEvent(@NonNull String uid, int event) {
        XLog.info(TAG, "remote event： " + event);
        switch (event) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(5007, bundle);
            }
            break;
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                bundle.putInt("TRACK", 1);
                onPushEvent(5006, bundle);
                // A second Bundle with the same content is built so that each posted event owns
                // its own Bundle.
                Bundle trackBundle = new Bundle();
                trackBundle.putString("UID", uid);
                trackBundle.putInt("TRACK", 1);
                onPushEvent(5008, trackBundle);
            }
            break;
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(5018, bundle);
            }
            break;
            case 3: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                // Mirrors local case 3: 1001 carries the UID bundle, and 1042 follows with no
                // bundle.
                onPushEvent(1001, bundle);
                onPushEvent(1042, null);
            }
            break;
            case 100: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                bundle.putInt("TRACK", 1);
                onPushEvent(5205, bundle);
            }
            break;
            case 101: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5204, bundle);
            }
            break;
            case 102: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5304, bundle);
            }
            break;
            case 103: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5305, bundle);
            }
            break;
            case 200: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                bundle.putInt("TRACK", 1);
                onPushEvent(5201, bundle);
            }
            break;
            case 201: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5200, bundle);
            }
            break;
            case 202: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5300, bundle);
            }
            break;
            case 203: {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5301, bundle);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRemoteVideoError(@NonNull String uid, int errorCode, Throwable throwable) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 1);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteVideoFirstFrameRendered(@NonNull String uid, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        onPushEvent(5013, bundle);
    }

    @Override
    public void onRemoteVideoStats(@NonNull String uid, @NonNull RemoteVideoStats remoteVideoStats) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 1);
        if (remoteVideoStats.bitrate <= 30000) {
            onPushEvent(5311, bundle);
        } else {
            onPushEvent(5310, bundle);
        }
    }

    @Override
    public void onConnectionError(int statusCode, Throwable throwable, Response response) {
        onPushEvent(5003, null);
    }

    /**
     * Leaves mRtcEngine set, so create() must be called again to get a fresh engine for a new
     * session.
     */
    public void onDestory() {
        mRtcEngine.destroy();
    }

    /**
     * Can be set or replaced at any time; events already posted go to whichever listener is set
     * when they run.
     */
    public void setPushListener(IRtcLiveManagerListener pushListener) {
        this.mPushListener = pushListener;
    }

    public IRtcLiveManagerListener getPushListener() {
        return mPushListener;
    }

    public VideoView getRemoteVideoView() {
        return mRemoteVideoView;
    }

    /**
     * Collects the constructor arguments. Everything is optional except the context and join
     * parameters, and loggable stays false unless set.
     */
    public static final class Builder {

        private Context mContext;
        private LifecycleOwner mLifeCycleOwner;
        private ClientAuthentication mClientAuthentication;
        private LogHandler logHandler;
        private VideoView mLocalVideoView;
        private VideoView mRemoteVideoView;
        private AudioEncoderConfiguration audioEncoderConfiguration;
        private VideoEncoderConfiguration videoEncoderConfiguration;
        private boolean loggable;
        private JoinParams joinParams;

        public Builder setAudioEncoderConfiguration(AudioEncoderConfiguration audioEncoderConfiguration) {
            this.audioEncoderConfiguration = audioEncoderConfiguration;
            return this;
        }

        public Builder setClientAuthentication(ClientAuthentication clientAuthentication) {
            this.mClientAuthentication = clientAuthentication;
            return this;
        }

        public Builder setContext(Context val) {
            mContext = val;
            return this;
        }

        public Builder setJoinParams(JoinParams joinParams) {
            this.joinParams = joinParams;
            return this;
        }

        public Builder setLifeCycleOwner(LifecycleOwner val) {
            mLifeCycleOwner = val;
            return this;
        }

        public Builder setLocalVideoView(VideoView localVideoView) {
            this.mLocalVideoView = localVideoView;
            return this;
        }

        public Builder setLogHandler(LogHandler handler) {
            this.logHandler = handler;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setRemoteVideoView(VideoView remoteVideoView) {
            this.mRemoteVideoView = remoteVideoView;
            return this;
        }

        public Builder setVideoEncoderConfiguration(VideoEncoderConfiguration videoEncoderConfiguration) {
            this.videoEncoderConfiguration = videoEncoderConfiguration;
            return this;
        }

        /**
         * The context is checked first, so when both values are missing the exception names
         * mContext.
         */
        public RtcLiveManager build() {
            if (mContext == null) {
                throw new IllegalArgumentException("mContext must be not null.");
            } else if (joinParams == null) {
                throw new IllegalArgumentException("joinParams must be not null..");
            } else {
                return new RtcLiveManager(
                        mContext,
                        mLifeCycleOwner,
                        mClientAuthentication,
                        mLocalVideoView,
                        mRemoteVideoView,
                        audioEncoderConfiguration,
                        videoEncoderConfiguration,
                        loggable, logHandler,
                        joinParams);
            }
        }
    }
}
