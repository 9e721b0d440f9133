/*
 * Hosts a CameraView inside a FrameLayout and drives it through one swappable use case, chosen by
 * the type of the CameraFunction passed in or by a layout attribute. setFunction detaches the old
 * use case, pushes the function's CameraConfig into the view through applyConfig, then attaches
 * the new use case to the view. applyConfig compares each setting with the last applied config,
 * which it stores as a copy, and touches only what changed, restarting the camera when sizes
 * change. Lifecycle events open, close or destroy the camera once setLifecycleOwner has registered
 * the view.
 */
package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.function.CustomFunction;
import com.dalveren.multifunctionalcamera.function.FaceFunction;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.function.QrFunction;
import com.dalveren.multifunctionalcamera.function.ShapeFunction;
import com.dalveren.multifunctionalcamera.function.VideoFunction;
import com.dalveren.multifunctionalcamera.listener.FunctionalListener;
import com.dalveren.multifunctionalcamera.listener.ListenerDispatcher;
import com.dalveren.multifunctionalcamera.state.CameraState;
import com.dalveren.multifunctionalcamera.usecase.CustomUseCase;
import com.dalveren.multifunctionalcamera.usecase.FaceUseCase;
import com.dalveren.multifunctionalcamera.usecase.PhotoUseCase;
import com.dalveren.multifunctionalcamera.usecase.QrUseCase;
import com.dalveren.multifunctionalcamera.usecase.ShapeUseCase;
import com.dalveren.multifunctionalcamera.usecase.UseCase;
import com.dalveren.multifunctionalcamera.usecase.VideoUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FunctionalCameraView extends FrameLayout implements LifecycleObserver {
    /**
     * Shared by every instance, as it is static.
     */
    public static final CameraLogger logger = new CameraLogger("MultifunctionalCamera");
    public UseCase useCase;
    public CameraView cameraView;
    public CameraConfig config;
    public Lifecycle lifecycle;
    @NonNull
    public List<FunctionalListener> listeners = new ArrayList<>();

    public FunctionalCameraView(@NonNull Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraView = new CameraView(context);
        // Fixed defaults for every instance: Camera1 engine, GL surface preview, tap to autofocus,
        // metering on and audio off until a config says otherwise.
        cameraView.setExperimental(true);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setPlaySounds(true);
        cameraView.setPreview(Preview.GL_SURFACE);
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setPictureSnapshotMetering(true);
        cameraView.setPictureMetering(true);
        cameraView.setAudio(Audio.OFF);
        addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // In the layout editor no attribute is read and no function is set, so useCase stays null.
        if (!isInEditMode()) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                    CameraStyleable.FunctionalCameraView, 0, 0);
            // Index 0 of the styled attributes picks the function; with no value it is -1 and
            // matches no case.
            int functionId = array.getInteger(0, -1);
            array.recycle();
            CameraFunction function = null;
            switch (functionId) {
                case 0:
                    function = new PhotoFunction.Builder().build();
                    break;
                case 1:
                    function = new VideoFunction.Builder().build();
                    break;
                case 2:
                    // The custom function is built from a fresh builder's config with null as its
                    // second argument instead of through build().
                    CameraFunction.Builder builder = new CustomFunction.Builder();
                    function = new CustomFunction(builder.config, null);
                    break;
            }
            // An id other than 0, 1 or 2 leaves no use case until setFunction is called from code.
            if (function != null) {
                setFunction(function);
            }
        }
        cameraView.a(new ListenerDispatcher(this.listeners));
        cameraView.b(new CameraViewListener(this));
    }

    public void setFunction(@NonNull CameraFunction function) {
        // The old use case is detached and unlinked from the view before the new config is
        // applied, so it never sees the new settings.
        if (useCase != null) {
            useCase.detach();
            useCase.cameraView = null;
            useCase = null;
        }
        // Runs before the type check, so a function with no matching use case still changes the
        // camera settings, with the old use case already gone, before the exception.
        applyConfig(function.config);
        UseCase useCase = null;
        if (function instanceof PhotoFunction) {
            useCase = new PhotoUseCase((PhotoFunction) function);
        } else if (function instanceof CustomFunction) {
            useCase = new CustomUseCase((CustomFunction) function);
        } else if (function instanceof VideoFunction) {
            useCase = new VideoUseCase((VideoFunction) function);
        } else if (function instanceof FaceFunction) {
            useCase = new FaceUseCase((FaceFunction) function);
        } else if (function instanceof ShapeFunction) {
            useCase = new ShapeUseCase((ShapeFunction) function);
        } else if (function instanceof QrFunction) {
            useCase = new QrUseCase((QrFunction) function);
        }
        if (useCase == null) {
            throw new RuntimeException(
                    "Found no useCase match with function, have you forgot to implement new"
                            + " useCase here? Class name: " + function.getClass().getSimpleName());
        }
        this.useCase = useCase;
        useCase.cameraView = cameraView;
        useCase.attach(cameraView);
    }

    /**
     * Builds the selectors for picture, video and preview size from a requested size.
     * UNLIMITED_SIZE either uses the size.e selector alone or limits by the screen. Any other size
     * combines selectors built from its a and b fields as width and height. The result replaces
     * the view's picture, video and preview-stream selectors.
     */
    public final void configureSize(@NonNull Size size, boolean useMax) {
        SizeSelector photoSize;
        SizeSelector previewSize;
        if (CameraConfig.UNLIMITED_SIZE.equals(size)) {
            if (useMax) {
                photoSize = new com.otaliastudios.cameraview.size.e();
            } else {
                // Limit the picture size to around 1.5 times the screen sides
                Point point = new Point();
                ((WindowManager) getContext().getApplicationContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
                // For a 1080 x 2400 screen this gives maxWidth 1620 and maxHeight 3600; the
                // screen's 1080:2400 ratio with 0.1F goes into a second selector.
                int maxWidth = (int) (point.x * 1.5f);
                int maxHeight = (int) (point.y * 1.5f);
                SizeSelector sizeRatio = SizeSelectors.a(
                        SizeSelectors.d(maxWidth),
                        SizeSelectors.c(maxHeight));
                SizeSelector aspectRatio = SizeSelectors.b(
                        AspectRatio.of(point.x, point.y),
                        0.1F);
                photoSize = SizeSelectors.g(
                        SizeSelectors.a(sizeRatio, aspectRatio),
                        aspectRatio, sizeRatio, new com.otaliastudios.cameraview.size.e());
            }
            // With an unlimited size the preview selector returns no sizes at all, whatever the
            // camera offers.
            previewSize = new SizeSelector() {
                @NonNull
                @Override
                public List<Size> select(@NonNull List<Size> source) {
                    return Collections.emptyList();
                }
            };
        } else {
            final int width = size.a;
            final int height = size.b;
            if (useMax) {
                photoSize = new com.otaliastudios.cameraview.size.e();
            } else {
                SizeSelector sizeRatio = SizeSelectors.a(
                        SizeSelectors.d(width),
                        SizeSelectors.c(height));
                SizeSelector partialRatio = SizeSelectors.a(
                        SizeSelectors.f(width),
                        SizeSelectors.e(height));
                photoSize = SizeSelectors.g(
                        SizeSelectors.a(sizeRatio, new com.otaliastudios.cameraview.size.e()),
                        SizeSelectors.a(partialRatio, new com.otaliastudios.cameraview.size.f())
                );
            }
            // With a fixed size the preview uses the same selector as picture and video.
            previewSize = photoSize;
        }
        cameraView.setPictureSize(photoSize);
        cameraView.setVideoSize(photoSize);
        cameraView.setPreviewStreamSize(previewSize);
    }

    public boolean applyConfig(@NonNull CameraConfig cameraConfig) {
        // Relies on CameraConfig.equals; an equal config changes nothing and returns false, so
        // callers can tell whether anything was applied.
        if (cameraConfig.equals(config)) {
            return false;
        }
        Facing facing = cameraConfig.facing;
        Flash flash = cameraConfig.flash;
        Audio audio = cameraConfig.audio;
        Mode mode = cameraConfig.mode;
        Size pictureSize = cameraConfig.size;
        SizeSelector previewSize = cameraConfig.previewSize;
        float zoom = cameraConfig.zoom;
        CameraView.d deviceOrientation;
        // Orientation codes 1 to 4 map to fixed orientations; 0 and any other value map to ANY.
        switch (cameraConfig.orientation) {
            case 1:
                deviceOrientation = CameraView.d.PORTRAIT;
                break;
            case 2:
                deviceOrientation = CameraView.d.PORTRAIT_UPSIDE_DOWN;
                break;
            case 3:
                deviceOrientation = CameraView.d.LANDSCAPE_LEFT;
                break;
            case 4:
                deviceOrientation = CameraView.d.LANDSCAPE_RIGHT;
                break;
            case 0:
            default:
                deviceOrientation = CameraView.d.ANY;
                break;
        }
        boolean updateFrameProcessorSize = false;
        if (cameraView.getFacing() != facing) {
            // Facing is applied by closing the camera, switching facing and opening it again,
            // which opens the camera even if it was closed before.
            cameraView.close();
            cameraView.setFacing(facing);
            cameraView.open();
        }
        if (cameraView.getAudio() != audio) {
            cameraView.setAudio(audio);
        }
        if (cameraView.getFlash() != flash) {
            cameraView.setFlash(flash);
        }
        if (cameraView.getMode() != mode) {
            cameraView.setMode(mode);
        }
        // On the first call zoom and orientation are always set, even if the view already holds
        // the same values.
        if (config == null || cameraView.getZoomFactor() != zoom) {
            cameraView.setZoomFactor(zoom);
        }
        if (config == null || cameraView.getDeviceOrientation() != deviceOrientation) {
            cameraView.setDeviceOrientation(deviceOrientation);
        }
        // Size and preview
        if (config == null || !config.size.equals(pictureSize)
                || config.useMaxSize != cameraConfig.useMaxSize) {
            // Runs on the first call or when the requested size or useMaxSize differs from the
            // stored config.
            configureSize(pictureSize, cameraConfig.useMaxSize);
            updateFrameProcessorSize = true;
        }
        // A new preview selector is applied on the first call, or when it differs from the
        // previous one. When both steps run, it replaces the preview selector set by
        // configureSize above.
        if (config == null || !Objects.equals(config.previewSize, previewSize)) {
            cameraView.setPreviewStreamSize(previewSize);
            updateFrameProcessorSize = true;
        }
        // Apply the unlimited size with the largest selector when the new config uses it
        if (cameraConfig.useMaxSize) {
            // Runs on every applied config with useMaxSize, after the steps above. It therefore
            // replaces the picture and video selectors with size.e and the preview selector with
            // the one that returns no sizes, over whatever the size and previewSize steps set.
            configureSize(CameraConfig.UNLIMITED_SIZE, true);
        }
        // If has running camera and preview size has changed, restart camera to update preview
        if (updateFrameProcessorSize && cameraView.e()) {
            cameraView.close();
            cameraView.open();
        }
        // Stored as a copy, so later changes to the caller's object do not affect the next
        // comparison.
        config = new CameraConfig(cameraConfig);
        return true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void openCamera() {
        if (cameraView != null) {
            cameraView.open();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyCamera() {
        if (cameraView != null) {
            cameraView.destroy();
        }
        if (useCase != null) {
            useCase.detach();
            useCase.cameraView = null;
            useCase = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void closeCamera() {
        if (cameraView != null) {
            cameraView.close();
        }
    }

    public CameraState getState() {
        // Null when no use case is set or when the current one does not implement CameraState.
        return useCase instanceof CameraState ? (CameraState) useCase : null;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // The previous lifecycle is handed this observer through c before the new one takes it
        // through a, so only the latest owner stays linked.
        if (lifecycle != null) {
            lifecycle.c(this);
        }
        lifecycle = owner.getLifecycle();
        lifecycle.a(this);
    }

    public void refresh() {
        if (useCase == null) {
            return;
        }
        useCase.refresh();
    }

    @NonNull
    public CameraConfig getCopiedConfig() {
        // config is null until applyConfig first applies a config.
        return new CameraConfig(config);
    }
}
