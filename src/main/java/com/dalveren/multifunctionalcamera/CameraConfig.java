/*
 * A mutable set of camera settings (flash, facing, zoom, exposure, HDR, capture mode, preview and
 * capture sizes, grid, autofocus and a listener), with defaults taken from field initializers. It
 * has a copy constructor, shared presets, and field-by-field equals and hashCode. The presets are
 * single static instances, so changing a field on one changes it for every holder. The copy
 * constructor assigns references, so sizes and the listener are shared with the source.
 */
package com.dalveren.multifunctionalcamera;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

public class CameraConfig {


    /**
     * Placeholder used by {@link #previewSize} if no preview size has been selected yet.
     */
    public final static Size UNSPECIFIED_SIZE = new Size(-1, -1);

    /**
     * The preview's flash. The default value is {@link Flash#OFF}.
     */
    public Flash flash = Flash.OFF;


    /**
     * The camera facing. The default value is {@link Facing#BACK}.
     */
    public Facing facing = Facing.BACK;


    public float zoom = 1.0f;

    /**
     * The level of camera exposure correction. The default value is 0.
     */
    public int exposure = 0;

    /**
     * The preview's HDR mode. The default value is {@link Hdr#OFF}.
     */
    public Hdr hdr = Hdr.OFF;


    /**
     * The capture mode (picture or video). The default value is {@link Mode#PICTURE}.
     */
    public Mode captureMode = Mode.PICTURE;


    /**
     * Must stay non-null, because equals calls previewSize.equals directly; the default is the
     * shared UNSPECIFIED_SIZE instance.
     */
    public Size previewSize = UNSPECIFIED_SIZE;


    /**
     * The size to be applied to still pictures, or null by default.
     */
    public SizeSelector captureSize = null;


    /**
     * Boolean.FALSE is unboxed, so the field simply starts as false.
     */
    public boolean gridEnabled = Boolean.FALSE;


    public boolean autoFocusEnabled = Boolean.FALSE;

    /**
     * equals compares the listener by identity, not by value.
     */
    public CameraListener listener = null;

    /**
     * Picks the preview sizes that the function accepts, or null for any.
     */
    public SizeSelector sizeFilter = null;

    /**
     * The config that every QR scan function starts from.
     */
    public static final CameraConfig SCAN_QR_CONFIG = new CameraConfig();


    /**
     * Leaves every field at its initializer default.
     */
    public CameraConfig() {

    }

    /**
     * DEFAULT keeps all initializer values. VIDEO switches HDR on and sets video capture mode.
     * PHOTO keeps default values but is a separate instance.
     */
    public static class Presets {

        /**
         * Default settings.
         */
        public static final CameraConfig DEFAULT = new CameraConfig();

        /**
         * Custom enabled HDR and setting the capture mode to video
         */
        public static final CameraConfig VIDEO = new CameraConfig();
        public static final CameraConfig PHOTO = new CameraConfig();

        static {

            // The static block runs once, on first use of Presets, so VIDEO is already changed
            // before any caller can read it.
            VIDEO.hdr = Hdr.ON;
            VIDEO.captureMode = Mode.VIDEO;

            CameraConfig next = new CameraConfig();
            next.facing = Facing.FRONT;
            next.previewSize = new Size(700, 700);
        }
    }


    @Override
    public boolean equals(Object other) {
        // 比较的是内存地址
        if (this == other) return true;
        // Requires the exact class, so a subclass instance never equals a CameraConfig.
        if (other == null || CameraConfig.class != other.getClass()) return false;
        CameraConfig that = (CameraConfig) other;
        if (this.flash != that.flash) return false;
        if (this.facing != that.facing) return false;
        if (this.hdr != that.hdr) return false;
        if (this.captureMode != that.captureMode) return false;

        if (!this.previewSize.equals(that.previewSize)) return false;
        if (this.captureSize == null ? that.captureSize != null : !this.captureSize.equals(that.captureSize)) return false;
        if (Float.compare(this.zoom, that.zoom) != 0) return false;
        if (this.exposure != that.exposure) return false;
        if (this.gridEnabled != that.gridEnabled) return false;
        if (this.autoFocusEnabled != that.autoFocusEnabled) return false;

        if (this.listener != that.listener) return false; //比较的是内存地址

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, using 0 for any null reference.
        int result = flash != null ? flash.hashCode() : 0;
        result = 31 * result + (facing != null ? facing.hashCode() : 0);
        result = 31 * result + (hdr != null ? hdr.hashCode() : 0);
        result = 31 * result + (captureMode != null ? captureMode.hashCode() : 0);
        result = 31 * result + (previewSize != null ? previewSize.hashCode() : 0);
        result = 31 * result + (captureSize != null ? captureSize.hashCode() : 0);
        result = FloatHashes.addHash(zoom, 31 * result, 31);
        result = result + exposure;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (gridEnabled ? 1231 : 1237);
        result = 31 * result + (autoFocusEnabled ? 1231 : 1237);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }

    /**
     * A null source leaves every field at its initializer default instead of throwing.
     */
    public CameraConfig(CameraConfig source) {
        if (source == null) return;
        this.flash = source.flash;
        this.facing = source.facing;
        this.zoom = source.zoom;
        this.hdr = source.hdr;
        this.captureMode = source.captureMode;
        this.previewSize = source.previewSize;
        this.captureSize = source.captureSize;

        this.exposure = source.exposure;
        this.gridEnabled = source.gridEnabled;
        this.autoFocusEnabled = source.autoFocusEnabled;
        this.listener = source.listener;
        this.sizeFilter = source.sizeFilter;
    }

}
