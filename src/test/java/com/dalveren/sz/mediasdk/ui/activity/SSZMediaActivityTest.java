package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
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

import java.util.stream.Collectors;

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

    /** Presses back on a page of the given integration type, which closes; gives what it tracked. */
    private static String backTracks(Class<? extends Activity> page, int integrationType) {
        ShadowLog.clear();
        Activity activity = open(page, integrationType);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        return ShadowLog.getLogsForTag("MediaSdkTrack").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void backOnTheLiveCoverPageTracksItsExitAndCloses() {
        assertTrue(backTracks(SSZMediaLiveCoverChoiceActivity.class, 1).startsWith("job job-3 exit media_take_page type 0"));

        SSZMediaLiveCoverChoiceActivity second = open(SSZMediaLiveCoverChoiceActivity.class, 0);
        LiveCoverManager.getInstance().notifyObservers("shown");
        assertFalse(second.isFinishing());
        LiveCoverManager.getInstance().notifyObservers("close");
        assertTrue(second.isFinishing());
    }

    @Test
    public void aRebuiltPageKeepsOneTakeTabAndOneAlbumTab() {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaAlbumChoiceActivity.class).putExtra("config", config);
        SSZMediaActivity page = Robolectric.buildActivity(SSZMediaAlbumChoiceActivity.class, intent).setup().recreate().get();
        assertEquals(2, page.getSupportFragmentManager().getFragments().size());
        assertEquals(1, page.albumFragmentList.size());
    }

    @Test
    public void backOnTheAlbumPageTracksCloseOnlyForIntegrationTypeTwo() {
        // The page's album tab reports its entry first for integration type 2.
        assertTrue(backTracks(SSZMediaAlbumChoiceActivity.class, 2).contains("job job-3 action close"));
        assertFalse(backTracks(SSZMediaAlbumChoiceActivity.class, 0).contains("action"));
    }
}
