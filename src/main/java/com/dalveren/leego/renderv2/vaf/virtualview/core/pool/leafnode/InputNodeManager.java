/*
 * Keeps a pool of off-screen input nodes for measuring, each held by a weak reference so an idle
 * node can still be collected. obtainInput hands back a pooled node if its referent survives, else
 * constructs one; release replaces the node's input model with a blank one before pooling it
 * again.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.view.input.DREInputBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.input.DRENativeInput;
import com.dalveren.sz.endpoint.Preconditions;

import java.lang.ref.WeakReference;

public final class InputNodeManager {
    /**
     * Acquire removes the entry it returns, so a node belongs to its caller until released;
     * acquire yields null once the pool is empty.
     */
    private final Pools.SynchronizedPool<WeakReference<DRENativeInput>> inputPool = new Pools.SynchronizedPool<>(MeasureViewPool.INSTANCE.getMAXIMUM_POOL_SIZE());

    private final DRENativeInput createInput(VafContext context) {
        DRENativeInput input = new DRENativeInput(context, new DREViewCache());
        input.isOffScreenCalculating = true;
        input.setViewType("measurePoolInput");
        input.setNodePath("measurePoolInput");
        // The native view is built here and must exist afterwards, since layout params are set on
        // it next.
        input.createNativeView(context.forViewConstruction());
        View nativeView = input.getNativeView();
        Preconditions.checkNotNull(nativeView);
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return input;
    }

    public final DRENativeInput obtainInput(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        WeakReference<DRENativeInput> weakReference = inputPool.acquire();
        if (weakReference != null) {
            DRENativeInput inputComponent = weakReference.get();
            if (inputComponent != null) {
                return inputComponent;
            }
            // A cleared reference means the node was collected; its empty wrapper is discarded.
            return createInput(context);
        }
        return createInput(context);
    }

    public final void release(DRENativeInput input) {
        Preconditions.checkNotNullParameter(input, "input");
        input.inputModel = new DREInputBase.InputModel();
        WeakReference<DRENativeInput> weakReference = new WeakReference<>(input);
        inputPool.release(weakReference);
    }
}
