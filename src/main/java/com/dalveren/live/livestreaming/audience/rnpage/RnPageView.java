package com.dalveren.live.livestreaming.audience.rnpage;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.route.RouteNavigator;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.react.ReactViewContainer;
import com.dalveren.sdk.modules.ui.react.ReactViewHandler;
import com.google.gson.JsonObject;

/**
 * A React page that an audience screen shows over its rooms: the page's module, run in the app's
 * React instance with its props; reload runs it again with the props that wait for it.
 */
public class RnPageView extends FrameLayout {

    /** The kind of page under which its waiting props are kept (RouteNavigator.setPendingParams). */
    public final int kind;
    public final String pageName;
    public final ReactViewHandler handler;
    public ReactViewContainer container;
    public JsonObject props;

    public RnPageView(Activity activity, int kind, String pageName, JsonObject props) {
        super(activity);
        this.kind = kind;
        this.pageName = pageName;
        this.props = props != null ? props : new JsonObject();
        this.handler = ShopeeSdk.getInstance().reactModule.createViewHandler(activity);
        start();
    }

    private void start() {
        container = ShopeeSdk.getInstance().reactModule.createReactView((Activity) getContext(), handler, pageName, props);
        addView(container.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Runs the page again, with the props that wait for its kind when there are any. */
    public void reload() {
        JsonObject pending = RouteNavigator.takePendingParams(kind);
        if (pending != null) {
            props = pending;
        }
        release();
        start();
    }

    public int getReactTag() {
        return handler.getReactTag();
    }

    /** The page goes: its React application is taken down. */
    public void release() {
        if (container != null) {
            container.onDestroy();
            removeAllViews();
            container = null;
        }
    }
}
