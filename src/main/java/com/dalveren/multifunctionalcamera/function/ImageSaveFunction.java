/*
 * Describes a request to save a still picture: crop, maximum size, quality, orientation, mirroring
 * and compression options, attached to a CameraConfig through the CameraFunction base.
 * ImageSaveCallback is the callback type, reporting the written file and optional thumbnail, or an
 * error. Instances can be created only through Builder, whose public fields hold the defaults that
 * build passes to the private constructor.
 */
package com.dalveren.multifunctionalcamera.function;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

public class ImageSaveFunction extends CameraFunction<ImageSaveFunction.ImageSaveCallback> {

    /**
     * The file is marked non-null but the thumbnail is not, so callers must handle a null
     * thumbnail.
     */
    public interface ImageSaveCallback {
        /**
         * Called when the picture has been written to a file.
         *
         * @param file      the file we wrote to.
         * @param thumbnail thumbnail file we wrote to, if any
         */
        void onImageSaved(@NonNull File file,File thumbnail);

        /**
         * Called when an error occurred.
         *
         * @param exception a cause of the error
         */
        void onError(@NonNull com.otaliastudios.cameraview.CameraException exception);
    }

    /**
     * Builder uses ANY unless the caller picks another value.
     */
    public enum Orientation {
        ANY,
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * All options are final, so a built instance never changes after build.
     */
    public final File file;
    public final int cropWidth;
    public final int cropHeight;
    public final int quality;
    public final int maxWidth;
    public final int maxHeight;
    public final int thumbnailQuality;
    public final Orientation orientation;
    public final boolean mirror;
    /**
     * Builder starts this as JPEG, so it is non-null unless a caller assigns null.
     */
    @NonNull
    public final Bitmap.CompressFormat compressFormat;

    private ImageSaveFunction(
            CameraConfig config,
            File file,
            int cropWidth,
            int cropHeight,
            int quality,
            int maxWidth,
            int maxHeight,
            int thumbnailQuality,
            Orientation orientation,
            boolean mirror,
            @NonNull Bitmap.CompressFormat compressFormat) {
        super(config);
        this.file = file;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.thumbnailQuality = thumbnailQuality;
        this.orientation = orientation;
        this.mirror = mirror;
        this.compressFormat = compressFormat;
    }

    public static class Builder extends CameraFunction.Builder<ImageSaveFunction,Builder> {

        // Optional, with defaults
        public int cropWidth = -1;
        /**
         * Crop and maximum dimensions all default to -1, which is distinct from any positive pixel
         * size.
         */
        public int cropHeight = -1;
        public int quality = 80;
        public int maxWidth = -1;
        public int maxHeight = -1;
        public int thumbnailQuality = 80;
        public Orientation orientation = Orientation.ANY;
        public boolean mirror;
        @NonNull public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        @NonNull
        @Override
        public CameraConfig defaultConfig() {
            // Builders with no config of their own get the shared Presets.DEFAULT instance, so
            // changing that instance affects every such function.
            return CameraConfig.Presets.DEFAULT;
        }

        @NonNull
        public ImageSaveFunction build() {
            // Values are read from the builder when build runs, so later changes to the builder do
            // not reach instances already built.
            return new ImageSaveFunction(config, null, cropWidth, cropHeight, quality, maxWidth, maxHeight, thumbnailQuality, orientation, mirror, compressFormat);
        }
    }

}
