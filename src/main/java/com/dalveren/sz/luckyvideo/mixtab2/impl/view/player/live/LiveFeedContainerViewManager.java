/*
 * Exposes a LiveStreamRoomView to React Native as the native component named
 * LiveFeedContainerView. Props set from JavaScript are logged and forwarded to setters on the
 * view, with margins converted from dp to pixels. Commands sent by name are resolved to enum
 * ordinals through getCommandsMap and dispatched in receiveCommand, where their single JSON-string
 * argument is parsed with Gson. The manager also declares which direct events the view may emit to
 * JavaScript, and releases the view when React Native drops it.
 */
package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.live;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.shopee.react.uimanager.ThemedReactContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatViewGroupManager;
import com.dalveren.rncompat.compat.CompatViewManagerDefaults;
import com.dalveren.sz.bizcommon.logger.Logger;
import com.dalveren.sz.bizcommon.mixtab.in.RefreshController;
import com.dalveren.sz.bizcommon.utils.DisplayUtils;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.common.MixTabLog;

import java.util.HashMap;
import java.util.Map;

public class LiveFeedContainerViewManager extends CompatViewGroupManager<LiveStreamRoomView> {
    /**
     * Serves as both the log tag and the component name returned by getName, so changing it
     * changes the name JavaScript must use.
     */
    private static final String TAG = "LiveFeedContainerView";

    /**
     * getCommandsMap and receiveCommand both derive command ids from ordinal(), so they stay in
     * step if constants are reordered; a new constant needs an entry in both.
     */
    @Keep
    public enum RnCallMethod {
        beginRefresh,
        topBarChange,
        insertFirstScreen
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    @NonNull
    public String getName() {
        return TAG;
    }

    @Override
    public void addEventEmitters(@NonNull CompatReactContext reactContext, @NonNull LiveStreamRoomView view) {
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull LiveStreamRoomView view) {
        // Logs before and after the base call, bracketing the batch of props React Native has just
        // applied.
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " onAfterUpdateTransaction");
        super.onAfterUpdateTransaction(view);
        MixTabLog.log(TAG, "onAfterUpdateTransaction");
    }

    @Override
    public void onDropViewInstance(@NonNull LiveStreamRoomView view) {
        // Base cleanup runs first, then the view releases its own resources; a failure is logged
        // rather than thrown, and if the base call throws, release is skipped.
        try {
            super.onDropViewInstance(view);
            view.release();
        } catch (Throwable e) {
            Logger.error(e, "");
        }
    }

