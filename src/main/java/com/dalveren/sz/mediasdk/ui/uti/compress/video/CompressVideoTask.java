/*
 * Compresses a media job's video into a new MP4 in the job directory, allowing at most two such
 * compressions at a time across all tasks. It returns the output path, cover image and cover time
 * through a callback on the main thread. executeCompressVideoTask chooses the output path and,
 * when there is no music or only local music, an AAC path. execute then calls
 * compressVideoWithOpenGL, which takes a permit and passes the parameters to CompressVideoEngine.
 * The engine's completion code releases the permit and leads to handleComplete on 0, or to
 * uploadFail otherwise, which retries once before reporting failure.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.mediasdk.LogHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.PathUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.uti.CompressVideoEngine;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressVideoCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.FilePathUtil;
import com.dalveren.sz.mediasdk.util.VideoFrameUtil;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@Keep
public class CompressVideoTask implements CompressTask {
    private static final String TAG = "CompressVideoTask";

    public final CompressVideoParams videoCompressParams;
    public final Context mContext;
    //Semaphore 是一种基于计数的信号量。它提供了2个方法，一个是 acquire()获取一个信号量 ,一个是release()释放一个信号量，当获取一个信号量时，计数减一，释放时候计数加一，当计数等于0时，则获取的方法将被阻塞直到计数大于0。
    private static final Semaphore sem = new Semaphore(2);

    private final CompressVideoCallback mCallback;
    /**
     * Checked only when a compression attempt starts, so a cancel that comes before a retry stops
     * that retry.
     */
    private boolean isCancel;
    /**
     * Counts the retries already made; uploadFail allows one.
     */
    private int mRetryTime;
    private long startTime;
    public String coverFilePath;
    /**
     * -1 means no cover time is known yet.
     */
    public long coverTimestampMillis = -1;
    private VideoProcessor videoProcessor;
    /**
     * releasePermit checks and clears this flag, so each acquired permit is released at most once.
     */
    private volatile boolean mHoldsPermit;

    public CompressVideoTask(Context context, CompressVideoParams params, CompressVideoCallback callback) {
        this.mContext = context;
        this.videoCompressParams = params;
        this.mCallback = callback;
    }

    private void compressVideoWithOpenGL() {
        if (isCancel) {
            MediaLog.info(TAG, "compressVideoWithOpenGL - call: cancel");
            return;
        }
        try {
            //尝试获取相应信号量，最多等待1分钟
            mHoldsPermit = sem.tryAcquire(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            printStackTraceShield(e);
        }

        LogHelper.appendAndLog(new StringBuilder("压缩视频: "), videoCompressParams.description, "media_sdk");
        compressVideoWithNewEngine();
    }

    private void compressVideoWithNewEngine() {
        MediaLog.debug(TAG, "compressVideoWithNewEngine");
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(videoCompressParams.jobId);
        // The processor is stored so that cancel can stop this run.
        videoProcessor = CompressVideoEngine.startCompress(videoCompressParams, new ProcessCompleteListener() {
            @Override
            public void onComplete(int ret) {
                MediaLog.debug("VIVIEN", "compressVideoWithNewEngine - processComplete: code: " + ret);
                //release 释放相应信号量
                releasePermit();
                // 0 is treated as success; any other code goes to uploadFail.
                if (ret == 0) {
                    handleComplete();
                } else {
                    uploadFail(ret);
                }
            }
        });
    }

    public static CompressVideoTask executeCompressVideoTask(Context context, CompressVideoParams params, CompressVideoCallback callback) {
        final String parentPath = FilePathUtil.getJobDir(params.jobId);
        // The file name is a UUID with its dashes removed, giving 32 hex characters plus ".mp4"
        // under the job directory, so each call gets a new file.
        params.outputPath = new File(parentPath, UUID.randomUUID().toString().replace("-", "") + ".mp4").getPath();
        MediaLog.info(TAG, "executeCompressVideoTask: parentPath: " + parentPath + " outputPath: " + params.outputPath);

        // An original-audio AAC path is set only when the entity has no music or its music is
        // local.
        if (params.bottomBarEntity.getMusicInfo() == null || params.bottomBarEntity.getMusicInfo().isLocalMusic) {
            String aacPath = new File(parentPath, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            MediaEditBottomBarEntity entity = params.bottomBarEntity;
            MediaLog.info(TAG, "executeCompressVideoTask: entity != null? "+(entity !=null) +
                    " musicInfo == null? "+ (entity == null || entity.getMusicInfo() == null) +
                    " isLocalMusic? "+ (entity !=null && entity.getMusicInfo() != null && entity.getMusicInfo().isLocalMusic) +
                    " aacPath: "+aacPath);

            params.bottomBarEntity.setOriginalVideoAudioPath(aacPath);
        }

        CompressVideoTask task = new CompressVideoTask(context, params, callback);
        // execute runs on the caller's thread up to the engine start, including a wait of up to a
        // minute for a permit, so the task is returned only after that wait.
        task.execute();
        return task;
    }

    public void execute() {
        startTime = System.currentTimeMillis();

        LogHelper.appendAndLog(new StringBuilder("压缩视频开始："), videoCompressParams.description, "media_sdk");

        compressVideoWithOpenGL();
    }

    /**
     * 将参数与结果回调，使用新线程间通信
     *
     * @param path          输出路径
     * @param coverPath     封面图路径
     * @param coverFrameMs  封面图对应的时刻
     * @param code          结果
     */
    private void callback(final String path, final String coverPath,
                          final long coverFrameMs, final int code) {
        MediaLog.info("media_sdk", com.google.firebase.crashlytics.luban.a_2.a("压缩视频结束：", path, " , time=", System.currentTimeMillis() - startTime));

        // On the main looper the callback runs at once; otherwise it is posted, so onResult always
        // runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCallback.onResult(videoCompressParams.taskId, coverFrameMs, path, code, 0, coverPath);
        } else {
            ThreadManager.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    // Thread CPU time is captured first for CpuAsmEntry, and the trace bracket is
                    // entered only on the main looper.
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (isMainThread) {
                        MethodTrace.begin("run",
                                "com/dalveren/sz/mediasdk/ui/uti/compress/video/CompressVideoTask$2", "runnable");
                    }
                    mCallback.onResult(videoCompressParams.taskId, coverFrameMs, path, code, 0, coverPath);
                    if (isMainThread) {
                        MethodTrace.end("run",
                                "com/dalveren/sz/mediasdk/ui/uti/compress/video/CompressVideoTask$2", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                            "java/lang/Object-com/dalveren/sz/mediasdk/ui/uti/compress/video/CompressVideoTask$2");
                }
            });
        }
    }

    private synchronized void handleComplete() {
        // A cover path set beforehand and present on disk is used as is, together with whatever
        // coverTimestampMillis holds (-1 if it was never set).
        if (!TextUtils.isEmpty(coverFilePath) && new File(coverFilePath).exists()) {
            callback(videoCompressParams.outputPath, coverFilePath, coverTimestampMillis, 0);
        } else {
            String dir = FilePathUtil.getJobDir(videoCompressParams.jobId);

            // Otherwise a new UUID-named "_cover.jpg" file in the job directory receives a frame
            // taken from the output video.
            coverFilePath = new File(dir, UUID.randomUUID().toString().replace("-", "") + "_cover.jpg").getPath();
            String path = PathUtils.toUriString(videoCompressParams.outputPath);
            Uri uri = Uri.parse(path);
            String videoPath = uri.getPath();
            Pair<Boolean, VideoFrameUtil.FrameInfo> pair =
                    VideoFrameUtil.extractFrame(mContext, videoPath, coverFilePath, videoCompressParams.jobId, 0L, -1L);
            // The frame time is recorded whenever frame info comes back, even when the extraction
            // reports failure.
            if (pair.second != null) {
                coverTimestampMillis = pair.second.timestampMillis;
            }
            if (!pair.first) {
                // Without a cover the video is still reported, with code -1002, its output path, a
                // null cover and time -1.
                callback(videoCompressParams.outputPath, null, -1L, -1002);
            } else {
                callback(videoCompressParams.outputPath, coverFilePath, coverTimestampMillis, 0);
            }
        }
    }

    private void uploadFail(int ret) {
        // Code -2 is reported at once, without a retry.
        if (ret == -2) {
            callback(null, null, -1L, ret);
        } else {
            // With one retry allowed, a first failure such as code -5 sets mRetryTime to 1 and
            // compresses again; a second failure reports -5 with null paths.
            if (mRetryTime < 1) {
                mRetryTime++;
                compressVideoWithOpenGL();
            } else {
                callback(null, null, -1L,  ret);
            }
        }
    }

    @Override
    public void cancel() {
        isCancel = true;
        // The permit is released here only if a processor was started. If the completion callback
        // still arrives, it finds mHoldsPermit false and does not release a second time.
        if (videoProcessor != null) {
            videoProcessor.cancel();
            releasePermit();
        }
    }

    /**
     * Checking and clearing the flag under the lock stops two callers from both releasing for one
     * acquisition.
     */
    private synchronized void releasePermit() {
        if (mHoldsPermit) {
            mHoldsPermit = false;
            sem.release();
        }
    }

    // Stack traces are intentionally suppressed
    public static void printStackTraceShield(InterruptedException e) {
    }
}
