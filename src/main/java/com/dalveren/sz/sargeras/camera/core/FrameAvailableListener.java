/*
 * Handles each new SurfaceTexture frame for CameraSurfaceHelper on the helper's handler thread. It
 * stamps the frame time, restarts tracing on one frame in four, latches the new image into the OES
 * texture, and passes the helper's reused frame to its listener. All reads and writes of helper
 * state after the trace setup happen under the helper's lock, and the texture update also holds
 * EglCore.GL_LOCK. The frame counter is the AtomicInteger the helper created together with this
 * listener.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import com.dalveren.sz.sargeras.camera.data.SSPCameraMediaFrame;
import com.dalveren.sz.sargeras.render.EglCore;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.videoperf.trace.VTrace;
import com.dalveren.videoperf.traceannotation.TraceAttributes;

import java.util.concurrent.atomic.AtomicInteger;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "l0";
    private static final String MSIR_CUSTOM_OTEL_PREFIX = "ms.gl.otel";

    public final CameraSurfaceHelper owner;
    public final AtomicInteger frameCounter;

    public FrameAvailableListener(CameraSurfaceHelper owner, AtomicInteger frameCounter) {
        this.owner = owner;
        this.frameCounter = frameCounter;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        final CameraSurfaceHelper owner = this.owner;
        final AtomicInteger frameCounter = this.frameCounter;
        // The nanosecond timestamp is elapsed realtime at arrival when the helper's flag is set,
        // and otherwise the SurfaceTexture's own frame time.
        long timestampNs = 0;
        if (owner.useElapsedRealtime) {
            timestampNs = SystemClock.elapsedRealtimeNanos();
        } else {
            timestampNs = surfaceTexture.getTimestamp();
        }
        long timestampUs = timestampNs / 1_000;
        long timestampMs = timestampUs / 1_000;
        // The trace category is the prefix plus the milliseconds mod 1000. For example,
        // 12,345,678,901,234 ns gives 12,345,678 ms and the category ms.gl.otel.678.
        String msirRoot = "ms.gl.otel." + timestampMs % 1_000;

        // Sampling trace by 25%
        try {
            if (owner.vtraceEnabled && owner.tracer != null) {
                // Frames 0, 4, 8 and so on stop the tracer and restart it under this frame's
                // category. Exceptions here are logged so that frame delivery still goes on.
                int frameIndex = frameCounter.getAndIncrement();
                if (frameIndex % 4 == 0) {
                    owner.tracer.stop();
                    owner.tracer.startByCategory(msirRoot, 500);
                }
            }
        } catch (Exception e) {
            SSPEditorLogger.e(TAG, "SurfaceTexture updateTexImage mBackend exception: ", e);
        }

        VTrace.setThreadCategoryOverride(MSIR_CUSTOM_OTEL_PREFIX, msirRoot);
        // The microsecond time, narrowed to int, serves as the async span id.
        VTrace.beginAsync(
            MSIR_CUSTOM_OTEL_PREFIX,
            "ms_effectRender",
            (int) timestampUs,
            new TraceAttributes(
                new Object[]{"__root", Boolean.TRUE}
            )
        );

        VTrace.begin(
            MSIR_CUSTOM_OTEL_PREFIX,
            "SSPCameraSurfaceTextureHelper:onFrameAvailable",
            null,
            true
        );

        synchronized (owner) {
            // For a released helper, only the onFrameAvailable span opened above is ended before
            // returning.
            if (owner.released) {
                VTrace.end(MSIR_CUSTOM_OTEL_PREFIX, null, true);
                return;
            }
            VTrace.begin(
                MSIR_CUSTOM_OTEL_PREFIX,
                "SSPCameraSurfaceTextureHelper:updateTexImage",
                null,
                true
            );
            // updateTexImage runs under the global GL lock. A failure is only logged, and delivery
            // goes on with whatever the texture last held.
            synchronized (EglCore.GL_LOCK) {
                try {
                    surfaceTexture.updateTexImage();
                } catch (Throwable e) {
                    SSPEditorLogger.e(TAG, "SurfaceTexture updateTexImage exception: ", e);
                }
            }
            VTrace.end(MSIR_CUSTOM_OTEL_PREFIX, null, true);
            surfaceTexture.getTransformMatrix(owner.transformMatrix);
            if (owner.listener != null) {
                VTrace.begin("ms", "SSPCameraSurfaceTextureHelper:onCameraOutput");
                owner.listener.onBufferReleased();
                VTrace.end("ms");
                VTrace.begin(
                    MSIR_CUSTOM_OTEL_PREFIX,
                    "SSPCameraSurfaceTextureHelper:onTextureFrameAvailable"
                );
                // The helper's single frame object is refilled and handed over every time, so the
                // listener must use it before returning.
                SSPCameraMediaFrame frame = owner.frame;
                frame.textureId = owner.textureId;
                frame.transformMatrix = owner.transformMatrix;
                frame.timeStampNs = timestampNs;
                owner.listener.onFrame(frame);
                VTrace.end(MSIR_CUSTOM_OTEL_PREFIX);
            }
        }

        VTrace.end(MSIR_CUSTOM_OTEL_PREFIX, null, true);
    }
}
