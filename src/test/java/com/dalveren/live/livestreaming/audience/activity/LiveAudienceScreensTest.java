package com.dalveren.live.livestreaming.audience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.PagerController;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.liveserver.LiveServer;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The live audience screen and the replay screen as README's "open" command starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceScreensTest {

    /** The live server with the host's data: the live list's two sessions and the replays' list. */
    @Before
    public void startServer() throws Exception {
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, LiveServer.start()
                .load(new FileReader("src/test/resources/live-server.json", StandardCharsets.UTF_8)).url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
    }

    /**
     * The room that the pager holds at position, once it has made one (null if it never does). The
     * list's answer makes every page anew, so a room made before it (the entry's) is taken after
     * one that only the answer brings.
     */
    private static AudienceRoomBaseFragment room(PagerController pager, int position) {
        for (long end = System.currentTimeMillis() + 10_000;
                pager.pageArray.get(position) == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AudienceRoomBaseFragment) pager.pageArray.get(position);
    }

    private static String text(AudienceRoomBaseFragment room, int id) {
        return ((TextView) room.requireView().findViewById(id)).getText().toString();
    }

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

    /**
     * The job: each room of the pager shows its session of the live list, with the player of its
     * stream, which plays only while the room is in front; a session whose play settings name no
     * stream has nothing to play.
     */
    @Test
    public void roomsShowTheirSessionsAndPlayWhileInFront() {
        AudiencePageParams params = AudiencePageParams.createEmptyObject();
        params.sessionId = 42L;
        params.playParams = "{\"play_url_list\":[\"https://live.example.test/42.flv\"]}";
        CubePagerContainer pager = (CubePagerContainer) Robolectric.buildActivity(
                LiveStreamingAudienceActivity.class, liveIntent(params)).setup().get().pager;

        AudienceRoomBaseFragment next = room(pager, 1);
        // the entry room as the list's answer, which brought next, made it anew
        AudienceRoomFragment entry = (AudienceRoomFragment) room(pager, 0);
        assertEquals(entry.roomBinding.player, entry.streamPlayer.getParent().getParent());
        assertTrue(entry.isPlaying);
        assertEquals(View.GONE, entry.coverView.getVisibility());
        assertEquals("tea_house", text(next, R.id.tv_anchor_name));
        assertEquals("Oolong tasting", text(next, R.id.tv_room_title));
        assertFalse(next.isPlaying);

        pager.cubePager.setCurrentItem(1, false);
        AudienceRoomBaseFragment last = room(pager, 2);
        assertFalse(entry.isPlaying);
        assertTrue(next.isPlaying);
        assertEquals("lamp_store", text(last, R.id.tv_anchor_name));
        assertNull(last.streamPlayer);
        assertEquals(-1, last.playerState);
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
        // gone for good, the screen leaves no battery receiver registered
        controller.destroy();
        assertNull(screen.batteryReceiver);
    }

    /** The main thread runs until the condition holds, as the server's answers come in (false if it never does within 10 s). */
    private static boolean until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000;
                !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * The job: a room's header (AudienceInfoView) shows its host with the follow button that the live
     * server's follow status of the host's shop gives; a signed-out viewer's click follows nobody, a
     * signed-in viewer's follows the shop, shows the following label and then hides the button.
     */
    @Test
    public void roomHeaderFollowsItsHostOnceSignedIn() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingReplayActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, "{\"sessionId\":12,\"recordId\":3,\"from\":\"replay_manager\"}");
        LiveStreamingReplayActivity screen =
                Robolectric.buildActivity(LiveStreamingReplayActivity.class, intent).setup().get();
        AudienceRoomBaseFragment followed = room(screen.pagerPresenter, 1);
        TextView button = room(screen.pagerPresenter, 0).requireView().findViewById(R.id.btn_follow);
        assertTrue(until(() -> button.getVisibility() == View.VISIBLE));
        assertEquals("Follow", button.getText().toString());
        TextView followedButton = followed.requireView().findViewById(R.id.btn_follow);
        assertEquals("lamp_store", text(followed, R.id.tv_anchor_name));
        assertTrue(until(() -> "Following".contentEquals(followedButton.getText())));
        assertEquals(View.GONE, followedButton.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isEnabled());

        new SettingsStore(RuntimeEnvironment.getApplication()).setUser(new UserInfo(42L, ""));
        button.performClick();
        assertFalse(button.isEnabled());
        assertTrue(until(() -> "Following".contentEquals(button.getText())));
        assertTrue(AudienceViewModel.followedUserIds.contains(31L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, button.getVisibility());
    }

    /** The job: a popular room's header, whose list item gives its host's shop only as the productShopId, shows and follows that shop. */
    @Test
    public void aPopularRoomFollowsTheShopThatItsItemGives() {
        new SettingsStore(RuntimeEnvironment.getApplication()).setUser(new UserInfo(42L, ""));
        AudiencePageParams params = AudiencePageParams.createEmptyObject();
        params.sessionId = 42L;
        CubePagerContainer pager = (CubePagerContainer) Robolectric.buildActivity(
                LiveStreamingAudienceActivity.class, liveIntent(params)).setup().get().pager;
        TextView button = room(pager, 1).requireView().findViewById(R.id.btn_follow);
        assertTrue(until(() -> button.getVisibility() == View.VISIBLE));

        button.performClick();
        assertTrue(until(() -> "Following".contentEquals(button.getText())));
    }

    /** The job: the replay screen opens on its replay, plays it, and closes itself when its list is empty. */
    @Test
    public void replayScreenOpensAndFinishesWhenItsListEmpties() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingReplayActivity.class.getName());
        intent.putExtra(BaseActivity.KEY_PARAM, "{\"sessionId\":12,\"recordId\":3,\"from\":\"replay_manager\"}");
        LiveStreamingReplayActivity screen =
                Robolectric.buildActivity(LiveStreamingReplayActivity.class, intent).setup().get();

        assertEquals("replay_page", screen.getPageName());
        // the replay's room shows it as the replays' list gives it, and plays its recording
        room(screen.pagerPresenter, 1);
        AudienceRoomBaseFragment room = room(screen.pagerPresenter, 0);
        assertEquals("Oolong tasting (replay)", text(room, R.id.tv_room_title));
        assertTrue(room.isPlaying);
        assertEquals(1, room.playerState);
        assertEquals(2, screen.getListType());
        com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager<?> list =
                (com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager<?>) screen.getCurrentSessionManager();
        list.pageList.clear();
        // the list tells the pager of its pages, as its loads do: a room's later answer lays out no page that is gone
        screen.pagerPresenter.onPageListChanged(list.pageList, false, false, false, null, null);
        screen.onSessionListEmpty();
        assertTrue(screen.isFinishing());
    }
}
