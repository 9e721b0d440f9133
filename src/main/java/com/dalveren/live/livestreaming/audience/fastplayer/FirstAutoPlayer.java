/*
 * Starts a preloaded live stream early inside an off-screen FrameLayout, using the first-screen
 * request's context id and page parameters, so a later page can take over a player that is already
 * running. startCreateFirstPlayerTask reads the request and hands it to tryCreateFastPlayer. That
 * method checks its guards, builds the FastPlayer, records listener events in flags and schedules
 * a release on the main looper after ten seconds. A page then calls checkAndGetCreatePlayer, which
 * returns the player only when its context id and session id match the ones saved at creation.
 * Creation is attempted at most once per instance, because hasTryCreate is never reset to false.
 */
package com.dalveren.live.livestreaming.audience.fastplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.audience.ItemLogHelper;
import com.dalveren.live.livestreaming.audience.entity.PlayParam;
import com.dalveren.live.livestreaming.audience.entity.join.PreloadSuccessSessionEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.fullscreen.FullScreenRequestManager;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper;

import java.util.Objects;

import kotlin.Pair;

@Keep
public class FirstAutoPlayer {

    /**
     * startCreateFirstPlayerTask does nothing unless the caller passes this same value.
     */
    private static final int VERSION = 1;
    /**
     * Created lazily by getInstance; tryStopPlayerAndClearSession reads the field directly, so it
     * never creates an instance just to stop it.
     */
    private static FirstAutoPlayer instance;

    private AudiencePageParams pageParams;
    private String ctx_id;
    /**
     * Set to false when the request has no context id, or by either clearing method; once false,
     * no player is created.
     */
    private boolean canCreateFastPlayer = true;
    /**
     * Set on the first attempt whatever its outcome, so an attempt that fails a guard is never
     * retried.
     */
    private boolean hasTryCreate = false;

