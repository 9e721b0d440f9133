/*
 * Runs video decoding for one time range through a DecodeController that only the nested builder
 * creates and wires up. init validates the source, then builds a decode context and a decoder:
 * either a DecodeThread on a handler thread's looper or a DecodeTask called directly. prepare,
 * update and seek request frames while the time is inside the range, and release tears the decoder
 * down once the time leaves it. Construct it through VideoBehaviourBuilder, since a bare instance
 * has a null timeRange and a null decodeController.
 */
package com.dalveren.sz.videoengine.behaviurs;

import android.os.HandlerThread;

import com.appsflyer.internal.t0;
import com.dalveren.sz.graphics.EglUtils;
import com.dalveren.sz.mediasdk.base.MediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.DecodeContext;
import com.dalveren.sz.videoengine.context.VideoContext;
import com.dalveren.sz.videoengine.contracts.Decoder;
import com.dalveren.sz.videoengine.contracts.TimeInfo;
import com.dalveren.sz.videoengine.contracts.VideoAction;
import com.dalveren.sz.videoengine.decode.DecodeController;
import com.dalveren.sz.videoengine.decode.DecodeTask;
import com.dalveren.sz.videoengine.decode.DecodeThread;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Objects;

public class VideoBehaviour implements VideoAction {

    /**
     * Shared state between init, update and release: the decode config, the decoder, the decode
     * context and the ready flag.
     */
    public DecodeController decodeController;
    /**
     * Set from the outcome of init and cleared by release unless release returns early.
     */
    public boolean initialized;
    public TimeRange timeRange;
    public VideoContext context;

    @Override
    public SSZMediaOutputInfo render(long timeUs, VideoContext context) {
        Objects.requireNonNull(timeRange);
        return null;
    }

    @Override
    public void setTimeRange(TimeInfo timeInfo) {
        Objects.requireNonNull(timeInfo);
        // Mutates the range the builder created. The decoder's mRangeDuration takes
        // TimeInfo.offset, not the range length.
        timeRange.startTime = timeInfo.startTime;
        timeRange.endTime = timeInfo.endTime;
        if (decodeController != null) {
            decodeController.config.mRangeStart = timeInfo.startTime;
            decodeController.config.mRangeDuration = timeInfo.offset;
        }
    }

    @Override
    public boolean init(VideoContext context) {
        boolean success = false;
        // validate is used once as a gate, then called again and its result stored as ready.
        if (decodeController.validate(context)) {
            // An already-ready controller is not rebuilt; init just reports ready as success.
            if (!decodeController.ready) {
                decodeController.context = context;
                decodeController.ready = decodeController.validate(context);
                if (decodeController.ready) {
                    // The decode context takes whatever EglUtils.getCurrentContext returns at this
                    // moment, so the thread that calls init matters.
                    decodeController.decodeContext = new DecodeContext(EglUtils.getCurrentContext(), 2);
                    int width = decodeController.width;
                    int height = decodeController.height;
                    int rotate = decodeController.rotation;
                    decodeController.decodeContext.width = width;
                    decodeController.decodeContext.height = height;
                    decodeController.decodeContext.rotation = rotate;
                    DecodeTask decodeTask = new DecodeTask(context, decodeController.config, decodeController.decodeContext);
                    // With asyncDecode, decode calls go through a DecodeThread bound to a handler
                    // thread's looper. Otherwise the DecodeTask itself acts as the decoder and
                    // runs on the caller.
                    if (decodeController.config.asyncDecode) {
                        HandlerThread handlerThread = t0.a("SSZVideoDecoderThread");
                        decodeController.decoder = new DecodeThread(handlerThread.getLooper(), decodeTask);
                    } else {
                        decodeController.decoder = decodeTask;
                    }

                    // ready follows decoder.init(); on failure the decoder and decode context are
                    // released, and ready is false.
                    decodeController.ready = decodeController.decoder.init();
                    if (!decodeController.ready) {
                        decodeController.decodeContext.destroy();
                        decodeController.decoder.stop();
                        decodeController.decoder.release();
                        decodeController.decoder = null;
                    }
                }
            }
            success = decodeController.ready;
        }
        initialized = success;
        // The context is kept even when init fails, so release can still read destroyCacheTime.
        this.context = context;
        return success;
    }

