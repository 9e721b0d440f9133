/*
 * Reports dex2oat and ART profile state for launch metrics and arranges a dex2oat trigger. Each
 * getter reads a file size, a preference flag or a ProfileCompileChecker result, records it in
 * LaunchDataRecorder under a fixed key and returns it. Failures are reported to LuBanSDK as
 * non-fatal and become 0, false or an "Exception:" string. scheduleDex2oat reads the same
 * version-keyed "dex2oat" preference as isDex2oatDone. It then registers a launch callback
 * wrapping Dex2oatTrigger with the lifecycle monitor.
 */
package com.dalveren.app.performance.dex2oat;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dalveren.app.application.launch.LaunchDataRecorder;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.performance.api.Dex2oatMetricsApi;
import com.dalveren.app.infra.utils.application.lifecycle.LifecycleMonitor;
import com.dalveren.app.infra.utils.application.lifecycle.LifecycleMonitorProvider;
import com.dalveren.app.performance.PerformanceConfig;
import com.dalveren.luban.LuBanSDK;

import java.io.File;

import kotlin.s;
import kotlin.t;

import org.jetbrains.annotations.NotNull;

public final class Dex2oatMetrics implements Dex2oatMetricsApi {
    /**
     * Set only after the launch callback is added, so one process registers it at most once. It
     * stays false when no LifecycleMonitor exists, letting a later call retry.
     */
    public static boolean registeredOnLaunch;
    @NotNull
    public static final Dex2oatMetrics instance = new Dex2oatMetrics();

    @Override
    public long getOdexFileSize() {
        Dex2oatHelper helper = Dex2oatHelper.instance;
        Application application = AppContextHolder.getInstance().getApplication();
        helper.getClass();
        // Stays 0 when the odex file is null, missing, or its lookup throws; the throwable goes
        // through t.a and s.b and is reported to LuBanSDK.
        long length = 0;
        try {
            s.a companion = s.b;
            File file = helper.getOdexFile(application);
            if (file != null ? file.exists() : false) {
                length = file.length();
            }
        } catch (Throwable th) {
            s.a companion2 = s.b;
            Throwable e = s.b(t.a(th));
            if (e != null) {
                LuBanSDK.nonFatal().reportException(e);
            }
        }
        // Recorded as a double under "v20" on every call, including after a failure.
        LaunchDataRecorder.instance.record((double) length, "v20");
        return length;
    }

    @Override
    public boolean isDex2oatDone() {
        try {
            s.a companion = s.b;
            // The flag is keyed by BuildConfig2.VERSION_NAME in the "dex2oat" preferences, so a
            // new app version reads false until its own flag is written.
            boolean z = AppContextHolder.getInstance().getApplication().getSharedPreferences("dex2oat", 0)
                    .getBoolean(BuildConfig2.VERSION_NAME, false);
            LaunchDataRecorder.instance.record(String.valueOf(z), "d23");
            return z;
        } catch (Throwable th) {
            s.a companion2 = s.b;
            Throwable e = s.b(t.a(th));
            if (e != null) {
                LuBanSDK.nonFatal().reportException(e);
            }
            // The failure path reports the throwable and returns false without recording "d23".
            return false;
        }
    }

    @Override
    public long getVdexFileSize() {
        Dex2oatHelper helper = Dex2oatHelper.instance;
        Application application = AppContextHolder.getInstance().getApplication();
        helper.getClass();
        // Same flow as getOdexFileSize, using the vdex file and the key "v19".
        long length = 0;
        try {
            s.a companion = s.b;
            File file = helper.getVdexFile(application);
            if (file != null ? file.exists() : false) {
                length = file.length();
            }
        } catch (Throwable th) {
            s.a companion2 = s.b;
            Throwable e = s.b(t.a(th));
            if (e != null) {
                LuBanSDK.nonFatal().reportException(e);
            }
        }
        LaunchDataRecorder.instance.record((double) length, "v19");
        return length;
    }

