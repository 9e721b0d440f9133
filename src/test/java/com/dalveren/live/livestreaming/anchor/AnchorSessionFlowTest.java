package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.common.view.NetStatusProvider;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.network.executor.TaskExecutor;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livewrapper.abtest.AbTestUtils;
import com.dalveren.liveserver.LiveServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host screen's session flow (status, preview, push, pause) against the live server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorSessionFlowTest {

    private LiveServer server;

    @Before
    public void startServer() throws Exception {
        server = LiveServer.start().load(new StringReader("{"
                + "\"/api/v1/session/901/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": 18, \"session_id\": 901}},"
                + "\"/api/v1/session/901/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 901, \"room_id\": 5}}},"
                + "\"/api/v1/session/902/preview\": {\"err_code\": 0, \"data\": {\"session\": {\"session_id\": 902, \"room_id\": 6}}},"
                + "\"/api/v1/session/903/push_url\": {\"err_code\": 0, \"data\": {\"push_addr_list\": ["
                + "{\"push_url\": \"rtmp://first/903\"}, {\"push_url\": \"rtmp://second/903\"}]}}"
                + "}"));
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
    }

    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records what the session tells the screen, in order. */
    static final class Screen implements AnchorEventHandler.Callback, AnchorPusher.PushListener {
        final List<String> calls = new ArrayList<>();
        AnchorManager manager;

        @Override public void initView() { calls.add("initView"); }
        @Override public void applyPreviewEntity(LiveStreamingPreviewEntity previewEntity) {
            calls.add("preview " + previewEntity.getSession().getSession_id());
            manager.setPreviewEntity(previewEntity);
        }
        @Override public void startLivePreview() { calls.add("startLivePreview"); }
        @Override public void startLivePushView() { calls.add("startLivePushView"); }
        @Override public void onStreamStatusChanged() { calls.add("status " + manager.streamStatus); }
        @Override public void onLivestreamEnding() { calls.add("ending"); }
        @Override public void stopPushStream(long reason) { calls.add("stop " + reason); }
        @Override public void onDrawSessionMessage(DrawSessionMsg message) { }
        @Override public void onCoinEntityUpdated(AnchorCoinEntity entity) { }
        @Override public void handleCoStreamEntity(CoStreamEntity entity) { }
        @Override public void toggleCoStream(boolean isAnchor) { }
        @Override public void updateCoStreamCover(boolean showOriginalCover) { }
        @Override public void updateTitle(String title) { }
        @Override public void updateAnchorProduct(ProductInfoEntity productInfo, boolean notifyNetwork) { }
        @Override public void setLoadingState(boolean isLoading) { }
        @Override public void setStreamQuality(int streamQuality) { }
        @Override public void reportAnchorGenEvent(int event) { calls.add("event " + event); }
    }

    private static Screen attach(AnchorManager manager) {
        Screen screen = new Screen();
        screen.manager = manager;
        manager.attach(screen);
        return screen;
    }

    private static void requestStatus(AnchorManager manager, long sessionId) {
        AnchorStatusPresenter presenter = new AnchorStatusPresenter(manager);
        TaskExecutor executor = new TaskExecutor();
        executor.execute(new TaskExecutor.Request<>(presenter.statusTask, new AnchorStatusTask.Params(sessionId, "SG"),
                new AnchorStatusCallback(presenter, executor)), new AnchorStatusErrorHandler(presenter));
    }

    @Test
    public void aSessionTheServerHasLiveGoesOnPushingOnceItsPreviewCame() {
        AnchorManager manager = new AnchorManager(RuntimeEnvironment.getApplication(), new NetStatusProvider());
        manager.requestParams.sessionId = 901L;
        Screen screen = attach(manager);
        requestStatus(manager, 901L);
        waitFor(() -> screen.calls.contains("status 18"));

        assertEquals(List.of("initView", "preview 901", "startLivePushView", "status 18"), screen.calls);
        assertEquals(901L, manager.getSessionId());
        assertEquals(5L, manager.anchorInfo.getRoom_id());
        assertTrue(manager.liveInfo != null);
    }

    @Test
    public void withoutAStatusTheSessionStartsInPreview() {
        AnchorManager manager = new AnchorManager(RuntimeEnvironment.getApplication(), new NetStatusProvider());
        manager.requestParams.sessionId = 902L;
        Screen screen = attach(manager);
        requestStatus(manager, 902L);
        waitFor(() -> screen.calls.contains("status 17"));

        assertEquals(List.of("initView", "preview 902", "startLivePreview", "status 17"), screen.calls);
        assertEquals(0L, manager.getLiveDuration());
    }

    @Test
    public void aPauseNotUndoneInThreeMinutesEndsTheSession() {
        AnchorManager manager = new AnchorManager(RuntimeEnvironment.getApplication(), new NetStatusProvider());
        Screen screen = attach(manager);
        manager.pauseTimeoutHandler = new AnchorManager.PauseTimeoutHandler(manager);
        manager.pauseTimeoutHandler.sendEmptyMessageDelayed(1, 180_000L);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertFalse(screen.calls.contains("stop " + AnchorManager.END_REASON_PAUSE_TIMEOUT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.calls.contains("stop " + AnchorManager.END_REASON_PAUSE_TIMEOUT));
    }

    @Test
    public void aPushThatDoesNotComeUpMovesToTheNextAddressThenEndsTheLive() {
        Screen screen = new Screen();
        AnchorPusher pusher = new AnchorPusher(RuntimeEnvironment.getApplication(), null, new NetStatusProvider(), null);
        pusher.listener = screen;
        pusher.backupStartTimeout = 1_000L;
        pusher.backupRetryTimeout = 500L;
        com.dalveren.live.livestreaming.anchor.entity.LiveStreamingSessionInfoEntity session =
                new com.google.gson.Gson().fromJson(
                        JsonParser.parseString("{\"session_id\": 903, \"room_id\": 7}"),
                        com.dalveren.live.livestreaming.anchor.entity.LiveStreamingSessionInfoEntity.class);
        pusher.bindInfo(session);

        pusher.startPush();
        waitFor(pusher::isPushing);
        assertEquals("rtmp://first/903", pusher.pushUrl);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertTrue(pusher.isPushing());
        assertEquals("rtmp://second/903", pusher.pushUrl);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertFalse(pusher.isPushing());
        assertTrue(screen.calls.contains("stop " + AnchorPusher.END_REASON_PUSH_FAILED));
    }

    @Test
    public void countryValuesAndAppVersionsOfTheAbConfig() {
        com.google.gson.JsonObject config = JsonParser.parseString(
                "{\"support_product_search_streamer_rn_version\": {\"SG\": \"2.10\"}}").getAsJsonObject();
        assertEquals("2.10", AbTestUtils.getCountryValue(config, "support_product_search_streamer_rn_version", "SG"));
        assertEquals("", AbTestUtils.getCountryValue(config, "support_product_search_streamer_rn_version", "TH"));
        assertFalse(AbTestUtils.isVersionSupported(""));

        com.dalveren.live.livewrapper.abtest.AbTestConfig.Helper helper = new com.dalveren.live.livewrapper.abtest.AbTestConfig.Helper();
        List<String> thisUser = List.of(String.valueOf(com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils.getUserId()));
        assertEquals(5_000L, helper.resolveLong("", 5_000L, "", null, null, 0L));
        assertEquals(700L, helper.resolveLong("700", 0L, "", null, null, 0L));
        assertEquals(0L, helper.resolveLong("", 5_000L, "", thisUser, null, 0L));
        assertEquals(5_000L, helper.resolveLong("", 5_000L, "999999", thisUser, thisUser, 0L));
    }
}
