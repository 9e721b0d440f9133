package com.dalveren.live.livestreaming.audience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePagerContainer;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.sdk.util.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The live audience screen and the replay screen as README's "open" command starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceScreensTest {

    private static Intent liveIntent(AudiencePageParams params) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingAudienceActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, GsonHolder.gson.toJson(params));
        return intent;
    }

    /** The job: the live screen opens on its entry session in the plain cube pager and keeps it as its entry. */
    @Test
    public void liveScreenOpensOnItsEntrySession() {
        AudiencePageParams params = AudiencePageParams.createEmptyObject();
        params.sessionId = 42L;
        params.uid = 7L;
        LiveStreamingAudienceActivity screen =
                Robolectric.buildActivity(LiveStreamingAudienceActivity.class, liveIntent(params)).setup().get();

        assertTrue(screen.pager instanceof CubePagerContainer);
        assertTrue(screen.isEntrySession(42L));
        assertEquals("audience_page", screen.getPageName());
        assertTrue(screen.isStreamingMode(StreamingMode.IN_LIVE_AUDIENCE));
        assertFalse(screen.isStreamingMode(StreamingMode.FULL_SCREEN_MODE));
        assertEquals(screen, LiveStreamingHolder.activityRef.get());
    }

    /** A YMAL entry carries its card into the session; any other entry clears what an earlier one left. */
    @Test
    public void ymalFieldsFollowTheEntrySource() {
        AudiencePageParams ymal = AudiencePageParams.createEmptyObject();
        ymal.sessionId = 5L;
        ymal.setSource("pdp_ymal_live_card");
        ymal.ymalItemId = 11L;
        Robolectric.buildActivity(LiveStreamingAudienceActivity.class, liveIntent(ymal)).setup();
        assertTrue(StreamingSession.getInstance().fromYmal);
        assertEquals(11L, StreamingSession.getInstance().ymalItemId);

        AudiencePageParams plain = AudiencePageParams.createEmptyObject();
        plain.sessionId = 6L;
        Robolectric.buildActivity(LiveStreamingAudienceActivity.class, liveIntent(plain)).setup();
        assertFalse(StreamingSession.getInstance().fromYmal);
        assertEquals(0L, StreamingSession.getInstance().ymalItemId);
    }

    /** The buy-in guide is granted once, to buy-in-live entries only; a pending session is refused once stopped. */
    @Test
    public void buyInGuideOnceAndPendingSessionOnlyWhileStarted() {
        AudiencePageParams params = AudiencePageParams.createEmptyObject();
        params.sessionId = 9L;
        params.setSource("pdp_sku_panel_live_entry");
        ActivityController<LiveStreamingAudienceActivity> controller =
                Robolectric.buildActivity(LiveStreamingAudienceActivity.class, liveIntent(params)).setup();
        LiveStreamingAudienceActivity screen = controller.get();

        assertTrue(screen.shouldShowBuyInGuide());
        assertFalse(screen.shouldShowBuyInGuide());
        assertTrue(screen.setPendingSessionId(9L));
        controller.pause().stop();
        assertFalse(screen.setPendingSessionId(10L));
    }

    /** The job: the replay screen opens on its replay and closes itself when its list is empty. */
    @Test
    public void replayScreenOpensAndFinishesWhenItsListEmpties() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingReplayActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, "{\"session_id\":12,\"record_id\":3}");
        LiveStreamingReplayActivity screen =
                Robolectric.buildActivity(LiveStreamingReplayActivity.class, intent).setup().get();

        assertEquals("replay_page", screen.getPageName());
        assertEquals(2, screen.getListType());
        ((com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager<?>) screen.getCurrentSessionManager()).pageList.clear();
        screen.onSessionListEmpty();
        assertTrue(screen.isFinishing());
    }
}
