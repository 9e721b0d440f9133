package com.dalveren.shpssdk.network.http.body;

import java.io.Closeable;

/** Closes streams, readers and cursors, ignoring nulls and failures. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeAll(Closeable... closeables) {
        closeQuietly(closeables);
    }
}
