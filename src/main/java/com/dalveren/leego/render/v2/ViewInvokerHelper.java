/*
 * Dispatches a method call from JS onto a DRERecyclerView. The method name selects which view
 * method runs, arguments are read by position from the DREArray, and the promise is resolved when
 * the call completes. Most methods resolve with null right after the view call. The two getters
 * resolve with whatever value the view hands back to their callback.
 */
package com.dalveren.leego.render.v2;

import android.os.Trace;

import com.dalveren.leego.js.core.engine.JSCallback;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;

public class ViewInvokerHelper {
    /**
     * Each case reads args by fixed position and type. For example, "insertOrReplaceData" reads
     * ints at 0 and 1 and a string at 2, and "registerInfiniteScrollingAction" reads a callback at
     * 0 and an int at 1. Callbacks and maps are cast from the raw entries, so an entry of another
     * type throws ClassCastException.
     */
    public static void invoke(final DRERecyclerView view, final String type, DREArray args, final DREPromise promise) {
        // The trace section name is "ViewInvoke" joined directly to the method name, e.g.
        // "ViewInvokescrollTo".
        Trace.beginSection("ViewInvoke" + type);
        switch (type) {
            case "reloadData":
                view.reloadData();
                break;
            case "removeInfiniteScrollingAction":
                view.removeInfiniteScrollingAction();
                break;
            case "setScrollEnabled":
                view.setScrollEnabled(args.getBoolean(0));
                break;
            case "cleanTrackingRecords":
                view.cleanTrackingRecords();
                break;
            case "insertOrReplaceData":
                view.insertOrReplaceData(args.getInt(0), args.getInt(1), args.getString(2));
                break;
            case "stopPullToRefreshAnimation":
                view.stopPullToRefreshAnimation();
                break;
            case "registerPagingAction":
                view.registerPagingAction((JSCallback) args.get(0));
                break;
            case "setForbiddenAreaConfig":
                view.setForbiddenAreaConfig(args.getString(0));
                break;
            case "addMoreLayoutModelData":
                view.addMoreLayoutModelData(args.getString(0));
                break;
            case "handleBeginDrag":
                view.handleBeginDrag((JSCallback) args.get(0));
                break;
            case "jumpToNextPagingCard":
                view.jumpToNextPagingCard();
                break;
            case "scrollToDisplayItem":
                view.scrollToDisplayItem(args.getString(0));
                break;
            case "removeDataByKey":
                view.removeDataByKey(args.getString(0));
                break;
            case "updateDataByKey":
                view.updateDataByKey(args.getString(0), args.getString(1));
                break;
            case "setLoadMoreText":
                view.setLoadMoreText(args.getString(0));
                break;
            case "hidePullToRefreshView":
                view.hidePullToRefreshView();
                break;
            case "scrollToTop":
                view.scrollToTop();
                break;
            case "showPullToRefreshView":
                view.showPullToRefreshView();
                break;
            case "stopInfiniteScrollingAnimation":
                view.stopInfiniteScrollingAnimation();
                break;
            case "batchUpdateData":
                view.batchUpdateData(args.getString(0));
                break;
            case "createSubview":
                view.createSubview(args.getString(0));
                break;
            case "presetVV":
                view.presetVV(args.getString(0), args.getInt(1));
                break;
            case "registerPullToRefreshAction":
                view.registerPullToRefreshAction((JSCallback) args.get(0));
                break;
            case "registerInfiniteScrollingAction":
                view.registerInfiniteScrollingAction((JSCallback) args.get(0), args.getInt(1));
                break;
            case "jumpToPreviousPagingCard":
                view.jumpToPreviousPagingCard();
                break;
            case "scrollTo":
                // scrollTo takes an options map at position 0 and a completion callback at
                // position 1, both passed straight to the view.
                view.scrollTo((DREMap) args.get(0), (JSCallback) args.get(1));
                break;
            case "setLayoutModelArray":
                view.setLayoutModelArray(args.getString(0));
                break;
            case "insertDataAfterKey":
                view.insertDataAfterKey(args.getString(0), args.getString(1));
                break;
            case "getItemBound":
                // getItemBound and getDataByKey resolve the promise inside the callback with the
                // view's result, possibly after this method has returned. They return early so the
                // resolve(null) at the end cannot settle the promise first.
                view.getItemBound(args.getString(0), new JsMethodReturnCallback() {
                    @Override
                    public void onReturned(Object result) {
                        promise.resolve(result);
                    }
                });
                Trace.endSection();
                return;
            case "getDataByKey":
                view.getDataByKey(args.getString(0), new JsMethodReturnCallback() {
                    @Override
                    public void onReturned(Object result) {
                        promise.resolve(result);
                    }
                });
                Trace.endSection();
                return;
        }
        // Every other case ends up here, including method names that match no case, and the
        // promise resolves with null. An unknown name is therefore a silent no-op, not a
        // rejection.
        Trace.endSection();
        promise.resolve(null);
    }
}
