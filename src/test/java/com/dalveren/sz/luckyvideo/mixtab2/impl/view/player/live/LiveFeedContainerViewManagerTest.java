package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JS's live feed of the mix tab ("LiveFeedContainerView"), through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedContainerViewManagerTest {

    private final ReactInstanceManager react =
            ReactManager.getInstance().appComponent.getReactInstanceManager();

    @Test
    public void contentStyleSetsMarginsInDpAndAnEarlyRefreshWaits() throws Exception {
        LiveStreamRoomView view = (LiveStreamRoomView) react.createView("LiveFeedContainerView",
                new JSONObject("{\"contentStyle\":{\"top\":44,\"bottom\":10},\"pageName\":\"live\",\"sceneType\":2}"));
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(44 * density), view.getPaddingTop());
        assertEquals(Math.round(10 * density), view.getPaddingBottom());

        react.dispatchViewCommand(view.getId(), "beginRefresh", new JSONArray("[\"{\\\"refreshType\\\":\\\"pull\\\"}\"]"));
        assertEquals("pull", view.pendingRefreshType);
    }

    @Test
    public void aCommandWithBadJsonIsLoggedAndChangesNothing() throws Exception {
        LiveStreamRoomView view = (LiveStreamRoomView) react.createView("LiveFeedContainerView", new JSONObject());
        react.dispatchViewCommand(view.getId(), "beginRefresh", new JSONArray("[\"not json\"]"));
        react.dispatchViewCommand(view.getId(), "beginRefresh", new JSONArray());
        assertNull(view.pendingRefreshType);
    }
}
