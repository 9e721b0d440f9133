package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

/**
 * The host's live screen, opened for a session, asks the live server for the session's status and
 * preview and starts in preview (17) with its push configured.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingAnchorActivityTest {

    private LiveServer server;

    @Before
    public void startServer() throws Exception {
        server = LiveServer.start().load(new StringReader("{"
                + "\"/api/v1/session/77/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": 17, \"session_id\": 77}},"
                + "\"/api/v1/session/77/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 77, \"room_id\": 3,"
                + " \"push_url\": \"rtmp://push/77\", \"nickname\": \"host\"}}}"
                + "}"));
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
    }

    @Test
    public void theHostsScreenLoadsItsSessionAndStartsInPreview() {
        LiveStreamingParam param = LiveStreamingParam.createEmptyObject();
        param.session_id = 77L;
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingAnchorActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, param);
        LiveStreamingAnchorActivity screen = Robolectric.buildActivity(LiveStreamingAnchorActivity.class, intent).setup().get();

        for (long end = System.currentTimeMillis() + 10_000;
             screen.anchorManager.previewEntity == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(screen.anchorManager.previewEntity);
        assertEquals(77L, screen.anchorManager.getSessionId());
        assertEquals(AnchorManager.STATUS_PREVIEW, screen.anchorManager.streamStatus);
        assertEquals("rtmp://push/77", screen.pusher.pushUrl);
        assertTrue(screen.pusher.isPreviewing);
        assertEquals("Camera", ((TextView) screen.binding.bottomView.adaptiveBar.findItemView(BottomFeatureItem.CAMERA)
                .findViewById(R.id.entrance_name)).getText().toString());
    }
}
