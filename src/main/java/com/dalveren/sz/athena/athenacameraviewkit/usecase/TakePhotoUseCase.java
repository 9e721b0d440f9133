/*
 * Takes one photo at a time from a bound CameraView, then decodes, rotates, sizes and
 * JPEG-compresses it into a photo file and a thumbnail file. takeAction sets the takingAction
 * flag, starts a five-second timeout and submits the request through engine.d_3.f. The inner
 * delegate gets the result, cancels the timeout and posts a Runnable that writes both files. The
 * flag is cleared when the write finishes, on a code-4 error, on camera open, and on bind or
 * unbind. The delegate ignores pictures and errors that arrive while the flag is clear.
 */
package com.dalveren.sz.athena.athenacameraviewkit.usecase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.a;
import com.otaliastudios.cameraview.b;
import com.otaliastudios.cameraview.d;
import com.otaliastudios.cameraview.engine.j;
import com.otaliastudios.cameraview.engine.n;
import com.otaliastudios.cameraview.engine.orchestrator.e;
import com.otaliastudios.cameraview.internal.h;
import com.otaliastudios.cameraview.o;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.c;
import com.dalveren.sz.athena.athenacameraviewkit.FunctionalCameraView;
import com.dalveren.sz.athena.athenacameraviewkit.function.TakePhotoFunction;
import com.dalveren.sz.athena.athenacameraviewkit.state.ITakePhotoState;
import com.dalveren.sz.athena.athenacameraviewkit.utils.BitmapUtils;
import com.dalveren.sz.athena.athenacameraviewkit.utils.FileUtils;
import com.dalveren.sz.athena.athenacameraviewkit.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TakePhotoUseCase extends CameraUseCase<TakePhotoFunction> implements ITakePhotoState {

    /**
     * Sentinel for width or height that means keep the size of the result. adjustSize maps it to
     * the result's own dimension and maps any other value of 0 or below to Integer.MAX_VALUE.
     */
    private static final int REQUEST_SIZE_ORIGIN = -1;
    @NonNull
    private b cameraListener = new TakePhotoListenerDelegate();
    @NonNull
    private AtomicBoolean takingAction = new AtomicBoolean(false);
    @NonNull
    private CountDownTimer timeoutCounter = new CountDownTimer(5000L, 5000L) {

        @Override
        public void onTick(long l) {
            // do nothing
        }

        @Override
        public void onFinish() {
            cameraListener.onCameraError(new a(4));
        }
    };

    public TakePhotoUseCase(@NonNull TakePhotoFunction function) {
        super(function);
    }

    @Override
    public void onBind(@NonNull CameraView camera) {
        super.onBind(camera);
        camera.a(cameraListener);
        setTakingAction(false, "onBind");
    }

    @Override
    public void onUnBind() {
        if (this.camera != null) {
            this.camera.r.remove(cameraListener);
        }
        setTakingAction(false, "onUnBind");
        // Cancelling here keeps a pending timeout from reporting an error after the use case is
        // detached.
        timeoutCounter.cancel();
        super.onUnBind();
    }

    @Override
    public void takeAction() {
        // Does nothing unless a camera is bound and camera.e() returns true. A call made while a
        // capture is flagged returns early.
        if (this.camera != null && this.camera.e()) {
            if (isTakingPhoto()) {
                // take another photo not allow when taking photo now.
                return;
            }
            setTakingAction(true, "takeAction");
            // The timer starts before the request is submitted, so a request that never gets a
            // callback still ends in a code-4 error after five seconds.
            timeoutCounter.start();

            o.a builder = new o.a();
            n engine = (n) this.camera.n;
            // the engine's current flag is passed along with the picture request
            boolean engineFlag = engine.y;
            engine.d_3.f("take picture", e.BIND, new j(engine, builder, engineFlag));
        }
    }

    private void setTakingAction(boolean taking, String reason) {
        takingAction.set(taking);
    }

    @Override
    public boolean isTakingPhoto() {
        return takingAction.get();
    }

    public class TakePhotoListenerDelegate extends b {

        /**
         * Read from the function once, when the outer field initializer builds this delegate. A
         * later change to the function's listener is not seen unless this field is set again.
         */
        public TakePhotoFunction.IListener listener = function.getFunctionListener();
        /**
         * Each photo outcome passes through here, so the flag is cleared before the outer listener
         * runs, and is cleared even when that listener is null.
         */
        private TakePhotoFunction.IListener delegateListener = new TakePhotoFunction.IListener() {

            @Override
            public void onPhotoTaken(@NonNull File photoFile, File thumbnailFile) {
                setTakingAction(false, "onPhotoTaken");
                if (listener != null) {
                    listener.onPhotoTaken(photoFile, thumbnailFile);
                }
            }

            @Override
            public void onPhotoError(@NonNull a exception) {
                setTakingAction(false, "onPhotoError");
                if (listener != null) {
                    listener.onPhotoError(exception);
                }
            }
        };

        private TakePhotoListenerDelegate() {}

        @Override
        public void onCameraError(@NonNull a exception) {
            INVOKEVIRTUAL_com_dalveren_sz_athena_athenacameraviewkit_usecase_TakePhotoUseCase$TakePhotoListenerDelegate_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(exception);
            // With no camera bound or no capture flagged, errors are dropped. A timeout that fires
            // after a finished capture therefore does nothing.
            if (camera == null || !takingAction.get()) {
                return;
            }
            // get exception of taking photo

            if (exception.a == 4) {
                timeoutCounter.cancel();
                delegateListener.onPhotoError(exception);
                FunctionalCameraView.LOGGER.a(exception);
            }
        }

        @Override
        public void onPictureTaken(@NonNull o result) {
            if (camera == null || !takingAction.get()) {
                return;
            }
            // get photo is taken, write to file and do transform
            timeoutCounter.cancel();

            // The flag stays set until the posted Runnable finishes writing, so takeAction keeps
            // refusing new captures during the write.
            writeResultToFileWithConfig(camera.getContext().getApplicationContext(), result);
        }

        public static void INVOKEVIRTUAL_com_dalveren_sz_athena_athenacameraviewkit_usecase_TakePhotoUseCase$TakePhotoListenerDelegate_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(a exception) {}

        @Override
        public void onCameraClosed() {
            // Closing cancels the timeout but leaves the flag as it is. onCameraOpened clears the
            // flag on the next open.
            timeoutCounter.cancel();
        }

        @Override
        public void onCameraOpened(@NonNull d options) {
            setTakingAction(false, "onCameraOpen");
        }

        private int adjustSize(int size, int originSize) {
            int adjustedSize;
            // Example: a size of 800 gives 800, -1 with originSize 4000 gives 4000, and 0 or -5
            // gives Integer.MAX_VALUE.
            if (size > 0) {
                adjustedSize = size;
            } else if (size == TakePhotoUseCase.REQUEST_SIZE_ORIGIN) {
                adjustedSize = originSize;
            } else {
                adjustedSize = Integer.MAX_VALUE;
            }
            return adjustedSize;
        }

        /**
         * Returns -1 unless the pairing below calls for a turn. With result.a of 0: result.b.a
         * below result.b.b plus LANDSCAPE gives 270, and above it plus PORTRAIT gives 90. 90 or
         * 270 with LANDSCAPE gives 0, and 180 with PORTRAIT gives 90. Every other pairing,
         * including equal sides or an unlisted value, gives -1.
         */
        private int computeRotation(TakePhotoFunction.PreferOrientation preferOrientation, o result) {
            int rotation = -1;
            com.otaliastudios.cameraview.size.b before = result.b;
            switch (result.a) {
                case 0:
                    rotation = before.a < before.b ?
                            (preferOrientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 270 : rotation)
                            : (before.a > before.b ?
                            (preferOrientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : rotation)
                            : rotation);
                    break;
                case 90:
                    rotation = preferOrientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 0 : rotation;
                    break;
                case 180:
                    rotation = preferOrientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : rotation;
                    break;
                case 270:
                    rotation = preferOrientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 0 : rotation;
                    break;
                default:
                    // do nothing
                    break;

            }
            return rotation;
        }

        private void writeResultToFileWithConfig(Context context, o result) {
            File tempFile = StorageUtils.obtainTempFile(context, function.outputFolder);
            File thumbnailFile = StorageUtils.obtainThumbnailFileFromTemp(tempFile);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.currentThreadTimeMillis();
                    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (isMainThread) {
                        c.a("run",
                                "com/dalveren/sz/athena/athenacameraviewkit/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2",
                                "runnable");
                    }
                    FunctionalCameraView.LOGGER.e("Saving photo to file...");

                    int rotation = computeRotation(function.preferOrientation, result);
                    int targetWidth = adjustSize(function.width, result.b.a);
                    int targetHeight = adjustSize(function.height, result.b.b);
                    // Example: function.width 0 with result.b.a of 3000 gives Integer.MAX_VALUE,
                    // while -1 gives 3000. A quality of 0 or below becomes 100.
                    int targetQuality = function.quality > 0 ? function.quality : 100;
                    // The thumbnail is written first. Any thumbnail setting of 0 or below falls
                    // back to the photo's value. If it fails, the thumbnail is null, but the
                    // capture does not turn into an error.
                    File thumbnailFileWriteResult = writeToFile(
                            function.thumbnailWidth > 0 ? function.thumbnailWidth : targetWidth,
                            function.thumbnailHeight > 0 ? function.thumbnailHeight : targetHeight,
                            function.thumbnailQuality > 0 ? function.thumbnailQuality : targetQuality,
                            result,
                            thumbnailFile,
                            rotation,
                            function.shouldFillTargetSize);
                    File photoFileWriteResult = writeToFile(targetWidth, targetHeight, targetQuality, result, tempFile, rotation, function.shouldFillTargetSize);
                    // Only the photo file decides success. A null photo reports a new code-4
                    // error, which also clears the flag.
                    if (photoFileWriteResult != null) {
                        delegateListener.onPhotoTaken(photoFileWriteResult, thumbnailFileWriteResult);
                    } else {
                        delegateListener.onPhotoError(new a(4));
                    }
                    if (isMainThread) {
                        c.b("run",
                                "com/dalveren/sz/athena/athenacameraviewkit/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2",
                                "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(startTime,
                            "java/lang/Object-com/dalveren/sz/athena/athenacameraviewkit/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2");
                }
            };
            h.a("FallbackCameraThread").c_4.post(runnable);
        }

        /**
         * Decodes captureResult.c within the given bounds and rotation. It then either
         * center-crops to width by height or uses getResizedBitmap, and writes a JPEG to
         * targetFile and returns it. Returns null when decoding gives null or any step throws;
         * thrown exceptions are logged.
         */
        private File writeToFile(int width, int height, int quality, o captureResult, File targetFile, int rotation, boolean shouldFillTarget) {
            FileOutputStream outputStream = null;
            try {
                FunctionalCameraView.LOGGER.e("writeToFile(): ", width, height, quality, rotation);
                // decode bitmap
                Bitmap bitmap = BitmapUtils.decodeBitmap(captureResult.c,
                        width,
                        height,
                        new BitmapFactory.Options(),
                        rotation);
                if (bitmap != null) {
                    // select fill mode or best match mode and crop the center bitmap rectangle
                    Bitmap finalBitmap;
                    if (shouldFillTarget) {
                        finalBitmap = BitmapUtils.scaleCenterCrop(bitmap, width, height);
                    } else {
                        finalBitmap = BitmapUtils.getResizedBitmap(bitmap, width, height);
                    }
                    // recycle origin bitmap
                    if (finalBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    // Opened only after a successful decode, so a failed decode leaves targetFile
                    // untouched. The finally block hands the stream to safeClose on every path,
                    // even when it is still null.
                    outputStream = new FileOutputStream(targetFile);
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    finalBitmap.recycle();
                    return targetFile;
                }
            } catch (Exception exception) {
                FunctionalCameraView.LOGGER.a("Error in TakePhotoUseCase.writeToFile(): ", exception);
            } finally {
                // safe close stream
                FileUtils.safeClose(outputStream);
            }
            return null;
        }
    }
}