    @Override
    public void receiveCommand(@NonNull LiveStreamRoomView root, int commandId, ReadableArray args) {
        // The base handling runs for every command first; ids matching no constant fall through
        // all branches and are ignored.
        super.receiveCommand(root, commandId, args);
        try {
            if (commandId == RnCallMethod.beginRefresh.ordinal()) {
                // Each command carries one JSON string argument; a missing argument or malformed
                // JSON throws and lands in the outer catch, which logs the args.
                String json = args.getString(0);
                JsonObject jsonObject = GsonUtil.GSON.fromJson(json, JsonObject.class);
                String refreshType = jsonObject.get("refreshType").getAsString();
                RefreshController refreshController = root.refreshController;
                // Without a refresh controller yet, the refresh type is stored on the view in
                // pendingRefreshType rather than dropped, e.g. beginRefresh with
                // {"refreshType":"pull"} sent too early keeps "pull" there.
                if (refreshController != null) {
                    refreshController.beginRefresh(refreshType);
                } else {
                    root.pendingRefreshType = refreshType;
                }
                Logger.info(TAG, "LiveFeedContainerView@_" + root.hashCode() + " receiveCommand " + "beginRefresh " + args);
            } else if (commandId == RnCallMethod.topBarChange.ordinal()) {
                String json = args.getString(0);
                JsonObject pages = GsonUtil.GSON.fromJson(json, JsonObject.class);
                // The target page is passed first and the current page second, both read as
                // strings from the same JSON object.
                root.onTopBarChange(pages.get("targetPage").getAsString(), pages.get("currentPage").getAsString());
                Logger.info(TAG, "LiveFeedContainerView@_" + root.hashCode() + " receiveCommand " + "topBarChange " + args);
            } else if (commandId == RnCallMethod.insertFirstScreen.ordinal()) {
                Logger.info(TAG, "LiveFeedContainerView@_" + root.hashCode() + " receiveCommand " + "insertFirstScreen " + args);
                String json = args.getString(0);
                // The JSON is decoded into a string-keyed map through a TypeToken; the raw Map
                // cast only drops the generic type for setJumpParams.
                root.setJumpParams((Map) GsonUtil.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType()));
            }
        } catch (Throwable e) {
            Logger.error(e, "LiveFeedContainerView LiveFeedContainerView " + args);
        }
    }

    @ReactProp(name = "contentStyle")
    public void setContentStyle(LiveStreamRoomView view, ReadableMap contentStyle) {
        Logger.info(TAG, "LiveStreamRoomView@" + view.hashCode() + " setContentStyle=" + contentStyle);
        // A null style changes nothing, leaving the current margins as they were.
        if (contentStyle == null) {
            return;
        }
        try {
            // Each edge is optional and only keys present are applied, converted from dp to pixels
            // for the screen density, e.g. top 44 on a 3x screen gives roughly 132 px.
            if (contentStyle.hasKey("top")) {
                Context context = view.getContext();
                int topMargin = DisplayUtils.dpToPx((float) contentStyle.getDouble("top"), context);
                Logger.info(TAG, "topMargin px=" + topMargin);
                view.setTopMargin(topMargin);
            }
            if (contentStyle.hasKey("bottom")) {
                Context context = view.getContext();
                int bottomMargin = DisplayUtils.dpToPx((float) contentStyle.getDouble("bottom"), context);
                Logger.info(TAG, "bottomMargin px=" + bottomMargin);
                view.setBottomMargin(bottomMargin);
            }
        } catch (Throwable e) {
            Logger.error(e, "LiveFeedContainerView setContentStyle");
        }
    }

    @ReactProp(name = "fromSource")
    public void fromSource(LiveStreamRoomView view, String fromSource) {
        Logger.info(TAG, "LiveStreamRoomView@" + view.hashCode() + " fromSource=" + fromSource);
        view.setFromSource(fromSource);
    }

    @ReactProp(name = "pageName")
    public void setPageName(LiveStreamRoomView view, String pageName) {
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " setPageName=" + pageName);
        view.setPageName(pageName);
    }

    @ReactProp(name = "refreshOffset")
    public void setRefreshOffset(LiveStreamRoomView view, double refreshOffset) {
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " setRefreshOffset=" + refreshOffset);
        view.setRefreshOffset(refreshOffset);
    }

    @ReactProp(name = "reuseKey")
    public void setReuseKey(LiveStreamRoomView view, String reuseKey) {
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " setReuseKey=" + reuseKey);
        view.setReuseKey(reuseKey);
    }

    @ReactProp(name = "sceneType")
    public void setSceneType(LiveStreamRoomView view, int sceneType) {
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " setSceneType=" + sceneType);
        view.setSceneType(sceneType);
    }

    @ReactProp(name = "initJumpParams")
    public void initJumpParams(LiveStreamRoomView view, ReadableMap initParams) {
        Logger.info(TAG, "LiveStreamRoomView@" + view.hashCode() + " initJumpParams=" + initParams);
        // A null map is ignored; otherwise the ReadableMap is copied into a HashMap before
        // reaching the view.
        if (initParams == null) {
            return;
        }
        try {
            view.setJumpParamsFromInit(initParams.toHashMap());
        } catch (Throwable e) {
            Logger.error(e, "LiveFeedContainerView setJumpParamsFromInit");
        }
    }

    @ReactProp(name = "tabList")
    public void setTabList(LiveStreamRoomView view, ReadableArray tabList) {
        Logger.info(TAG, "LiveFeedContainerView@" + view.hashCode() + " setTabList=" + tabList);
        // A null tabList makes toArrayList throw, which is caught and logged, leaving the view's
        // tab list untouched.
        try {
            view.setTabList(tabList.toArrayList());
        } catch (Throwable e) {
            Logger.error(e, "LiveFeedContainerView setTabList");
        }
    }

    @Override
    @NonNull
    public LiveStreamRoomView createViewInstance(@NonNull CompatReactContext context) {
        LiveStreamRoomView liveStreamRoomView = new LiveStreamRoomView(context);
        // Each instance is logged by hash so its later prop and command logs can be matched to it.
        Logger.info(TAG, "createViewInstance LiveFeedContainerView@" + liveStreamRoomView.hashCode());
        return liveStreamRoomView;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Maps each JavaScript command name to its enum ordinal, which is the commandId
        // receiveCommand compares against, e.g. "topBarChange" becomes 1.
        HashMap hashMap = new HashMap();
        hashMap.put("beginRefresh", RnCallMethod.beginRefresh.ordinal());
        hashMap.put("topBarChange", RnCallMethod.topBarChange.ordinal());
        hashMap.put("insertFirstScreen", RnCallMethod.insertFirstScreen.ordinal());
        return hashMap;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Starts from the base constants so inherited events stay registered, then adds this
        // view's events; each key is the native event name and registrationName the JS prop that
        // receives it, e.g. native "liveFirstFrame" reaches JS as onFirstFrame.
        Map<String, Object> baseEventTypeConstant = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder builder = MapBuilder.builder();
        if (baseEventTypeConstant != null) {
            for (Map.Entry<String, Object> entry : baseEventTypeConstant.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        builder.put("onDrag", MapBuilder.of("registrationName", "onDrag"));
        builder.put("onOrientationChange", MapBuilder.of("registrationName", "onOrientationChange"));
        builder.put("LiveShowHideTopBarInMixTabEvent", MapBuilder.of("registrationName", "onShowHideTopBarInMixTab"));
        builder.put("onRefreshBegin", MapBuilder.of("registrationName", "onRefreshBegin"));
        builder.put("onRefreshEnd", MapBuilder.of("registrationName", "onRefreshEnd"));
        builder.put("OnPageSelectedEvent", MapBuilder.of("registrationName", "onPageSelected"));
        builder.put("liveFirstFrame", MapBuilder.of("registrationName", "onFirstFrame"));
        return builder.build();
    }

    // The ThemedReactContext variants go through the shared compat defaults.
    @Override
    public void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull LiveStreamRoomView view) {
        CompatViewManagerDefaults.addEventEmitters(this, reactContext, view);
    }

    @Override
    public Object createViewInstance(ThemedReactContext themedReactContext) {
        return CompatViewManagerDefaults.createViewInstance(this, themedReactContext);
    }
}
