/*
 * Takes camera output through one of two paths, chosen once by useGl at construction: an OES
 * texture behind a SurfaceTexture, or a YUV ImageReader. Each frame goes to a single
 * FrameListener. The constructor prepares the chosen path, and createOutputSurfaces supplies the
 * Surface the camera draws into. Frames then arrive on the handler's thread, through
 * FrameAvailableListener for textures or onImageAvailable for buffers. Frame delivery, setListener
 * and clearListener all lock this object, so the listener cannot change mid-frame, and the
 * volatile released flag makes both callbacks return early. One SSPCameraMediaFrame is reused for
 * every frame, so its contents hold only during onFrame.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGL14;
import android.os.Handler;
import android.view.Surface;

import com.dalveren.sz.sargeras.camera.data.SSPCameraMediaFrame;
import com.dalveren.sz.sargeras.render.EglBase14;
import com.dalveren.sz.sargeras.render.EglCore;
import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.render.SSPEditorOpenGLUtil;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorABTest;
import com.dalveren.sz.sspeditor.SSPEditorABTestListener;
import com.dalveren.videoperf.trace.telemetry.VTraceOpenTelemetryBackend;
import com.dalveren.videoperf.trace.telemetry.VTraceOpenTelemetryBackendConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraSurfaceHelper implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "l0";
    private static final String MSIR_CUSTOM_OTEL_PREFIX = "ms.gl.otel";

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    public final Handler handler;
    /**
     * A 4×4 texture transform that FrameAvailableListener fills on each frame. The same array is
     * attached to the frame, so the next frame overwrites it.
     */
    public final float[] transformMatrix = new float[16];
    public final SSPCameraMediaFrame frame = new SSPCameraMediaFrame(1);

    public SurfaceTexture surfaceTexture;
    public ImageReader imageReader;
    public EglCore eglCore;
    public Image image;

    public final boolean useGl;
    public FrameListener listener = null;
    public String session;

    /**
     * Native context handle from SSPEditorGLContext for this session. A value of 0 means none was
     * created, and GlResourceReleaser checks for that before deleting.
     */
    public long eglContext = 0;
    public volatile boolean released = false;
    /**
     * Maximum number of images the ImageReader may hold at once.
     */
    public final int imageCount = 3;

    /**
     * Stays -1 until the GL path creates the OES texture, and goes back to -1 after
     * GlResourceReleaser deletes it.
     */
    public int textureId = -1;

    /**
     * When true, texture frames are stamped with SystemClock.elapsedRealtimeNanos at arrival
     * instead of the SurfaceTexture timestamp. It is set from an A/B flag that defaults to false.
     */
    public boolean useElapsedRealtime;

    public boolean vtraceEnabled = false;
    public VTraceOpenTelemetryBackend tracer = null;

    public CameraSurfaceHelper(Handler handler, String session, boolean useGl, boolean vtraceEnabled) {
        this.useElapsedRealtime = false;
        this.session = session;
        this.useGl = useGl;
        this.handler = handler;
        if (this.useGl) {
            eglContext = SSPEditorGLContext.newNativeContext(session);
            // Wraps whatever EGL context is current on the constructing thread, so the new EglCore
            // shares resources with it.
            EglBase14.Context sharedContext = new EglBase14.Context(EGL14.eglGetCurrentContext());
            SSPEditorLogger.i(
                TAG,
                "EglContext create  session is " +
                    this.session +
                    ", eglcontext is " +
                    eglContext
            );
            eglCore = EglCore.create(sharedContext, EglCore.DEFAULT_CONFIG);
            // A dummy surface lets the context be made current without a window. On failure, the
            // core is released and the handler's looper is told to quit before the exception is
            // rethrown to the caller.
            try {
                eglCore.createDummySurface();
                eglCore.makeCurrent();
            } catch (Exception e) {
                SSPEditorLogger.e(TAG, "Egl makeCurrent exception: ", e);
                eglCore.release();
                handler.getLooper().quit();
                throw e;
            }

            // The texture and SurfaceTexture are created only after makeCurrent, because they need
            // the new context current on this thread.
            textureId = SSPEditorOpenGLUtil.createOESTextureId();
            surfaceTexture = new SurfaceTexture(textureId);

            // Texture frames carry type 14; the buffer path in onImageAvailable sets type 1
            // instead.
            frame.videoType = 14;

            // This counter is shared only with the new listener and drives its one-in-four trace
            // sampling.
            AtomicInteger frameCounter = new AtomicInteger();
            FrameAvailableListener frameAvailableListener = new FrameAvailableListener(this, frameCounter);
            surfaceTexture.setOnFrameAvailableListener(frameAvailableListener, handler);
        }

        this.vtraceEnabled = vtraceEnabled;
        if (this.vtraceEnabled) {
            SSPEditorLogger.i(TAG, "vtrace open " + this.vtraceEnabled);
            VTraceOpenTelemetryBackendConfig config = new VTraceOpenTelemetryBackendConfig();
            config.setSampleRate(0);
            tracer =
                new VTraceOpenTelemetryBackend(
                    MSIR_CUSTOM_OTEL_PREFIX,
                    "ms_effectRender",
                    config
                );
        }

        // Without an A/B listener, useElapsedRealtime stays false.
        SSPEditorABTestListener abTestEntry = SSPEditorABTest.abTestListener();
        if (abTestEntry != null) {
            useElapsedRealtime = abTestEntry.boolValue("mediasdk_android_cap_tex_pts_update", false);
            SSPEditorLogger.i(TAG, "SSPCameraSurfaceTextureHelper mUseElapsedRealtimeNanos: " + useElapsedRealtime);
        }
    }

    public void setListener(FrameListener newListener) {
        SSPEditorLogger.d(TAG, "set new listener");
        synchronized (this) {
            this.listener = newListener;
        }
    }

    /**
     * Returns exactly one Surface for the camera. In GL mode it is a new Surface over the existing
     * SurfaceTexture, whose default buffer size is first set so frames arrive at the requested
     * size. Otherwise it first closes any previous reader, then creates a YUV_420_888 ImageReader
     * of that size with callbacks posted to the handler.
     */
    public List<Surface> createOutputSurfaces(CameraSizes.Size size) {
        List<Surface> surfaces = new ArrayList<>();
        if (useGl) {
            int width = size.width;
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(width, size.height);
            }
            surfaces.add(new Surface(surfaceTexture));
        } else {
            if (imageReader != null) {
                imageReader.close();
            }
            imageReader = ImageReader.newInstance(
                size.width,
                size.height,
                ImageFormat.YUV_420_888,
                imageCount
            );
            imageReader.setOnImageAvailableListener(this, handler);
            surfaces.add(imageReader.getSurface());
        }
        return surfaces;
    }

    /**
     * Closes the held image and the reader and drops the listener. It takes the same lock as frame
     * delivery, so no frame is being delivered while this runs.
     */
    public void clearListener() {
        SSPEditorLogger.d(TAG, "remove listener");
        synchronized (this) {
            if (image != null) {
                image.close();
                image = null;
            }
            if (imageReader != null) {
                imageReader.close();
            }
            listener = null;
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        synchronized (this) {
            // After release, images are left in the reader instead of being acquired.
            if (released) {
                return;
            }
            // The listener gets onBufferReleased at the start of each callback, before any held
            // image is closed.
            if (listener != null) {
                listener.onBufferReleased();
            }
            if (image != null) {
                image.close();
                image = null;
            }
            // acquireLatestImage skips older queued images; null means nothing new was ready.
            image = reader.acquireLatestImage();
            if (image == null) {
                SSPEditorLogger.e(TAG, "the image is null!");
                return;
            }
            ByteBuffer[] planeData = new ByteBuffer[2];
            Image.Plane[] planes = image.getPlanes();
            if (planes == null || planes.length != 3) {
                SSPEditorLogger.e(TAG, "yuv format is not expected!");
                image.close();
                image = null;
                return;
            } else {
                if (planes[2].getPixelStride() == 2) {
                    // With no row padding, the plane buffers are handed over without copying, so
                    // they stay valid only until the image is closed after onFrame.
                    if (planes[0].getRowStride() == reader.getWidth()) {
                        planeData[0] = image.getPlanes()[0].getBuffer();
                        planeData[1] = image.getPlanes()[2].getBuffer();
                    } else {
                        ByteBuffer yData = image.getPlanes()[0].getBuffer();
                        ByteBuffer vuData = image.getPlanes()[2].getBuffer();
                        int frameYSize = yData.capacity();
                        int frameVUSize = vuData.capacity();

                        // Padded rows are repacked into tight buffers. For example, width 1280,
                        // height 720 and row stride 1536 give a 921,600-byte Y buffer and a
                        // 460,800-byte chroma buffer, and row y copies 1280 bytes starting at y ×
                        // 1536.
                        int ySrcRowSz = planes[0].getRowStride();
                        int yRowSz = reader.getWidth();
                        int yHeight = reader.getHeight();
                        int yPlaneSize = yRowSz * yHeight;

                        ByteBuffer yByteBuffer = ByteBuffer.allocateDirect(yPlaneSize);
                        ByteBuffer vuByteBuffer = ByteBuffer.allocateDirect((int) (yPlaneSize * 0.5));

                        for (int y = 0; y < yHeight; ++y) {
                            int yLength = y * yRowSz;
                            for (int i = 0; i < yRowSz; ++i) {
                                // Reads are clamped to the last byte of the source buffer so a
                                // final row shorter than a full stride does not overflow; each
                                // clamped read repeats that last byte.
                                yByteBuffer.put(
                                    yLength + i,
                                    yData.get(Math.min(y * ySrcRowSz + i, frameYSize - 1))
                                );
                            }
                            // Chroma has half as many rows, so only even luma rows copy one: width
                            // bytes from source row y/2, at the luma row stride, into destination
                            // row y/2.
                            if (y % 2 == 0) {
                                for (int x = 0; x < yRowSz; x++) {
                                    int uIndex = (y / 2) * yRowSz + x;
                                    int vIndex = (y / 2) * ySrcRowSz + x;
                                    vIndex = Math.min(vIndex, frameVUSize - 1);

                                    vuByteBuffer.put(uIndex, vuData.get(vIndex));
                                }
                            }
                        }
                        planeData[0] = yByteBuffer;
                        planeData[1] = vuByteBuffer;
                    }
                    frame.yuvBuffers = planeData;
                    frame.videoType = 1;
                } else if (planes[1].getPixelStride() == 2) {
                    SSPEditorLogger.e(TAG, "yuv_420_888(nv12) is not supported now!");
                    image.close();
                    image = null;
                    return;
                } else {
                    if (planes[0].getRowStride() == reader.getWidth()) {
                        ByteBuffer uData = image.getPlanes()[1].getBuffer();
                        ByteBuffer vData = image.getPlanes()[2].getBuffer();

                        // Unequal U and V sizes cannot be interleaved pair by pair, so such an
                        // image is dropped.
                        if (uData.remaining() != vData.remaining()) {
                            SSPEditorLogger.e(TAG, "uv data is not equal!");
                            image.close();
                            image = null;
                            return;
                        }

                        ByteBuffer uvByteBuffer = ByteBuffer.allocateDirect(
                            uData.remaining() + vData.remaining()
                        );

                        // Absolute puts leave the position at 0, so remaining() equals the
                        // capacity throughout the loop. Each step writes one V and one U byte; for
                        // example, U=[u0,u1] and V=[v0,v1] give [v0,u0,v1,u1].
                        for (int i = 0; i < uvByteBuffer.remaining(); i += 2) {
                            uvByteBuffer.put(i, vData.get(i / 2));
                            uvByteBuffer.put(i + 1, uData.get(i / 2));
                        }
                        planeData[0] = image.getPlanes()[0].getBuffer();
                        planeData[1] = uvByteBuffer;
                    } else {
                        ByteBuffer ySrcData = image.getPlanes()[0].getBuffer();
                        ByteBuffer uSrcData = image.getPlanes()[1].getBuffer();
                        ByteBuffer vSrcData = image.getPlanes()[2].getBuffer();

                        if (uSrcData.remaining() != vSrcData.remaining()) {
                            SSPEditorLogger.e(TAG, "uv data is not equal!");
                            image.close();
                            image = null;
                            return;
                        }

                        int frameYSize = ySrcData.capacity();
                        int frameUSize = uSrcData.capacity();
                        int frameVSize = vSrcData.capacity();

                        // Both chroma sources are read with the row stride of planes[1].
                        int ySrcRowStride = planes[0].getRowStride();
                        int uvSrcRowStride = planes[1].getRowStride();
                        int yRowSz = reader.getWidth();
                        int yHeight = reader.getHeight();
                        int uvRowSz = yRowSz / 2;
                        int yPlaneSize = yRowSz * yHeight;

                        ByteBuffer yByteBuffer = ByteBuffer.allocateDirect(yPlaneSize);
                        ByteBuffer vuByteBuffer = ByteBuffer.allocateDirect((int) (yPlaneSize * 0.5));

                        for (int y = 0; y < yHeight; ++y) {
                            int yLength = y * yRowSz;
                            for (int i = 0; i < yRowSz; ++i) {
                                yByteBuffer.put(
                                    yLength + i,
                                    ySrcData.get(Math.min(y * ySrcRowStride + i, frameYSize - 1))
                                );
                            }

                            if (y % 2 == 0) {
                                // Each chroma sample fills two destination bytes: source column
                                // x/2 of chroma row y/2 puts V at offset x and U at x+1. For
                                // example, x=4 on y=2 reads source index uvSrcRowStride + 2.
                                for (int x = 0; x < yRowSz; x += 2) {
                                    int uIndex = (y / 2) * yRowSz + x;
                                    int vIndex = (y / 2) * yRowSz + x + 1;

                                    int srcIndex = (y / 2) * uvSrcRowStride + x / 2;
                                    srcIndex = Math.min(srcIndex, frameVSize - 1);

                                    vuByteBuffer.put(uIndex, vSrcData.get(srcIndex));
                                    srcIndex = (y / 2) * uvSrcRowStride + x / 2;
                                    srcIndex = Math.min(srcIndex, frameUSize - 1);
                                    vuByteBuffer.put(vIndex, uSrcData.get(srcIndex));
                                }
                            }
                        }
                        planeData[0] = yByteBuffer;
                        planeData[1] = vuByteBuffer;
                    }

                    frame.yuvBuffers = planeData;
                    frame.videoType = 1;
                }

                // The buffer path uses the image's own nanosecond timestamp, while the texture
                // path may use elapsed realtime instead.
                long timeStamp = image.getTimestamp();
                if (frame != null) {
                    frame.timeStampNs = timeStamp;
                }
                // The image is closed only after the listener returns, because the uncopied
                // buffers point into it. With no listener, the image stays held until the next
                // callback or clearListener.
                if (listener != null) {
                    listener.onFrame(frame);
                    image.close();
                    image = null;
                }
            }
        }
    }

    /**
     * Consumer of delivered frames; both methods are called on the handler's thread while the
     * helper's lock is held.
     */
    public interface FrameListener {
        void onFrame(SSPCameraMediaFrame frame);

        void onBufferReleased();
    }
}
