/*
 * Builds and sends video-recorder tracking events from one process-wide report map whose common
 * header is filled once, on first use. reportEvent writes the current network state into integer
 * slot 2, asks the given creator to build the event from the map and context, then reports it. On
 * the main thread, unless a feature toggle disables it, the work is split: a NetworkStateTask
 * reads the state and a ReportEventRunnable posted to mHandler completes the report.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.ApplicationInfo2;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;
import com.dalveren.sz.mediaeffect.entity.camera.ExceptionLogUtil;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.SSZFeatureToggleMergeMgr;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.ssztracking.SSZTrackingReporter;
import com.dalveren.sz.sztrackingkit.util.NetworkStateUtil;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

@Keep
public class SSZMediaReportHelper {
    public static final String TAG = "SSZMediaReportEvent";
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * helper.
     */
    private static volatile SSZMediaReportHelper sszMediaReportHelper;
    /**
     * Bound to the main looper; NetworkStateTask posts here, so ReportEventRunnable always runs on
     * the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Context mContext;
    /**
     * Shared by every event; getVideoReportMap exposes this same instance, so edits made through
     * it affect later reports.
     */
    SSZVideoRecorderReportMap mVideoRecorderReportMap;

    private SSZMediaReportHelper(Context context) {
        this.mContext = context;
        mVideoRecorderReportMap = new SSZVideoRecorderReportMap();
        initHeader();
    }

    public static SSZMediaReportHelper getInstance() {
        if (sszMediaReportHelper == null) {
            synchronized (SSZMediaReportHelper.class) {
                if (sszMediaReportHelper == null) {
                    // The application context lives as long as the process, so the singleton keeps
                    // no activity alive.
                    sszMediaReportHelper = new SSZMediaReportHelper(MediaSDKSupportLibrary.get().getApplicationContext());
                }
            }
        }
        return sszMediaReportHelper;
    }

    // Fills the common header values shared by all video reports
    private void initHeader() {
        // Header values are written only when the SDK module, both submodules and both info
        // objects are non-null. Otherwise the map starts without a header, and it stays that way
        // because this runs only once, from the constructor.
        SdkModule sdkModule = ShopeeSdk.sdkModule;
        if (sdkModule != null) {
            UserInfoModule userInfo = sdkModule.userInfoModule;
            ApplicationModule applicationInfo = sdkModule.applicationModule;
            if (userInfo != null && applicationInfo != null) {
                UserInfo userInfo2 = userInfo.getUserInfo();
                ApplicationInfo2 applicationInfo2 = applicationInfo.getApplicationInfo();
                if (userInfo2 != null && applicationInfo2 != null) {
                    mVideoRecorderReportMap.putLong(0, userInfo2.userId);
                    mVideoRecorderReportMap.putString(0, applicationInfo2.clientIp);
                    // Brand and model are joined without a separator; for example, brand "abc" and
                    // model "d1" give "abcd1".
                    mVideoRecorderReportMap.putString(1, Build.BRAND + Build.MODEL);
                    mVideoRecorderReportMap.putInteger(1, 0);
                    mVideoRecorderReportMap.putString(2, applicationInfo2.deviceId);
                    mVideoRecorderReportMap.putString(3, applicationInfo2.clientChecksum);
                    // Integer slot 2 starts at 0 and is overwritten with the network state on each
                    // report.
                    mVideoRecorderReportMap.putInteger(2, 0);

                    mVideoRecorderReportMap.putString(5, applicationInfo2.deviceFingerprint);
                    mVideoRecorderReportMap.putString(7,  "3.5.6");
                    mVideoRecorderReportMap.putLong(3, 0L);
                    mVideoRecorderReportMap.putLong(4, 0L);
                    mVideoRecorderReportMap.putInteger(5, 2);
                    mVideoRecorderReportMap.putInteger(6, 0);
                    mVideoRecorderReportMap.putString(8, "");
                }
            }
        }
    }

    public void reportEvent(SSZAbstractVideoEventCreator creator) {
        // A null creator is ignored without logging.
        if (creator != null) {
            // On the main thread the network state is read in the background when the new logic is enabled
            if (Looper.myLooper() == Looper.getMainLooper()) {
                boolean newNetworkStateLogicEnabled;
                try {
                    // The toggle disables the logic, so the flag is its negation; an unset toggle
                    // defaults to false, which leaves the new logic on.
                    newNetworkStateLogicEnabled = !SSZFeatureToggleMergeMgr.getToggleBooleanValue(
                            "msdk_disable_new_network_state_reporting_logic", false);
                } catch (Throwable e) {
                    MediaLog.error("MediaEndpointHelper",
                            "isNewNetworkStateReportingLogicEnabled: fail to get config", e);
                    // If the toggle cannot be read, the synchronous path below is used.
                    newNetworkStateLogicEnabled = false;
                }
                if (newNetworkStateLogicEnabled) {
                    // The report then finishes later through NetworkStateTask and
                    // ReportEventRunnable, and nothing below runs for this call.
                    bolts.h.d(new NetworkStateTask(this, creator));
                    return;
                }
            }
            Message event;
            try {
                // Writing the network state and building the event under the map's lock keeps
                // other callers of this block from changing slot 2 between the two steps.
                synchronized (mVideoRecorderReportMap) {
                    mVideoRecorderReportMap.putInteger(2, NetworkStateUtil.getNetworkState(MediaSDKSupportLibrary.get().getApplicationContext()));
                    event = creator.buildEvent(0, mContext);
                }
                LiveTechTrackReporter.getInstance(mContext);
            } catch (Exception e) {
                // A failure here means no event exists, so the method returns without reporting.
                ExceptionLogUtil.logError(e, new StringBuilder("error message : "), TAG);
                return;
            }
            try {
                SSZTrackingReporter.report(event);
            } catch (Exception e) {
                // tracking failures are ignored
            }
        }
    }

    public SSZVideoRecorderReportMap getVideoReportMap() {
        // Returns the live shared map, not a copy.
        return mVideoRecorderReportMap;
    }
}
