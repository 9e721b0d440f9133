package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.host.HostCamera;
import com.dalveren.app.host.HostMedia;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.network.view.AnchorNetworkStatusDialogFragment;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.pusher.NetworkQuality;
import com.dalveren.live.livestreaming.anchor.view.NetworkStatusView;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;
import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.StringReader;
import java.time.Duration;
import java.util.Collections;

/**
 * The host's live screen, opened for a session, asks the live server for the session's status and
 * preview and starts in preview (17) with its push configured; Go Live takes it live after a
 * countdown; a live session pushes the camera to its push URL; a tap on its network status opens the
 * legend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
public class LiveStreamingAnchorActivityTest {

    private LiveServer server;
    private ActivityController<LiveStreamingAnchorActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = LiveServer.start().load(new StringReader("{"
                + "\"/api/v1/session/77/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": 17, \"session_id\": 77}},"
                + "\"/api/v1/session/77/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 77, \"room_id\": 3,"
                + " \"push_url\": \"rtmp://push/77\", \"nickname\": \"host\"}}},"
                + "\"/api/v1/session/79/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": 18, \"session_id\": 79}},"
                + "\"/api/v1/session/79/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 79,"
                + " \"push_url\": \"rtmp://push/79\", \"start_time\": 1000}}}"
                + "}"));
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
    }

    private LiveStreamingAnchorActivity open(long sessionId) {
        LiveStreamingParam param = LiveStreamingParam.createEmptyObject();
        param.session_id = sessionId;
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingAnchorActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, param);
        controller = Robolectric.buildActivity(LiveStreamingAnchorActivity.class, intent).setup();
        LiveStreamingAnchorActivity screen = controller.get();
        idleUntil(() -> screen.anchorManager.previewEntity != null);
        return screen;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int notices(LiveStreamingAnchorActivity screen) {
        return screen.binding.publicScreenView.danmakuAdapter.getItemCount();
    }

    @Test
    public void theHostsScreenLoadsItsSessionAndStartsInPreview() {
        LiveStreamingAnchorActivity screen = open(77L);

        assertNotNull(screen.anchorManager.previewEntity);
        assertEquals(77L, screen.anchorManager.getSessionId());
        assertEquals(AnchorManager.STATUS_PREVIEW, screen.anchorManager.streamStatus);
        assertEquals("rtmp://push/77", screen.pusher.pushUrl);
        assertTrue(screen.pusher.isPreviewing);
        assertEquals("Camera", ((TextView) screen.binding.bottomView.adaptiveBar.findItemView(BottomFeatureItem.CAMERA)
                .findViewById(R.id.entrance_name)).getText().toString());
    }

    @Test
    public void goLiveCountsDownAndTheSessionGoesLiveWhenItEnds() {
        LiveStreamingAnchorActivity screen = open(77L);
        assertTrue(screen.binding.livePageNavigationView.isShown());

        assertTrue(screen.findViewById(R.id.btn_go_live).performClick());
        assertEquals(View.VISIBLE, screen.binding.countdownView.getVisibility());
        assertEquals(AnchorManager.STATUS_PREVIEW, screen.anchorManager.streamStatus);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100));
        assertEquals(View.GONE, screen.binding.countdownView.getVisibility());
        assertEquals(AnchorManager.STATUS_LIVE, screen.anchorManager.streamStatus);
        assertTrue(screen.pusher.isPushing());
        assertEquals(View.VISIBLE, screen.binding.anchorInfoView.binding.chronometer.getVisibility());
        assertEquals(1, notices(screen));
        // live, neither Back nor Go Live shows, and Go Live starts no second countdown
        assertFalse(screen.binding.livePageNavigationView.isShown());
        screen.findViewById(R.id.btn_go_live).performClick();
        assertEquals(View.GONE, screen.binding.countdownView.getVisibility());
    }

    @Test
    public void aLiveSessionStartsItsPushOnceThoughItsPreviewReloads() {
        LiveStreamingAnchorActivity screen = open(79L);
        assertEquals(AnchorManager.STATUS_LIVE, screen.anchorManager.streamStatus);
        LiveStreamingPreviewEntity first = screen.anchorManager.previewEntity;

        // the screen reloads the session, as its live view and a return to it do
        screen.refreshAnchorSession();
        idleUntil(() -> screen.anchorManager.previewEntity != first);
        assertTrue(screen.anchorManager.previewEntity != first);
        assertEquals(1, notices(screen));
        assertTrue(screen.pusher.isPushing());
    }

    @Test
    public void theEndButtonEndsTheScreenWhoseEndStopsThePush() {
        LiveStreamingAnchorActivity screen = open(79L);
        assertTrue(screen.pusher.isPushing());

        assertTrue(screen.findViewById(R.id.btn_anchor_end).performClick());
        assertTrue(screen.isFinishing());
        // as a device does with a screen that has finished
        controller.pause().stop().destroy();
        assertFalse(screen.pusher.isPushing());
    }

    @Test
    public void aLiveSessionPushesTheCameraToItsPushUrlAndShowsTheNetworkQuality() throws Exception {
        RtmpServer ingest = new RtmpServer();
        server.load(new StringReader("{\"/api/v1/session/78/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": 18}},"
                + "\"/api/v1/session/78/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 78,"
                + " \"push_url\": \"" + ingest.url("live", "78") + "\", \"start_time\": 1000}}}}"));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        HostMedia.add();
        System.setProperty(HostCamera.PICTURE_SETTING, "src/main/res/drawable/default_avatar.png");
        try {
            LiveStreamingAnchorActivity screen = open(78L);
            NetworkStatusView status = screen.findViewById(R.id.network_status_view);
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                    && (ingest.media().size() < 3 || status.getVisibility() != View.VISIBLE); ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            screen.pusher.stopPush();
            assertEquals(Collections.singletonList("78"), ingest.published());
            // the stream's metadata, then the video's and the audio's sequence headers
            assertEquals(3, ingest.media().stream().map(m -> m.type).distinct().count());
            assertEquals("Good", status.getMViewBinding().tvNetworkStatus.getText().toString());
        } finally {
            System.clearProperty(HostCamera.PICTURE_SETTING);
            ShadowMediaCodec.clearCodecs();
            ingest.close();
        }
    }

    @Test
    public void aTapOnTheNetworkStatusOpensItsLegend() {
        LiveStreamingAnchorActivity screen = open(77L);
        Bundle quality = new Bundle();
        quality.putInt("NETWORK_QUALITY_CHANGE", NetworkQuality.Bad.getValue());
        screen.pusher.onPushEvent(AnchorPusher.EVENT_NET_QUALITY, quality);
        NetworkStatusView status = screen.findViewById(R.id.network_status_view);
        assertEquals("Unstable", status.getMViewBinding().tvNetworkStatus.getText().toString());

        assertTrue(status.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("network_status")
                instanceof AnchorNetworkStatusDialogFragment);
    }
}
