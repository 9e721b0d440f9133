package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumChoiceActivity;
import com.dalveren.sz.mediasdk.ui.activity.livecover.SSZMediaLiveCoverChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The media SDK's media pages, opened as the manifest declares them: back closes them, tracked by integration type. */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaActivityTest {

    private static <T extends Activity> T open(Class<T> page, int integrationType) {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-3");
        config.getGeneralConfig().setIntegrationType(integrationType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("config", config);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static boolean tracked(String text) {
        return ShadowLog.getLogsForTag("MediaSdkTrack").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void backOnTheLiveCoverPageTracksItsExitAndCloses() {
        SSZMediaLiveCoverChoiceActivity activity = open(SSZMediaLiveCoverChoiceActivity.class, 1);
        activity.onBackPressed();
        assertTrue(tracked("job job-3 exit media_take_page type 0"));
        assertTrue(activity.isFinishing());

        SSZMediaLiveCoverChoiceActivity second = open(SSZMediaLiveCoverChoiceActivity.class, 0);
        LiveCoverManager.getInstance().notifyObservers("shown");
        assertFalse(second.isFinishing());
        LiveCoverManager.getInstance().notifyObservers("close");
        assertTrue(second.isFinishing());
    }

    @Test
    public void backOnTheAlbumPageTracksCloseOnlyForIntegrationTypeTwo() {
        SSZMediaAlbumChoiceActivity album = open(SSZMediaAlbumChoiceActivity.class, 2);
        album.onBackPressed();
        assertTrue(tracked("job job-3 action close"));
        assertTrue(album.isFinishing());

        ShadowLog.clear();
        SSZMediaAlbumChoiceActivity plain = open(SSZMediaAlbumChoiceActivity.class, 0);
        plain.onBackPressed();
        assertFalse(tracked("action"));
        assertTrue(plain.isFinishing());
    }
}
