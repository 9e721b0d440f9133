/*
 * Runs in the app zygote on API 29 and above. It first loads a native library, falling back to
 * SoLoaderFixer when that is enabled, and then passes the app's uid and the build type to a native
 * bridge call. Every failure inside doPreload is swallowed, and a failed load skips the native
 * call.
 */
package com.dalveren.shpssdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.shpssdk.codec.HexXorCodec;

@TargetApi(Build.VERSION_CODES.Q)
public class ZygoteLibPreloader implements ZygotePreload {
    public static void printStackTrace(Throwable e) {
        // Stack traces are deliberately suppressed
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String soName) {
        try {
            System.loadLibrary(soName);
        } catch (Throwable e) {
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.loadLibrary(soName);
            } else {
                // With the fallback disabled the original error is rethrown, and doPreload then
                // catches it.
                throw e;
            }
        }
    }

    @Override
    public void doPreload(ApplicationInfo appInfo) {
        try {
            loadLibrary(HexXorCodec.decodeHexXor("051D050406111E", "vuuwuuuww"));
        } catch (Throwable e) {
            printStackTrace(e);
            // Returning here keeps the native call from running after the library failed to load.
            return;
        }
        try {
            ShpsNativeBridge.vuwuvwwu(appInfo.uid, Build.TYPE);
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }
}