    @Override
    @NotNull
    public String getProfileStatus() {
        Dex2oatHelper.instance.getClass();
        // Kept when the checker returns a code not listed below; for example 4 leaves "NOT HAVE
        // RESULT".
        String str = "NOT HAVE RESULT";
        try {
            s.a companion = s.b;
            switch (ProfileCompileChecker.check(AppContextHolder.getInstance().getApplication(), false)) {
                case 0:
                    str = "RESULT_CODE_NO_PROFILE_INSTALLED";
                    break;
                case 1:
                    str = "RESULT_CODE_COMPILED_WITH_PROFILE";
                    break;
                case 2:
                    str = "RESULT_CODE_PROFILE_ENQUEUED_FOR_COMPILATION";
                    break;
                case 3:
                    str = "RESULT_CODE_COMPILED_WITH_PROFILE_NON_MATCHING";
                    break;
                case 327680:
                    str = "RESULT_CODE_ERROR_NO_PROFILE_EMBEDDED";
                    break;
                case 262144:
                    str = "RESULT_CODE_ERROR_UNSUPPORTED_API_VERSION";
                    break;
                case 196608:
                    str = "RESULT_CODE_ERROR_CANT_WRITE_PROFILE_VERIFICATION_RESULT_CACHE_FILE";
                    break;
                case 131072:
                    str = "RESULT_CODE_ERROR_CACHE_FILE_EXISTS_BUT_CANNOT_BE_READ";
                    break;
                case 65536:
                    str = "RESULT_CODE_ERROR_PACKAGE_NAME_DOES_NOT_EXIST";
                    break;
            }
        } catch (Throwable th) {
            s.a companion2 = s.b;
            Throwable e = s.b(t.a(th));
            if (e != null) {
                // On an exception the text becomes "Exception:" followed by what that helper
                // appends for the throwable, and it is recorded under "d22" like any other result.
                str = androidx.credentials.playservices.controllers.BeginSignIn.a.a(e, new StringBuilder("Exception:"));
            }
        }
        LaunchDataRecorder.instance.record(str, "d22");
        return str;
    }

    @Override
    public void scheduleDex2oat() {
        PerformanceConfig config = PerformanceConfig.instance;
        boolean dex2oatEnabled = (Boolean) PerformanceConfig.dex2oatEnabled.getValue();
        BuildConfig2 buildConfig = BuildConfig2.INSTANCE;
        if (!dex2oatEnabled) {
            // With dex2oat disabled, the whole "dex2oat" preferences file is cleared, so
            // isDex2oatDone then returns false for every version.
            AppContextHolder.getInstance().getApplication().getSharedPreferences("dex2oat", 0).edit().clear().apply();
            return;
        }
        int i = Build.VERSION.SDK_INT;
        // Only API levels 25 through 30 inclusive qualify; SDK 24 or 31, for example, returns
        // without registering.
        if (i <= 30 && 25 <= i) {
            if (!AppContextHolder.getInstance().getApplication().getSharedPreferences("dex2oat", 0)
                    .getBoolean(BuildConfig2.VERSION_NAME, false) && !registeredOnLaunch) {
                LifecycleMonitor monitor = LifecycleMonitorProvider.get();
                if (monitor != null) {
                    Dex2oatLaunchCallback callback = new Dex2oatLaunchCallback(new Dex2oatTrigger());
                    monitor.addCallback(callback);
                    registeredOnLaunch = true;
                }
            }
        }
    }

    @Override
    public long getCurrentProfileSize() {
        Dex2oatHelper helper = Dex2oatHelper.instance;
        Context context = AppContextHolder.getInstance().getApplication();
        helper.getClass();
        long length = 0;
        try {
            s.a companion = s.b;
            File file = null;
            try {
                // The path is /data/misc/profiles/cur/0/<package name>/primary.prof; an error here
                // is reported and leaves file null, so the size stays 0.
                File profile = new File(new File("/data/misc/profiles/cur/0", context.getPackageName()), "primary.prof");
                file = profile.exists() ? profile : null;
            } catch (Throwable th) {
                s.a companion2 = s.b;
                Throwable e = s.b(t.a(th));
                if (e != null) {
                    LuBanSDK.nonFatal().reportException(e);
                }
            }
            if (file != null ? file.exists() : false) {
                length = file.length();
            }
        } catch (Throwable th2) {
            s.a companion3 = s.b;
            Throwable e2 = s.b(t.a(th2));
            if (e2 != null) {
                LuBanSDK.nonFatal().reportException(e2);
            }
        }
        // A 0 recorded under "v21" covers a missing or unreadable profile as well as an empty one.
        LaunchDataRecorder.instance.record((double) length, "v21");
        return length;
    }
}
