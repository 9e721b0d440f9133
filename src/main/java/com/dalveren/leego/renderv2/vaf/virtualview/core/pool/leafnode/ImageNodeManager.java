/*
 * Pools off-screen image nodes for measuring, holding them through weak references so the garbage
 * collector can still reclaim idle ones. obtainImage reuses a pooled node when its reference is
 * still alive and otherwise builds a new one; release wipes the node's image model and returns it
 * to the pool.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DREImageBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImage;
import com.dalveren.sz.endpoint.Preconditions;

import java.lang.ref.WeakReference;

public final class ImageNodeManager {
    /**
     * SynchronizedPool makes acquire and release callable from several threads; when the pool is
     * full, release discards the new entry.
     */
    private final Pools.SynchronizedPool<WeakReference<DRENativeImage>> imagePool = new Pools.SynchronizedPool<>(MeasureViewPool.INSTANCE.getMAXIMUM_POOL_SIZE());

    private final DRENativeImage createImage(VafContext context) {
        DRENativeImage image = new DRENativeImage(context, new DREViewCache());
        image.isOffScreenCalculating = true;
        image.setViewType("measurePoolImage");
        image.setNodePath("measurePoolImage");
        image.createNativeView(context.forViewConstruction());
        View nativeView = image.getNativeView();
        Preconditions.checkNotNull(nativeView);
        // Wrap-content layout params let the native view size itself to its content when measured.
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return image;
    }

    public final DRENativeImage obtainImage(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        WeakReference<DRENativeImage> weakReference = imagePool.acquire();
        if (weakReference != null) {
            DRENativeImage inputComponent = weakReference.get();
            if (inputComponent != null) {
                return inputComponent;
            }
            // The reference was cleared by the collector, so it is dropped and a fresh node built.
            return createImage(context);
        }
        return createImage(context);
    }

    public final void release(DRENativeImage image) {
        Preconditions.checkNotNullParameter(image, "image");
        image.imageModel = new DREImageBase.ImageModel();
        WeakReference<DRENativeImage> weakRef = new WeakReference<>(image);
        imagePool.release(weakRef);
    }
}
