/*
 * Recycles off-screen text nodes used for measuring text, storing them behind weak references so
 * unused nodes stay collectable. obtainText prefers a pooled live node and falls back to building
 * one; release resets the text model so earlier text does not carry over, then pools a new weak
 * wrapper.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core.pool.leafnode;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeText;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRETextBase;
import com.dalveren.sz.endpoint.Preconditions;

import java.lang.ref.WeakReference;

public final class TextNodeManager {
    /**
     * Bounded at MeasureViewPool's MAXIMUM_POOL_SIZE; releases beyond that count are not kept.
     */
    private final Pools.SynchronizedPool<WeakReference<DRENativeText>> textPool = new Pools.SynchronizedPool<>(MeasureViewPool.INSTANCE.getMAXIMUM_POOL_SIZE());

    private final DRENativeText createTv(VafContext context) {
        DRENativeText textView = new DRENativeText(context, new DREViewCache());
        // Each pooled node gets the same fixed view type and node path and is flagged as
        // calculating off-screen.
        textView.isOffScreenCalculating = true;
        textView.setViewType("measurePoolText");
        textView.setNodePath("measurePoolText");
        textView.createNativeView(context.forViewConstruction());
        View nativeView = textView.getNativeView();
        Preconditions.checkNotNull(nativeView);
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public final DRENativeText obtainText(VafContext context) {
        Preconditions.checkNotNullParameter(context, "context");
        WeakReference<DRENativeText> weakReference = textPool.acquire();
        if (weakReference != null) {
            DRENativeText textComponent = weakReference.get();
            if (textComponent != null) {
                return textComponent;
            }
            return createTv(context);
        }
        // Reached when the pool is empty, as acquire then returns null.
        return createTv(context);
    }

    public final void release(DRENativeText text) {
        Preconditions.checkNotNullParameter(text, "text");
        // A fresh model means a reused node starts without the previous caller's text settings.
        text.textModel = new DRETextBase.TextModel();
        WeakReference<DRENativeText> weakRef = new WeakReference<>(text);
        textPool.release(weakRef);
    }
}
