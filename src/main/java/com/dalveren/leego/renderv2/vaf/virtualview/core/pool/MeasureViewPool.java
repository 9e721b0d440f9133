/*
 * Process-wide front for three object pools of off-screen text, image and input nodes, used where
 * layout is measured without showing views. Callers obtain a node of the wanted kind and later
 * hand it back through release, which picks the matching pool by runtime type; each pool's
 * capacity comes from MAXIMUM_POOL_SIZE.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core.pool;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode.ImageNodeManager;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode.InputNodeManager;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode.TextNodeManager;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImage;
import com.dalveren.leego.renderv2.vaf.virtualview.view.input.DRENativeInput;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeText;
import com.dalveren.sz.endpoint.Preconditions;

public final class MeasureViewPool {
    public static final MeasureViewPool INSTANCE = new MeasureViewPool();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Capacity is twice the processor count plus one, e.g. 4 processors give 9 slots per pool.
     */
    private static final int MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;
    /**
     * These must stay declared after MAXIMUM_POOL_SIZE: each manager reads it through INSTANCE
     * while being built, and an earlier position would see the unset value 0, which
     * SynchronizedPool rejects.
     */
    private static final TextNodeManager textNodeManager = new TextNodeManager();
    private static final ImageNodeManager imageNodeManager = new ImageNodeManager();
    private static final InputNodeManager inputNodeManager = new InputNodeManager();

    /**
     * Any other view type falls through all three checks and is simply not pooled.
     */
    public final void release(DREViewBase viewBase) {
        Preconditions.checkNotNullParameter(viewBase, "viewBase");
        // Return the node to the pool matching its concrete view type
        if (viewBase instanceof DRENativeText) {
            textNodeManager.release((DRENativeText) viewBase);
        } else if (viewBase instanceof DRENativeImage) {
            imageNodeManager.release((DRENativeImage) viewBase);
        } else if (viewBase instanceof DRENativeInput) {
            inputNodeManager.release((DRENativeInput) viewBase);
        }
    }

    public final int getMAXIMUM_POOL_SIZE() {
        return MAXIMUM_POOL_SIZE;
    }

    public final DRENativeImage obtainImage(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        return imageNodeManager.obtainImage(context);
    }

    public final DRENativeInput obtainInput(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        return inputNodeManager.obtainInput(context);
    }

    public final DRENativeText obtainText(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        return textNodeManager.obtainText(context);
    }

    private MeasureViewPool() {
    }
}
