package com.dalveren.app.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoViewerViewTest {

    @Test
    public void aLoadAskedBeforeTheContainerPlaysOnceThePlayerIsBuiltAndAgainAfterARelease() {
        VideoViewerView viewer = new VideoViewerView(RuntimeEnvironment.getApplication());
        viewer.loadVideo(3000, "https://video.example.test/a.mp4", true);
        assertNull(viewer.player);

        viewer.container = new FrameLayout(viewer.getContext());
        viewer.rebuildPlayer();
        MmsPlayerVideoViewerView player = (MmsPlayerVideoViewerView) viewer.player;
        assertEquals("https://video.example.test/a.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals(3000, player.getCurrentPosition());
        assertTrue(player.playing);

        viewer.release();
        viewer.rebuildPlayer();
        assertTrue(viewer.player != player);
        assertEquals("https://video.example.test/a.mp4",
                shadowOf(((MmsPlayerVideoViewerView) viewer.player).videoView).getVideoURIString());
    }
}
