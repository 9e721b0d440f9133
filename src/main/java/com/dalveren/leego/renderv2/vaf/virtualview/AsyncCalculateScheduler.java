/*
 * Builds views ahead of time, binding each view to its data on a worker thread so that a later
 * consume for the same data object can hand back a ready view. prepareViewWithData stores a
 * CacheItem under the given hash and posts the item's runnable to a pool or data-binding thread.
 * consume looks the item up by the identity hash of the data, finishes or waits for the work, and
 * marks the item consumed. The clear and update methods remove or re-key items. setPageContext
 * must come before any other call, because every path dereferences vafContext.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.framework.ViewManager;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class AsyncCalculateScheduler {

    private static final String TAG = "VV-AsyncCalcScheduler";

    /**
     * Milliseconds that runOrWait blocks in future.get when another thread is still running the
     * same calculation.
     */
    private static final long TIME_OUT = 500;

    /**
     * Keyed by dataHash. consume, clear and update compute the key as
     * System.identityHashCode(data), so prepareViewWithData callers must pass that same value for
     * lookups to match.
     */
    private final Map<Integer, CacheItem> calculatedViewCache = new ConcurrentHashMap<>();

    private VafContext vafContext;

    public interface ITaskFinishListener {

        void onTaskFinished(String type, int dataHash);

        void onTaskException(Exception e);

    }

    /**
     * One precalculation. Its FutureTask wraps doWork, so whichever thread calls run first does
     * the binding, and later run calls return without repeating it.
     */
    public class CacheItem {

        public String type;
        public Object data;
        public int dataHash;
        public FutureTask<Boolean> future;
        public ViewGroup.LayoutParams layoutParams;
        public ViewBase viewBase;
        public boolean start = false;
        public boolean concurrent = false;

        public ViewManager.IPrepareViewListener viewPrepareListener;

        /**
         * 已被消费或清除的标志，置位后不再执行预计算
         */
        public boolean consumed;
        public String dreKey;

        /**
         * Posted by prepareViewWithData. A consumed item skips the work but still notifies the
         * listener. Otherwise concurrent items use runNotWait and the rest use runOrWait.
         */
        public Runnable wrapDatabindRunnable = new Runnable() {
            @Override
            public void run() {
                // MethodTrace begin and end are both gated on the same flag, so every path out of
                // run stays balanced.
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncCalculateScheduler$CacheItem$1", "runnable");
                }
                if (consumed) {
                    if (viewPrepareListener != null) {
                        viewPrepareListener.onViewPrepared(type, dataHash);
                    }
                    if (isMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncCalculateScheduler$CacheItem$1", "runnable");
                    }
                    return;
                }
                if (ViewBase.DETAIL_TRACE) {
                    Trace.beginSection("prepareViewWithData.runOrWait");
                }
                if (concurrent) {
                    runNotWait();
                } else {
                    runOrWait();
                }
                if (ViewBase.DETAIL_TRACE) {
                    Trace.endSection();
                }
                if (isMainThread) {
                    MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncCalculateScheduler$CacheItem$1", "runnable");
                }
            }
        };

        private CacheItem() {
            future = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return doWork();
                }
            });
        }

        /**
         * Sets start first so runNotWait can skip run once work has begun. A DREViewBase is
         * flagged as calculating off screen and in the pool before setVData. The result is
         * published in viewBase only after binding succeeds.
         */
        public boolean doWork() {
            start = true;
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("pre-calculate");
            }
            ViewBase vb = vafContext.getViewManager().getView(type);
            if (vb instanceof DREViewBase) {
                DREViewBase dreViewBase = ((DREViewBase) vb);
                dreViewBase.isOffScreenCalculating = true;
                dreViewBase.isInPreCalculatePool = true;
            }
            if (layoutParams != null) {
                vb.setExternalLayoutParams(layoutParams.width, layoutParams.height);
            }
            vb.setVData(data);
            // Outside debug the item drops its data reference once bound. updatePreCalculatedView
            // likewise keeps new data only in debug.
            if (!isDebug()) {
                data = null;
            }
            this.viewBase = vb;
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
            return true;
        }

        /**
         * Notifies the listener on both success and exception. An exception clears viewBase, so a
         * later consume returns null.
         */
        public boolean runNotWait() {
            try {
                if (!start) {
                    future.run();
                }
                if (viewPrepareListener != null) {
                    viewPrepareListener.onViewPrepared(type, dataHash);
                }
                return true;
            } catch (Exception e) {
                viewBase = null;
                if (viewPrepareListener != null) {
                    viewPrepareListener.onViewPrepared(type, dataHash);
                }
                return false;
            }
        }

        /**
         * If the work is not finished, this thread runs it itself. If another thread already holds
         * it, run returns at once and get waits up to TIME_OUT. For example, a consumer arriving
         * while the pool thread is mid-binding blocks at most 500 ms and then gets false.
         */
        public boolean runOrWait() {
            if (!future.isDone()) {
                future.run();
            }
            try {
                return future.get(TIME_OUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // a failed or timed-out calculation is reported as false
            }
            return false;
        }

        public boolean isDone() {
            return future.isDone();
        }
    }

    public AsyncCalculateScheduler() {
    }

    /**
     * Returns null for null data, an unknown hash, a type mismatch, a failed binding, or a view
     * already used on screen. The item stays in the map after consumption.
     */
    private ViewBase consumeInner(String type, Object data) {
        if (null == data) {
            return null;
        }

        CacheItem item;
        int dataHash = System.identityHashCode(data);

        item = calculatedViewCache.get(dataHash);
        if (null == item) {
            return null;
        }

        if (!TextUtils.equals(item.type, type)) {
            return null;
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("consumeInner.runOrWait");
        }
        // Runs the work on the calling thread if the queued runnable has not started yet, so
        // consume never returns before binding unless the wait times out.
        item.runOrWait();
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
        // Set even when no view comes back, so a runnable still in the queue only notifies its
        // listener.
        item.consumed = true;
        ViewBase vb = item.viewBase;
        if (vb == null) {
            return null;
        }
        if (vb instanceof DREViewBase) {
            if (((DREViewBase) vb).isOnScreenUsing) {
                // 已被屏幕内复用的view不进行使用
                return null;
            }
            ((DREViewBase) vb).isOffScreenCalculating = false;
        }
        return vb;
    }

    /**
     * 清楚所有预计算 view, 适用于页面 onDestroy 时;
     */
    public void clearAllPreCalculatedViews() {
        // Removing through the iterator empties the map as it goes. Each item is marked consumed,
        // its listener notified and its queued runnable removed. Failures go to the exception
        // callback so the loop continues with the next item.
        Iterator<Map.Entry<Integer, CacheItem>> iterator = calculatedViewCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, CacheItem> entry = iterator.next();
            iterator.remove();
            CacheItem item = entry.getValue();
            try {
                if (item != null) {
                    item.consumed = true;
                    if (item.viewPrepareListener != null) {
                        item.viewPrepareListener.onViewPrepared(entry.getValue().type, entry.getValue().dataHash);
                    }
                }
                vafContext.getThreadManager().removeTask(item.wrapDatabindRunnable);
            } catch (Exception e) {
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(e);
            }
        }
    }

    /**
     * 清除预计算 view;
     *
     * @param data 预计算时使用的数据;
     */
    public void clearPreCalculatedView(Object data) {
        if (null == data) {
            return;
        }

        int dataHash = System.identityHashCode(data);
        // Removed under the data's identity hash. The listener is notified, and the item is marked
        // consumed in case its runnable was already dequeued.
        CacheItem item = calculatedViewCache.remove(dataHash);

        if (item != null) {
            try {
                if (item.viewPrepareListener != null) {
                    item.viewPrepareListener.onViewPrepared(item.type, item.dataHash);
                }
                item.consumed = true;
                vafContext.getThreadManager().removeTask(item.wrapDatabindRunnable);
            } catch (Exception e) {
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(e);
            }
        }
    }

    /**
     * 消费预计算 view;
     *
     * @param data 预计算时使用的数据;
     */
    public ViewBase consume(String type, Object data) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("consume pre-calculated");
        }
        // The trace section wraps the whole lookup, including any wait inside runOrWait.
        ViewBase viewBase = consumeInner(type, data);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
        return viewBase;
    }

    public void prepareViewWithData(String type, Object data, int dataHash, boolean concurrent, ViewGroup.LayoutParams layoutParams, ViewManager.IPrepareViewListener viewPrepareListener) {
        // Each early exit notifies the listener at once, so the caller is not left waiting for a
        // callback that a scheduled task would otherwise send.
        if (vafContext.getScene() != 3) {
            if (viewPrepareListener != null) {
                viewPrepareListener.onViewPrepared(type, dataHash);
            }
            return;
        }
        if (!vafContext.isFeatureOn("android_vv_pre_calculate")) {
            if (viewPrepareListener != null) {
                viewPrepareListener.onViewPrepared(type, dataHash);
            }
            return;
        }
        if (null == data) {
            if (viewPrepareListener != null) {
                viewPrepareListener.onViewPrepared(type, dataHash);
            }
            return;
        }

        // A duplicate key keeps the existing item. The new data, layout params and listener are
        // not stored.
        if (calculatedViewCache.containsKey(dataHash)) {
            if (viewPrepareListener != null) {
                viewPrepareListener.onViewPrepared(type, dataHash);
            }
            return;
        }

        CacheItem item = new CacheItem();
        item.type = type;
        item.data = data;
        item.dataHash = dataHash;
        item.layoutParams = layoutParams;
        item.viewPrepareListener = viewPrepareListener;
        item.concurrent = concurrent;
        // dreKey is read only when layout logging is on, and only from JSONObject data.
        if (ViewBase.LOG_LAYOUT && (data instanceof JSONObject)) {
            JSONObject job = (JSONObject) data;
            item.dreKey = job.optString("dreKey");
        }
        // Inserted before posting so that consume can find the item and run it on its own thread
        // even if the worker queue has not reached it.
        calculatedViewCache.put(dataHash, item);
        if (concurrent) {
            vafContext.getThreadManager().runOnPoolThread(item.wrapDatabindRunnable);
        } else {
            vafContext.getThreadManager().runOnDataBindingThread(item.wrapDatabindRunnable);
        }
    }

    /**
     * 更新预计算数据, 更新数据前, 如果还在计算中, 将停止计算, 适用于预计算的 view 重新设置数据时;
     *
     * @param oldData 旧数据;
     * @param newData 新数据;
     */
    public boolean updatePreCalculatedView(Object oldData, Object newData) {
        // Returns true only when a finished, successful item is rebound to newData. Otherwise the
        // item stays removed from the cache.
        if (null == oldData) {
            return false;
        }

        int dataHash = System.identityHashCode(oldData);

        CacheItem item = calculatedViewCache.remove(dataHash);
        if (item == null) {
            return false;
        }
        // 数据update前，如果任务还在执行，就停止任务
        if (!item.isDone()) {
            vafContext.getThreadManager().removeTask(item.wrapDatabindRunnable);
            return false;
        }
        if (item.viewBase == null) {
            return false;
        }
        // 仅调试时保留 data
        if (isDebug()) {
            item.data = newData;
        }
        dataHash = System.identityHashCode(newData);
        item.dataHash = dataHash;
        // Saves the flag so it can be restored after rebinding. While detached from a window, or
        // with no native view, the rebinding is marked as off screen.
        Boolean calculating = null;
        if (item.viewBase instanceof DREViewBase) {
            calculating = ((DREViewBase) item.viewBase).isOffScreenCalculating;
            if (((DREViewBase) item.viewBase).getNativeView() == null || !((DREViewBase) item.viewBase).getNativeView().isAttachedToWindow()) {
                ((DREViewBase) item.viewBase).isOffScreenCalculating = true;
            }
        }
        item.viewBase.setVData(newData);
        if (null != calculating) {
            ((DREViewBase) item.viewBase).isOffScreenCalculating = calculating;
        }
        // Re-keyed by the new data's identity hash so that consume(type, newData) finds it.
        calculatedViewCache.put(dataHash, item);
        return true;
    }

    private boolean isDebug() {
        // Debug mode is tied to layout logging, which also controls data retention and dreKey
        // capture.
        return ViewBase.LOG_LAYOUT;
    }

    public void destroy() {
        // Same as clearing all items: listeners are notified and queued runnables removed.
        clearAllPreCalculatedViews();
    }

    public void setPageContext(VafContext vafContext) {
        // Required before any other call. Scene, feature flags, view manager and thread manager
        // all come from this context.
        this.vafContext = vafContext;
    }

}
