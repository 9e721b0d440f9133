package com.dalveren.sz.luckyvideo.nativeplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerController;
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerRegistry;
import com.dalveren.sz.luckyvideo.nativeplayer.bridge.LuckyVideoDataManager;
import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper;
import com.dalveren.tw.dfpluginshopee16.R;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The short video page with a native player, opened with its navigation data as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class NativePlayerActivityTest {

    private static ActivityController<NativePlayerActivity> open(String nativeMode) {
        JsonObject data = new JsonObject();
        data.addProperty("rnPath", "full_screen");
        data.addProperty("mediaList", "[{\"videoId\":\"v1\",\"videoUrl\":\"https://v.example.test/v1.mp4\",\"mediaType\":\"video\"}]");
        data.addProperty("muted", "1");
        data.addProperty("nativeMode", nativeMode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativePlayerActivity.class)
                .putExtra("NAVIGATION_DATA_INTENT_KEY", data.toString());
        return Robolectric.buildActivity(NativePlayerActivity.class, intent).setup();
    }

    @Test
    public void playsTheFirstVideoNativelyUnderItsReactPageUntilTheScreenGoes() {
        ActivityController<NativePlayerActivity> controller = open("false");
        NativePlayerActivity activity = controller.get();

        PlayerParams params = activity.getPlayerParams();
        assertEquals("FULL_SCREEN", params.getRnPath());
        assertTrue(params.isMuted());
        assertEquals(32, activity.pageId.length());

        ViewGroup rnRoot = activity.findViewById(R.id.rn_root_content);
        ReactRootView page = (ReactRootView) rnRoot.getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("/lucky-video/FULL_SCREEN #"));
        assertEquals(java.util.Collections.singletonList(page.getRootViewTag()), activity.getReactTags());

        NativePlayerController player = NativePlayerRegistry.controllers.get(activity.pageId);
        assertEquals("v1", player.currentMedia.getVideoId());
        // the player started at once, so the native container gave way to the React page
        ViewGroup container = activity.findViewById(R.id.native_player_container);
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof RnMmsPlayerViewWrapper);
        assertSame(player.playerView, container.getChildAt(0));

        String pageId = activity.pageId;
        controller.pause().stop().destroy();
        assertFalse(NativePlayerRegistry.controllers.containsKey(pageId));
        assertNull(player.playerView);
    }

    @Test
    public void inNativeModeThePageTakesOnlyItsOwnDataAndItsBottomLoadingGoes() {
        ActivityController<NativePlayerActivity> controller = open("true");
        NativePlayerActivity activity = controller.get();
        View bottomLoading = activity.findViewById(R.id.fl_bottom_loading_container);
        assertEquals(View.VISIBLE, bottomLoading.getVisibility());

        assertFalse(LuckyVideoDataManager.dispatch(new LuckyVideoDataManager.DataEvent("other page", "bottomLoading", null)));
        assertEquals(View.VISIBLE, bottomLoading.getVisibility());

        assertTrue(LuckyVideoDataManager.dispatch(new LuckyVideoDataManager.DataEvent(activity.pageId, "bottomLoading", null)));
        assertEquals(View.GONE, bottomLoading.getVisibility());

        // a closed page no longer listens
        controller.pause().stop().destroy();
        assertFalse(LuckyVideoDataManager.dispatch(new LuckyVideoDataManager.DataEvent(activity.pageId, "bottomLoading", null)));
    }

    @Test
    public void paramsKeepTheGivenPageIdAndFallBackToTheGivenPathWhenTheMediaCannotBeRead() {
        JsonObject data = new JsonObject();
        data.addProperty("rnPath", "");
        data.addProperty("dataManagerPageId", "p-7");
        data.addProperty("fullScreen", 1);
        data.addProperty("mediaList", "[{\"videoId\":\"v2\",\"mediaType\":\"image\"}]");
        data.addProperty("extras", "{\"entrance\":null,\"scene\":\"feed\"}");
        PlayerParams params = NativePlayerActivity.parseRnParams(data, "test");
        assertEquals("FULL_SCREEN", params.getRnPath());
        assertEquals("p-7", params.pageId);
        assertEquals("feed", params.getScene());
        assertTrue(params.isFullScreen());
        assertTrue(params.getFirstMedia().isImage());

        JsonObject broken = new JsonObject();
        broken.addProperty("rnPath", "mini_feed");
        broken.addProperty("mediaList", "[{\"videoId\":");
        PlayerParams fallback = NativePlayerActivity.parseRnParams(broken, "test");
        assertEquals("MINI_FEED", fallback.getRnPath());
        assertNull(fallback.mediaList);
        assertNull(fallback.pageId);
    }
}