    @Override
    public void update(long timeUs, VideoContext context) {
        if (timeRange.inRange(timeUs) && !context.config.isSceneChanging) {
            if (decodeController.decoder != null) {
                // The counter belongs to the context stored at init, not the context argument, and
                // it rises once per decode request.
                decodeController.context.counters.decodeRequests.incrementAndGet();
                decodeController.decoder.decode(timeUs);
            }
        }
    }

    @Override
    public void attach(VideoContext context) {

    }

    @Override
    public void prepare(long timeUs, VideoContext context, MediaRenderer renderer) {
        final boolean preRender = timeRange.inRange(timeUs);
        if (!initialized) {
            // && binds before ||, so init runs if the time is in range, or if it lies at most
            // 1,000,000 below the start. With a start of 5,000,000, init runs at 4,200,000 but not
            // at 3,500,000.
            if (timeRange.startTime - timeUs < 1000000 && timeUs <= timeRange.startTime || preRender) {
                init(context);
            }
        }
        if (preRender) {
            if (decodeController.decoder != null) {
                decodeController.context.counters.decodeRequests.incrementAndGet();
                decodeController.decoder.decode(timeUs);
            }
        } else if (timeUs > timeRange.endTime) {
            release(context.config.isSceneChanging);
        }
    }

    @Override
    public long seek(long timeUs, VideoContext context) {
        // A seek inside the range initialises the decoder if needed and moves it there. A seek
        // outside the range releases it, and the time is returned unchanged in both cases.
        if (timeRange.inRange(timeUs)) {
            if (!initialized) {
                init(context);
            }
            if (decodeController.ready) {
                Decoder decoder = decodeController.decoder;
                if (decoder != null) {
                    decoder.seek(timeUs);
                }
            }
        } else {
            release(context.config.isSceneChanging);
        }
        return timeUs;
    }

    @Override
    public void release(boolean isSceneChanging) {
        if (!initialized) {
            return;
        }
        long destroyCacheTime = 0;
        if(context != null) {
            destroyCacheTime = context.config.destroyCacheTime;
        }
        // Same retention rule as TextureBehaviour: a range from 0 lasting at least
        // destroyCacheTime is kept across scene changes.
        if (isSceneChanging && timeRange.startTime == 0 && timeRange.endTime - timeRange.startTime >= destroyCacheTime) {
            return;
        }
        // Even with no controller, initialized is still cleared below.
        if (decodeController != null) {
            MediaLog.log("SSZVideoBehaviour",timeRange.toString()+" release");
            if (decodeController.ready) {
                DecodeContext decodeContext = decodeController.decodeContext;
                if (decodeContext != null) {
                    decodeContext.destroy();
                }
                Decoder decoder = decodeController.decoder;
                if (decoder != null) {
                    decoder.stop();
                    decodeController.decoder.release();
                    decodeController.decoder = null;
                }
                // Clearing ready makes the next init rebuild the decode context and decoder.
                decodeController.ready = false;
            }
        }

        initialized = false;
    }

    /**
     * The defaults give an open range from 0 to Long.MAX_VALUE with no size limit.
     */
    public static class VideoBehaviourBuilder {
        public String name;

        public long startTime = 0;
        public long endTime = Long.MAX_VALUE;
        public long rangeStart = 0;
        public long rangeDuration = 0;

        public boolean forceSoftDecode = false;
        public boolean seekToPrevious = false;
        public boolean decodeFromSeek = false;
        public boolean isBackGroundMode = false;

        public int maxSize = 0;

        public VideoBehaviour build() {
            VideoBehaviour videoAction = new VideoBehaviour();
            //video decoder
            DecodeConfig decodeConfig = new DecodeConfig(name, startTime, endTime, rangeDuration,
                    rangeStart, forceSoftDecode, decodeFromSeek, seekToPrevious, null, isBackGroundMode);
            // maxSize is set after construction and is not a constructor argument.
            decodeConfig.maxSize = maxSize;
            DecodeController decodeManager = new DecodeController(decodeConfig);
            videoAction.decodeController = decodeManager;
            // The action's range starts equal to the decoder's start and end, and setTimeRange
            // later updates both.
            videoAction.timeRange = new TimeRange(startTime, endTime);
            return videoAction;
        }
    }
}
