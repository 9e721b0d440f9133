/*
 * Provides one process-wide uncaught-exception handler that forwards each exception and its thread
 * to an optional listener. The holder class creates the instance on the first getInstance call.
 * setListener replaces any earlier listener, so only one listener receives reports.
 */
package com.dalveren.shpssdk.threadpool;

import androidx.annotation.NonNull;

import com.dalveren.shpssdk.codec.HexXorCodec;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "vwvuvvwuu";
    private ExceptionListener listener;

    public interface ExceptionListener {
        void onException(Thread t, Throwable e);
    }

    public static UncaughtHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    private UncaughtHandler() {
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        if (listener != null) {
            listener.onException(t, e);
        }
        HexXorCodec.decodeHexXor("0318151400101F03320E151305011E1819", "vvvuuwwww");
        e.toString();
    }

    public void setListener(ExceptionListener listener) {
        this.listener = listener;
    }

    public static final class InstanceHolder {

        private static final UncaughtHandler INSTANCE = new UncaughtHandler();

        private InstanceHolder() {
        }

        public static UncaughtHandler getInstance() {
            return INSTANCE;
        }
    }
}
