/*
 * Records video from a bound CameraView into a temp file in the function's output folder and
 * passes recording events on to the function's listener. camera.n.m() is the gate. takeAction
 * hands a new file to camera.j only while it is false, and cancelAction submits the "stop video"
 * step only while it is true. onUnBind removes the delegate from camera.r and then calls
 * cancelAction. The delegate passes on start, end, taken and code-5 error callbacks, and skips
 * them when no camera is bound or the listener is null.
 */
package com.dalveren.sz.athena.athenacameraviewkit.usecase;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.b;
import com.otaliastudios.cameraview.engine.l;
import com.otaliastudios.cameraview.engine.n;
import com.otaliastudios.cameraview.engine.orchestrator.a;
import com.otaliastudios.cameraview.g;
import com.otaliastudios.cameraview.q;
import com.dalveren.sz.athena.athenacameraviewkit.function.TakeVideoFunction;
import com.dalveren.sz.athena.athenacameraviewkit.state.ITakeVideoState;
import com.dalveren.sz.athena.athenacameraviewkit.utils.StorageUtils;

import java.io.File;

public class TakeVideoUseCase extends CameraUseCase<TakeVideoFunction> implements ITakeVideoState {

    @NonNull
    private b cameraListener = new TakeVideoListenerDelegate();

    public TakeVideoUseCase(@NonNull TakeVideoFunction function) {
        super(function);
    }

    @Override
    public void onBind(@NonNull CameraView camera) {
        super.onBind(camera);
        camera.a(cameraListener);
    }

    @Override
    public void takeAction() {
        super.takeAction();
        // While camera.n.m() is true, no new temp file is created and camera.j is not called.
        if (this.camera != null && !this.camera.n.m()) {
            File videoFile = StorageUtils.obtainTempFile(this.camera.getContext().getApplicationContext(), function.outputFolder);
            this.camera.j(videoFile);
        }
    }

    @Override
    public boolean isTakingVideo() {
        return this.camera != null && this.camera.n.m();
    }

    @Override
    public void onUnBind() {
        if (this.camera != null) {
            this.camera.r.remove(cameraListener);
            cancelAction();
        }
        super.onUnBind();
    }

    @Override
    public void cancelAction() {
        super.cancelAction();
        // With camera.n.m() false, nothing beyond the super call happens, so cancelling when idle,
        // as onUnBind may do, is harmless.
        if (this.camera != null && this.camera.n.m()) {
            CameraView camera = this.camera;
            n engine = (n) camera.n;
            com.otaliastudios.cameraview.engine.orchestrator.b orchestrator = engine.d_3;
            orchestrator.c("stop video", true, new a(orchestrator, new l(engine)));
            camera.i_3.post(new g(camera));
        }
    }

    public class TakeVideoListenerDelegate extends b {

        /**
         * Read once when the outer field initializer builds the delegate. A null here silences
         * every callback below.
         */
        public TakeVideoFunction.IListener listener = function.getFunctionListener();

        private TakeVideoListenerDelegate() {}

        @Override
        public void onCameraError(@NonNull com.otaliastudios.cameraview.a exception) {
            if (camera == null || listener == null) {
                return;
            }
            // Only code 5 is passed on. Any other code is dropped here.
            if (exception.a == 5) {
                listener.onVideoRecordError(exception);
            }
        }

        @Override
        public void onVideoRecordingStart() {
            if (camera == null || listener == null) {
                return;
            }
            listener.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            if (camera == null || listener == null) {
                return;
            }
            listener.onVideoRecordingEnd();
        }

        @Override
        public void onVideoTaken(@NonNull q result) {
            if (camera == null || listener == null) {
                return;
            }
            // A null result.a throws a RuntimeException out of this callback instead of reaching
            // the listener.
            if (result.a != null) {
                listener.onVideoTaken(result.a);
            } else {
                throw new RuntimeException("File is only available when takeVideo(File) is used.");
            }
        }
    }
}
