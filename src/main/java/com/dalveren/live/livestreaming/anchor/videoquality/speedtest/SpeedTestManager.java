package com.dalveren.live.livestreaming.anchor.videoquality.speedtest;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tests the host's upload speed before going live: it sends a block of data to a test address and
 * tells the callback the speed in kbit/s (-1 when the test failed). stop() abandons a running test,
 * whose result is then dropped.
 */
public class SpeedTestManager {

    public interface Callback {
        void onSpeedTested(long kbps);
    }

    private static final int TEST_BYTES = 256 * 1024;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread worker;

    public boolean isTesting() {
        return worker != null;
    }

    public void start(final String testUrl, final Callback callback) {
        stop();
        final Thread[] self = new Thread[1];
        final Thread thread = new Thread(() -> {
            long kbps = measure(testUrl);
            main.post(() -> {
                if (worker == self[0]) {
                    worker = null;
                    if (callback != null) {
                        callback.onSpeedTested(kbps);
                    }
                }
            });
        }, "anchor-speed-test");
        self[0] = thread;
        worker = thread;
        thread.start();
    }

    public void stop() {
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static long measure(String testUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(testUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(TEST_BYTES);
            long start = System.nanoTime();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new byte[TEST_BYTES]);
            }
            connection.getResponseCode();
            long nanos = Math.max(1L, System.nanoTime() - start);
            return TEST_BYTES * 8L * 1_000_000L / nanos;
        } catch (Exception e) {
            return -1L;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
