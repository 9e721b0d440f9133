/*
 * Static view-side controls for an SSZViewSource: stats, overlay and preview state, display and
 * render mode, labels, cropping, touch and scale type. None of the methods shown use their
 * arguments. Void methods do nothing, getViewStats returns null, and isRenderModeSupported,
 * setViewLabel and trySetScaleType always return false.
 */
package com.dalveren.sz.yasea.contract;

import android.graphics.RectF;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CropMode;

import java.util.HashMap;

public final class ViewSourceControls {
    public static HashMap getViewStats(SSZViewSource source) {
        return null;
    }

    public static void setOverlayVisible(SSZViewSource source, boolean visible) {}

    public static void setPreviewHidden(SSZViewSource source, boolean hidden) {}

    public static void setPreviewPaused(SSZViewSource source, boolean paused) {}

    public static void setDisplayMode(SSZViewSource source, int previewDisplayMode, boolean zoom) {}

    public static void setPreviewMirrored(SSZViewSource source, boolean mirrored) {}

    public static void setPreviewFrozen(SSZViewSource source, boolean frozen) {}

    public static void setPreviewMuted(SSZViewSource source, boolean muted) {}

    /**
     * Reports no render mode as supported, whatever value is passed.
     */
    public static boolean isRenderModeSupported(SSZViewSource source, int renderMode) {
        return false;
    }

    public static void setRenderMode(SSZViewSource source, int renderMode) {}

    public static boolean setViewLabel(SSZViewSource source, String label) {
        return false;
    }

    public static void setViewCropRegion(SSZViewSource source, RectF cropRect, CropMode cropMode) {}

    public static void setTouchEnabled(SSZViewSource source, boolean enabled) {}

    public static boolean trySetScaleType(SSZViewSource source, int renderMode) {
        return false;
    }
}
