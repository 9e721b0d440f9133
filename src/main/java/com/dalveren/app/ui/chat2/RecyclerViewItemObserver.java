/*
 * Reports which adapter positions of a RecyclerView are visible to a list of ChatImpressionSource
 * listeners, gated by a LifecycleOwner. The constructor attaches a scroll listener and an adapter
 * observer and passes itself to the owner's lifecycle. ON_STOP detaches both and nulls the fields.
 * ON_START reattaches them only if they are null and then posts a range dispatch. A dispatch reads
 * the first and last visible positions from a LinearLayoutManager and sends them to every listener
 * in list order.
 */
package com.dalveren.app.ui.chat2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RecyclerViewItemObserver implements LifecycleEventObserver {

    @NotNull
    public final LifecycleOwner lifecycleOwner;

    @NotNull
    public final RecyclerView recyclerView;

    /**
     * Listeners notified by dispatchVisibleRange; the list is public and mutable, so callers
     * manage membership directly.
     */
    @NotNull
    public List<ChatImpressionSource> visibleRangeListeners = new ArrayList();
    /**
     * These two fields double as "attached" flags: non-null means registered, null means ON_STOP
     * removed them. ON_START relies on this to avoid adding a second scroll listener.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.AdapterDataObserver adapterObserver;

    public RecyclerViewItemObserver(@NotNull LifecycleOwner owner, @NotNull RecyclerView recyclerView) {
        this.lifecycleOwner = owner;
        this.recyclerView = recyclerView;
        ScrollListener scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        this.scrollListener = scrollListener;
        AdapterChangeObserver adapterChangeObserver = new AdapterChangeObserver(this);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // If no adapter is set yet, the observer is still stored but never registered. A later
            // ON_STOP then unregisters it from whatever adapter is present at that time.
            adapter.registerAdapterDataObserver(adapterChangeObserver);
        }
        this.adapterObserver = adapterChangeObserver;
        owner.getLifecycle().a(this);
    }

    public final void dispatchVisibleRange() {
        LinearLayoutManager linearLayoutManager;
        // Below STARTED nothing is sent, so positions are not reported while the owner is stopped
        // or not yet started.
        if (!this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Any other layout manager, or none, makes the dispatch a no-op, since only
        // LinearLayoutManager exposes these position lookups here.
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // -1 is RecyclerView.NO_POSITION, meaning nothing is visible (for example an empty
            // adapter), so listeners are not called. When items are visible, both bounds are
            // inclusive: for example, rows 3 to 7 on screen give (3, 7).
            if (findFirstVisibleItemPosition != -1) {
                Iterator<ChatImpressionSource> it = this.visibleRangeListeners.iterator();
                while (it.hasNext()) {
                    it.next().onVisibleRangeChanged(findFirstVisibleItemPosition, findLastVisibleItemPosition);
                }
            }
        }
    }

    public final void scheduleDispatch() {
        // Posting defers the read until the view's queued work, such as a pending layout, has run,
        // so the visible positions reflect the current state.
        this.recyclerView.post(this::dispatchVisibleRange);
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        switch (event) {
            case ON_START: {
                // The first ON_START after construction finds the listeners already attached and
                // skips this block. Only a start following ON_STOP rebuilds them.
                if (this.scrollListener == null) {
                    ScrollListener scrollListener = new ScrollListener(this);
                    this.recyclerView.addOnScrollListener(scrollListener);
                    this.scrollListener = scrollListener;
                    AdapterChangeObserver adapterChangeObserver = new AdapterChangeObserver(this);
                    RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.registerAdapterDataObserver(adapterChangeObserver);
                    }
                    this.adapterObserver = adapterChangeObserver;
                }
                // Runs on every start, so listeners get the current range when returning to the
                // foreground even without a scroll.
                scheduleDispatch();
                break;
            }
            case ON_STOP: {
                RecyclerView.OnScrollListener listener = this.scrollListener;
                if (listener != null) {
                    this.recyclerView.removeOnScrollListener(listener);
                    this.scrollListener = null;
                }
                RecyclerView.AdapterDataObserver observer = this.adapterObserver;
                if (observer != null) {
                    RecyclerView.Adapter adapter2 = this.recyclerView.getAdapter();
                    if (adapter2 != null) {
                        adapter2.unregisterAdapterDataObserver(observer);
                    }
                    this.adapterObserver = null;
                }
                break;
            }
            default:
                break;
        }
    }
}
