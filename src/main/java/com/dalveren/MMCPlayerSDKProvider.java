/*
 * Initializes and warms up the media player stack: it records the application context, loads the
 * native libraries, sizes a handler thread pool and checks a plugin install, all through static
 * state shared by every caller. initWith and warmUp each run their body at most once, guarded by
 * atomic flags, and the lifecycle override init skips initWith when the cached launch-framework
 * experiment is "true". Warm-up requests flow from checkAndRunWarmup to checkInternal on a
 * background queue. The first request starts loading, later ones park their callbacks in
 * callbackMap, and runnableWarmUpDone drains them once the plugin check finishes. Each callback
 * runs only after waitThreadGetLooper has blocked until the pool's loopers are ready.
 */
package com.dalveren;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velviria.player.MMCCore;
import com.velviria.player.utils.MMCHandlerThreadPool;
import com.velviria.player.utils.MMCSPABTestUtilsV2;
import com.velviria.player.utils.MMCStatus;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.base.BaseSDKProvider;
import com.dalveren.base.app.AppLifecycleCallback;
import com.dalveren.core.context.PluginContext;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.liveplayersdk.CDNStatsManager;
import com.dalveren.liveplayersdk.PluginCheckCallback;
import com.dalveren.liveplayersdk.PluginInstaller;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingConfigHelper;
import com.dalveren.mediatransportsdk.MediaTransportLoader;
import com.dalveren.sz.cpu.executor.CpuExecutors;
import com.dalveren.sz.ffmpeg.FFmpegSingleLibrary;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class MMCPlayerSDKProvider extends BaseSDKProvider implements AppLifecycleCallback {

    public static Application sApp;

    private static final String TAG = "MMCPlayerSDKProvider";

    /**
     * Set by the first initWith call, so every later call returns at once; nothing in this class
     * resets it.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);

    /**
     * Guards warmUp so that only its first call applies the option bits.
     */
    private static AtomicBoolean sHasWarmUp = new AtomicBoolean(false);

    /**
     * Cached experiment value; the empty string means it has not been read yet.
     */
    private static volatile String launchFrameworkAB = "";

    private static boolean isInited;

    /**
     * Bit flags tested in warmUp and checkInternal; bits 4 and above carry packed small numbers
     * instead of flags.
     */
    private static final int ENABLE_FFMPEG_OPT = 1;

    private static final int ENABLE_DYNAMIC_INSTALL_OPT = 2;

    private static final int ENABLE_FFMPEG_EXT_OPT = 4;

    private static final int ENABLE_THREAD_POOL_OPT = 8;
    private static final String LAUNCH_FRAMEWORK_ON = "true";
    private static final String KEY_APP_PERFORMANCE_LAUNCH_FRAMEWORK = "app_performance" + "." + "launch_business_framework";

    public static synchronized void initWith(Application application, PluginContext pluginContext) {
        if(!sHasInit.compareAndSet(false, true)){
            return;
        }
        Context applicationContext = application.getApplicationContext();
        // The context is published under the holder's class lock; waitThreadGetLooper reads it
        // back to initialize the status helper.
        synchronized (AppContextHolder.class) {
            AppContextHolder.context = applicationContext;
        }
        MMCCore.getInstance().setApplication(application.getApplicationContext());
        SZTrackingConfigHelper.setApplicationContext(application.getApplicationContext());
        com.dalveren.liveplayersdk.utils.LivePlayerUtils.init();
        sApp = application;
        isInited = true;

        if(!com.dalveren.sz.loguploader.LogUploader.initialized) {
            application.getApplicationContext();
            synchronized (com.dalveren.sz.loguploader.LogUploader.class) {
                com.dalveren.sz.loguploader.LogUploader.initialized = true;
            }
        }

        try {
            Context app = application.getApplicationContext();
            if (app != null) {
                CDNStatsManager.context = app.getApplicationContext();
                Objects.toString(CDNStatsManager.context);
            }
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    /**
     * A null action is ignored. Otherwise the action runs on the calling thread, but only after
     * that thread has blocked until every pool thread has a looper.
     */
    private static void runIfLooperReady(Runnable action) {
        if (action != null) {
            waitThreadGetLooper();
            action.run();
        }
    }

    /**
     * Unlike useLaunchFramework, this reads the experiment on each call instead of using the
     * cached value, and does nothing unless the value is exactly "true". Each library is then
     * loaded synchronously only if its loader reports it is not loaded yet.
     */
    public static void loadSoSync() {
        String experimentValueForKeyByCacheV2 = MMCSPABTestUtilsV2.getExperimentValueForKeyByCacheV2(KEY_APP_PERFORMANCE_LAUNCH_FRAMEWORK, "false");
        if (!LAUNCH_FRAMEWORK_ON.equals(experimentValueForKeyByCacheV2)) {
            return;
        }
        if (!FFmpegSingleLibrary.isAvailable()) {
            FFmpegSingleLibrary.loadSoSync();
        }
        if (!com.dalveren.video_player.mmcplayer.MMCPlayerSoLoader.loaded) {
            com.dalveren.video_player.mmcplayer.MMCPlayerSoLoader.loadSoSync();
        }
        if (!MediaTransportLoader.loaded) {
            MediaTransportLoader.load("dfpluginpquic");
        }
        FFmpegSingleLibrary.isAvailable();
    }

    /**
     * Double-checked caching: the fast path reads the volatile field without locking, and the lock
     * keeps the experiment from being queried by more than one thread at a time until a non-empty
     * value is stored. An experiment value that is itself empty is read again on each call.
     */
    public static boolean useLaunchFramework() {
        if (!TextUtils.isEmpty(launchFrameworkAB)) {
            return LAUNCH_FRAMEWORK_ON.equals(launchFrameworkAB);
        }

        synchronized (com.dalveren.sz.mmsplayer.MmsPlayerManager.class) {
            if (TextUtils.isEmpty(launchFrameworkAB)) {
                launchFrameworkAB = MMCSPABTestUtilsV2.getExperimentValueForKeyByCacheV2(KEY_APP_PERFORMANCE_LAUNCH_FRAMEWORK, "false");
            }
        }

        return LAUNCH_FRAMEWORK_ON.equals(launchFrameworkAB);
    }

    /**
     * Blocks the caller until all handler threads have a looper; the status helper is initialized
     * first only if a context has been stored.
     */
    private static void waitThreadGetLooper() {
        Context context = AppContextHolder.context;
        if(context != null) {
            MMCStatus.init(context);
        }
        MMCHandlerThreadPool.getInstance().waitAllThreadGetLooper();
    }

    /**
     * Reads the option bits once. Bit 1 loads FFmpeg and the player libraries, 2 installs the
     * plugin, 4 loads the extended FFmpeg library and 8 configures the thread pool. Bits 4-7 feed
     * both the FFmpeg delay and the extended loader: for example, opt 0x35 sets bits 1 and 4, so
     * extWarmUp is 3, the delay is 300 and loadSoAsync also receives 3.
     */
    public static void warmUp(int opt) {
        if (!sHasWarmUp.compareAndSet(false, true)) {
            return;
        }

        if((opt & ENABLE_FFMPEG_OPT) == ENABLE_FFMPEG_OPT) {
            FFmpegSingleLibrary.setEnable(true);
            int extWarmUp = (opt >> 4) & 0xF;
            int delay = extWarmUp * 100;
            FFmpegSingleLibrary.loadSo(delay);
            com.dalveren.video_player.mmcplayer.MMCPlayerSoLoader.loadSo();
        }
        if((opt & ENABLE_DYNAMIC_INSTALL_OPT) == ENABLE_DYNAMIC_INSTALL_OPT) {
            PluginInstaller.install("dfpluginlivetech", 0, null);
        }
        if((opt & ENABLE_FFMPEG_EXT_OPT) == ENABLE_FFMPEG_EXT_OPT) {
            int opt2 = opt >> 4;
            opt2 = opt2 & 0xF;
            FfmpegLibrary.loadSoAsync(opt2);
        }
        if((opt & ENABLE_THREAD_POOL_OPT) == ENABLE_THREAD_POOL_OPT) {
            MMCHandlerThreadPool.setPoolEnabled(true);
            // bits 8-11 and 12-15 carry the pool sizes, zero means default
            int corePoolSize = (opt >> 8) & 0xF;
            int maximumPoolSize = (opt >> 12) & 0xF;
            // The fallbacks are 2 core and 5 maximum threads.
            MMCHandlerThreadPool.getInstance().setProps(corePoolSize > 0 ? corePoolSize : 2, maximumPoolSize > 0 ? maximumPoolSize : 5);
        }
    }

    @Override
    public void init(@NonNull Application application) {
        // The context and core application are set here even when initWith is skipped, so the
        // launch-framework path still has them; initWith sets them again when it runs.
        super.init(application);

        Context applicationContext = application.getApplicationContext();
        synchronized (AppContextHolder.class) {
            AppContextHolder.context = applicationContext;
        }
        MMCCore.getInstance().setApplication(application.getApplicationContext());

        // When the launch-framework experiment is on, initWith is not called from here.
        if (useLaunchFramework()) {
            return;
        }

        initWith(application, getPluginContext());
    }

    /**
     * The lifecycle hooks left empty do no work for this provider.
     */
    @Override
    public void onPerformHeavyInitializationTask() {

    }

    @Override
    public void onPostLaunchTask() {

    }

    @Override
    public void onHomePageRendered() {

    }

    @Override
    public void onWarmUpHeavyObjects() {
        // Same experiment gate as init: the status thread is started here only when the launch
        // framework is off.
        if (useLaunchFramework()) {
            return;
        }

        MMCStatus.initThread();
    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {
    }

    public static boolean checkAndRunWarmup(Runnable callback) {
        return checkAndRunWarmup(callback, false);
    }

    /**
     * Runs on the background queue chosen by checkAndRunWarmup. The callback runs at once when
     * warm-up is DONE, or when it is at least DOWNLOADING and skipAfterBusiness is false;
     * otherwise it is registered in callbackMap.
     */
    private static void checkInternal(Runnable callback, boolean skipAfterBusiness) {
        final Runnable task = () -> runIfLooperReady(callback);
        if (warmStatus == WARMUP_STATUS_DONE || (!skipAfterBusiness && warmStatus >= WARMUP_STATUS_DOWNLOADING)) {
            task.run();
            return;
        }

        // The DONE check is repeated under the same lock that runnableWarmUpDone holds while
        // draining. A callback is therefore either run here or registered before the drain, and
        // none is left in the map after the status turns DONE.
        synchronized (callbackMap) {
            if (warmStatus == WARMUP_STATUS_DONE) {
                task.run();
                return;
            }
            callbackMap.put(task, skipAfterBusiness);
            // Only the caller that finds status NONE moves it to DOING and starts the loading
            // below; later callers just wait in the map.
            if (warmStatus != WARMUP_STATUS_NONE) {
                return;
            }

            warmStatus = WARMUP_STATUS_DOING;
        }
        FFmpegSingleLibrary.setEnable(true);
        FFmpegSingleLibrary.loadSo();
        com.dalveren.video_player.mmcplayer.MMCPlayerSoLoader.loadSo();

        // Same bit layout as warmUp, but the pool is always enabled here and a missing bit 8 gives
        // 2 and 5. The default 25183 is 0x625F: bit 8 is set, so the core size is 2 and the
        // maximum is 6.
        int opt = MMCSPABTestUtilsV2.getExperimentValueForKeyByCacheV2("android_preload_mmcplayer", 25183);
        MMCHandlerThreadPool.setPoolEnabled(true);
        int corePoolSize;
        int maximumPoolSize;
        if ((opt & ENABLE_THREAD_POOL_OPT) == ENABLE_THREAD_POOL_OPT) {
            corePoolSize = (opt >> 8) & 0xF;
            maximumPoolSize = (opt >> 12) & 0xF;
        } else {
            corePoolSize = 2;
            maximumPoolSize = 5;
        }
        MMCHandlerThreadPool.getInstance().setProps(corePoolSize > 0 ? corePoolSize : 2, maximumPoolSize > 0 ? maximumPoolSize : 5);
        // When the plugin check finishes, runnableWarmUpDone goes to the task service's serial
        // queue if one is registered, else to the default CPU executor; a failing lookup also
        // falls through to the executor.
        PluginInstaller.checkInstalled("dfpluginlivetech", new PluginCheckCallback() {
            @Override
            public void onFinished() {
                Runnable runnable = runnableWarmUpDone;
                try {
                    TaskScheduleService taskScheduleService = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
                    if (taskScheduleService != null) {
                        taskScheduleService.serialExecute("MMCPlayer_OnDFCheckException", runnable);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                ThreadUtils.execute(runnable, CpuExecutors.getDefault());
            }
        });
        return;
    }

    /**
     * Returns true without scheduling anything when warm-up is already far enough along for this
     * call (DONE, or DOWNLOADING or later with skipAfterBusiness false); the callback is then not
     * run by this method. Otherwise it schedules checkInternal on the serial
     * "MMCPlayer_CheckWarmup" queue, or on the default CPU executor when no task service is
     * available, and returns false.
     */
    public static boolean checkAndRunWarmup(Runnable callback, boolean skipAfterBusiness) {
        if (warmStatus != WARMUP_STATUS_DONE && (skipAfterBusiness || warmStatus < WARMUP_STATUS_DOWNLOADING)) {
            Runnable task = () -> checkInternal(callback, skipAfterBusiness);
            try {
                TaskScheduleService taskScheduleService = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
                if (taskScheduleService != null) {
                    taskScheduleService.serialExecute("MMCPlayer_CheckWarmup", task);
                    return false;
                }
            } catch (Throwable ignored) {
            }

            ThreadUtils.execute(task, CpuExecutors.getDefault());
            return false;
        } else {
            return true;
        }
    }

    public static void runAfterLooperReady(Runnable callback) {
        runIfLooperReady(callback);
    }
    public static boolean isInited() {
        return isInited;
    }

    public static void loadSoFiles() {
        PluginInstaller.loadSo("dfpluginlivetech", null);
    }

    /**
     * Status goes from NONE to DOING when loading starts, then to DONE after runnableWarmUpDone;
     * the ">=" checks compare against DOWNLOADING, which lies between them.
     */
    private static final int WARMUP_STATUS_NONE  = 0;
    private static final int WARMUP_STATUS_DOING = 1;
    private static final int WARMUP_STATUS_DONE   = 3;

    private static final int WARMUP_STATUS_DOWNLOADING  = 2;

    static volatile int warmStatus;
    /**
     * Keys are the wrapped callback lambdas, each a distinct object, so the same callback
     * registered twice runs twice. HashMap iteration order, and so the order callbacks run, is
     * unspecified. Values hold skipAfterBusiness.
     */
    static final Map<Runnable, Boolean> callbackMap = new HashMap<>();
    /**
     * Runs every registered callback while holding the map lock, then clears the map and sets DONE
     * inside the same lock, so checkInternal cannot register a callback that would be missed.
     */
    public static final Runnable runnableWarmUpDone = () -> {
        synchronized (callbackMap) {
            for (Runnable runnable : callbackMap.keySet()) {
                runnable.run();
            }

            callbackMap.clear();
            warmStatus = WARMUP_STATUS_DONE;
        }
    };
}
