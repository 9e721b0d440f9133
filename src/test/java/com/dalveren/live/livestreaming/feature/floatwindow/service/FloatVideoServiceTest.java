package com.dalveren.live.livestreaming.feature.floatwindow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.activity.FloatWindowHelper;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingReplayActivity;
import com.dalveren.live.livestreaming.feature.floatwindow.player.LiveFloatPlayer;
import com.dalveren.live.livestreaming.feature.floatwindow.player.ReplayFloatPlayer;
import com.dalveren.live.livestreaming.player.VideoLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * The float video service: a screen binds it, its
 * window takes over the room's video layout and plays the session, a tap goes back to the room's
 * screen and the close button stops the player.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatVideoService> controller;

    private FloatVideoService.LocalBinder bind() {
        LiveStreamingHolder.activityRef = null;
        controller = Robolectric.buildService(FloatVideoService.class).create();
        return (FloatVideoService.LocalBinder) controller.get().onBind(new Intent());
    }

    private FloatVideoInfo info(int type, long sessionId, FrameLayout room) {
        VideoLayout videoLayout = new VideoLayout(app, null);
        room.addView(videoLayout);
        FloatVideoInfo info = new FloatVideoInfo();
        info.type = type;
        info.sessionId = sessionId;
        info.videoLayout = videoLayout;
        info.ratio = 16F / 9F;
        info.autoPlay = true;
        return info;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        FloatWindowHelper.reset();
    }

    @Test
    public void showsTheRoomVideoInTheWindowAndGoesBackToTheRoom() {
        FloatVideoService.LocalBinder binder = bind();
        FloatVideoService service = binder.service;
        FrameLayout room = new FrameLayout(app);
        FloatVideoInfo info = info(1, 77L, room);

        binder.showFloatWindow(info);

        assertTrue(service.isFloating);
        assertTrue(service.floatWindowView.isShowing);
        assertEquals(77L, FloatWindowHelper.floatSessionId);
        // the room's video layout moved into the window and remembers its place
        assertSame(service.floatWindowView.floatView.videoContainer, info.videoLayout.getParent());
        assertSame(room, info.videoLayout.originalParent);
        assertEquals(77L, ((LiveFloatPlayer) service.player).playingSessionId);

        // a second show while floating changes nothing
        binder.showFloatWindow(info(2, 88L, new FrameLayout(app)));
        assertEquals(77L, service.floatInfo.sessionId);

        service.backToApp();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LiveStreamingAudienceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(872415232, started.getFlags() & 872415232);
        assertFalse(service.isFloating);
        assertEquals(0L, ((LiveFloatPlayer) service.player).playingSessionId);
    }

    @Test
    public void aReplayWindowGoesBackToTheReplayScreenAndItsCloseStopsThePlayer() {
        FloatVideoService.LocalBinder binder = bind();
        FloatVideoService service = binder.service;
        binder.showFloatWindow(info(2, 91L, new FrameLayout(app)));
        ReplayFloatPlayer player = (ReplayFloatPlayer) service.player;
        assertEquals(91L, player.playingSessionId);

        // a dismiss hides the window but keeps playing; a later stop request is ignored
        service.onPlaybackStateChanged(true, false);
        assertFalse(service.isFloating);
        service.onPlaybackStateChanged(false, true);
        assertEquals(91L, player.playingSessionId);

        service.close();
        assertEquals(0L, player.playingSessionId);
        assertNull(service.floatWindowView);

        binder.showFloatWindow(info(2, 92L, new FrameLayout(app)));
        service.backToApp();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveStreamingReplayActivity.class.getName(), started.getComponent().getClassName());
    }
}