    private FastPlayer fastPlayer;
    /**
     * Set by the listener callbacks; nothing in this class resets this flag or the two flags
     * below.
     */
    private boolean firstFrameFlag = false;
    private boolean playFailFlag = false;
    private boolean playStopFlag = false;
    private Handler mainHandler;
    /**
     * Posted ten seconds after playback starts and cancelled by onlyClearSession and
     * stopPlayerAndClearSession; if neither runs first, it releases the player.
     */
    private Runnable stopPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            stopPlayerAndClearSession();
        }
    };

    public FirstAutoPlayer() {
        // Bound to the main looper, so the delayed release runs on the UI thread whichever thread
        // created the instance.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static FirstAutoPlayer getInstance() {
        if (instance == null) {
            synchronized (FirstAutoPlayer.class) {
                if (instance == null) {
                    instance = new FirstAutoPlayer();
                }
            }
        }
        return instance;
    }

    public static void startCreateFirstPlayerTask(int version) {
        if (version != VERSION) {
            return;
        }

        //后台进程被重启，则不启动快速创建播放器
        if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
            return;
        }

        boolean result = true;
        try {
            System.currentTimeMillis();
            Pair<String, AudiencePageParams> pair = FullScreenRequestManager.Companion.getFirstScreenRequest();
            // A missing request or an empty context id disables creation for the life of this
            // instance.
            if (pair == null || TextUtils.isEmpty(pair.getFirst())) {
                getInstance().canCreateFastPlayer = false;
                return;
            }
            if (!getInstance().canCreateFastPlayer) {
                return;
            }
            ItemLogHelper.recordPageParams(pair.getSecond());
            FirstAutoPlayer.getInstance().tryCreateFastPlayer(pair.getFirst(), pair.getSecond());
            System.currentTimeMillis();
        } catch (Throwable t) {
            result = false;
            LiveLog.error(t, "FirstAutoPlayer&requestSuccessCallback error");
        }
        if (!result) {
            getInstance().stopPlayerAndClearSession();
        }
    }

    private void tryCreateFastPlayer(String ctx_id, AudiencePageParams params) {
        if (hasTryCreate) {
            return;
        }
        hasTryCreate = true;

        //后台进程被重启，则不启动快速创建播放器
        if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
            return;
        }

        Context context = LiveWrapperManager.getContext();
        if (context == null) {
            return;
        }

        if (fastPlayer != null) {
            return;
        }
        if (!canCreateFastPlayer) {
            return;
        }

        // Initialises the holder with the wrapper context when none exists yet.
        if (LiveStreamingHolder.get() == null) {
            LiveStreamingHolder.init(context);
        }

        //页面参数无效则不创建播放器
        if (!ActivityUtils.isValidPage(ctx_id, params)) {
            Objects.toString(params);
            return;
        }

        PreloadSuccessSessionEntity successSessionEntity = ItemLogHelper
                .getSessionCache(params.sessionId)
                .getPreloadEntity(true, false);
        if (successSessionEntity == null) {
            return;
        }

        PlayParam playParam = successSessionEntity.getPlay_param();
        if (playParam == null || ActivityUtils.isEmpty(playParam.getPlay_url_list())) {
            return;
        }

        //保存ctx_id和页面参数
        this.ctx_id = ctx_id;
        this.pageParams = params;

        final FrameLayout layout = new FrameLayout(context);
        FastPlayer player = new FastPlayer(0, 0, params.roomId);
        // The A/B configuration chooses between a TextureView and a SurfaceView, and decides
        // whether the backup stream is used.
        player.useTextureView = !AbTestConfig.isSurfaceViewEnabled();
        player.useBackupStream = AbTestConfig.isBackupStreamEnabled();
        player.attachTo(layout);
        player.surfaceViewFirst = true;
        player.prepare();
        this.fastPlayer = player;

        // Assigned before startPlay is called, so callbacks raised once playback starts reach the
        // flags.
        fastPlayer.fastPlayerListener = new FastPlayerListener() {
            @Override
            public void onFirstFrame() {
                FirstAutoPlayer.this.firstFrameFlag = true;
            }

            @Override
            public void onSizeChanged(final float width, final float height) {

            }

            @Override
            public void onPlayFail() {
                FirstAutoPlayer.this.playFailFlag = true;
            }

            @Override
            public void onPlayStop() {
                FirstAutoPlayer.this.playStopFlag = true;
            }

            @Override
            public void onStart() {

            }
        };

        // Only the first URL is played; the check above guarantees the list is not empty.
        fastPlayer.startPlay(context, params.sessionId,
                playParam.getPlay_url_list().get(0), playParam.getPlay_control(),
                true, ActivityUtils.getPlayOption(playParam));

        //标记快速创建播放器
        SZLiveServiceHelper.isPreInitLiveData = true;

        //10s之后释放播放器
        mainHandler.postDelayed(stopPlayerRunnable, 10 * 1000);

        PerfTrackingManager.ensureFirstFrameSession(params.sessionId);
        PerfTrackingManager.createAudienceTrackingObject(null, params.sessionId, true);
        // -1 means no report session yet, so only the first session id is kept.
        if (PerfTrackingManager.lastReportSessionId == -1) {
            PerfTrackingManager.lastReportSessionId = params.sessionId;
        }
    }

    /**
     * Does nothing if no instance exists yet.
     */
    public static void tryStopPlayerAndClearSession() {
        FirstAutoPlayer player = FirstAutoPlayer.instance;
        if (player != null) {
            player.stopPlayerAndClearSession();
        }
    }

    /**
     * All checks must pass. For example, with equal context ids but a saved session of 5 and a
     * requested session of 7, it returns null. An empty playUrl also yields null.
     */
    public FastPlayer checkAndGetCreatePlayer(String ctx_id, AudiencePageParams params) {
        if (fastPlayer == null) {
            return null;
        }

        if (!ActivityUtils.isValidPage(this.ctx_id, this.pageParams)) {
            return null;
        }

        if (!ActivityUtils.isValidPage(ctx_id, params)) {
            return null;
        }

        if (!TextUtils.equals(ctx_id, this.ctx_id)) {
            return null;
        }

        if (params.sessionId != this.pageParams.sessionId) {
            return null;
        }

        if (TextUtils.isEmpty(fastPlayer.playUrl)) {
            return null;
        }

        return fastPlayer;
    }

    /**
     * Drops the reference without releasing the player and leaves the delayed stop posted. When
     * that runnable fires it finds fastPlayer null, so it skips release but still turns creation
     * off.
     */
    public void clearSession() {
        this.fastPlayer = null;
        hasTryCreate = true;
    }

    /**
     * Resets the same state as stopPlayerAndClearSession but neither releases the player nor
     * touches its view holder.
     */
    public void onlyClearSession() {
        SZLiveServiceHelper.isPreInitLiveData = false;
        mainHandler.removeCallbacks(stopPlayerRunnable);
        canCreateFastPlayer = false;
        hasTryCreate = true;
        pageParams = null;
        ctx_id = null;
        fastPlayer = null;
    }

    public void stopPlayerAndClearSession() {
        SZLiveServiceHelper.isPreInitLiveData = false;
        mainHandler.removeCallbacks(stopPlayerRunnable);
        canCreateFastPlayer = false;
        hasTryCreate = true;
        pageParams = null;
        ctx_id = null;
        if (fastPlayer != null) {
            AudienceViewHolder viewHolder = fastPlayer.viewHolder;
            // The view holder is detached only while it still shows this player's layout, so a
            // view the holder has since been given is left alone.
            if (viewHolder != null && fastPlayer.layout == viewHolder.view) {
                viewHolder.view = null;
            }
            // Released only after the view link is cut, and the field is then nulled, so a
            // repeated call does nothing further.
            fastPlayer.release();
        }
        this.fastPlayer = null;
    }


    public boolean isFirstFrameFlag() {
        return firstFrameFlag;
    }

    public boolean isPlayFailFlag() {
        return playFailFlag;
    }

    public boolean isPlayStopFlag() {
        return playStopFlag;
    }
}
