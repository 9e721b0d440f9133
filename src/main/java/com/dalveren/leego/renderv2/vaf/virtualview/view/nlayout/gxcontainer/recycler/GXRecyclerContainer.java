/*
 * Abstract container node whose native view is a GXRecyclerContainerImpl, taken from the async
 * view creator's pool or newly built, and linked back to this node. A scroll listener runs an
 * impression check whenever scrolling settles, and forwards scroll state and offsets to hooks that
 * subclasses may override. setAdapterToNative installs the pending bindingAdapter, or else the
 * current adapter, on the RecyclerView.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.content.Context;
import android.os.Trace;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;

public abstract class GXRecyclerContainer<C extends GXContainerConfig, A extends GXRecyclerAdapter> extends GXContainer<C, A> {

    /**
     * Set by createNativeView or setNativeView; setNativeView(null) leaves it null.
     */
    public GXRecyclerContainerImpl mNative;

    @Override
    public void createNativeView(Context context) {
        mNative = (GXRecyclerContainerImpl) getContext().getViewManager().getViewFactory()
                .getAsyncViewCreator()
                .getView(GXRecyclerContainerImpl.class);
        if (mNative == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXContainerImpl");
            }
            mNative = new GXRecyclerContainerImpl(context);
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        mNative.setVirtualView(this);
        /* 针对曝光,添加滚动监听 */
        mNative.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The impression check runs only on SCROLL_STATE_IDLE and before the subclass hook
                // sees the new state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkImpressionWhenViewStateChange();
                }
                actScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                actScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Both hooks do nothing by default and receive every scroll event the listener sees.
     */
    public void actScrolled(RecyclerView recyclerView, int dx, int dy) {}

    public void actScrollStateChanged(RecyclerView recyclerView, int newState) {}

    @Override
    public View getNativeView() {
        return mNative;
    }

    public GXRecyclerContainer(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    @Override
    public void setAdapterToNative() {
        // A pending bindingAdapter takes priority over adapter. Once installed it becomes adapter
        // and bindingAdapter is cleared, so a repeat call finds it already set and returns early.
        A recyclerAdapter = (A) bindingAdapter;
        recyclerAdapter = recyclerAdapter == null ? (A) adapter : recyclerAdapter;
        if (recyclerAdapter == null) {
            return; // adapter is empty, just return
        } else {
            if (mNative.getAdapter() == recyclerAdapter) {
                return; // has set, just return
            }
        }
        adapter = recyclerAdapter;
        bindingAdapter = null;
        // Passing false to swapAdapter does not force existing child views to be recycled, and
        // removing the item animator turns off change animations.
        mNative.swapAdapter(recyclerAdapter, false);
        mNative.setItemAnimator(null);
    }

    @Override
    public void setNativeView(View view) {
        // Links the given view back to this node only when it is non-null.
        mNative = (GXRecyclerContainerImpl) view;
        if (mNative != null) {
            mNative.setVirtualView(this);
        }
    }
}
