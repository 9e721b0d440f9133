package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.ApplyMusicEvent;
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The music library's list tab, shown as newInstance makes it in a page of the app. */
@RunWith(RobolectricTestRunner.class)
public class SSZRemoteMusicFragmentTest {

    private final List<ApplyMusicEvent> applied = new ArrayList<>();
    private SSZRemoteMusicFragment fragment;

    @Subscribe
    public void onApply(ApplyMusicEvent event) {
        applied.add(event);
    }

    @Before
    public void setUp() {
        BaseContext.appContext = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId("job-9");
        config.getCameraConfig().setMinDuration(15000);
        fragment = (SSZRemoteMusicFragment) SSZRemoteMusicFragment.newInstance(config, null, 1, 0, null, -1);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private MusicInfo row(String id, int seconds) {
        MusicInfo music = new MusicInfo();
        music.musicId = id;
        music.title = id;
        music.duration = seconds;
        fragment.musicAdapter.musicList.add(music);
        return music;
    }

    @Test
    public void withoutAMusicLibraryTheTabShowsLoadingFailed() {
        assertEquals("hot", fragment.tabId);
        assertEquals(View.VISIBLE, fragment.loadingFailedView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, fragment.categoryListView.categoryContentView.getVisibility());
        assertFalse(fragment.isRequesting);
    }

    @Test
    public void theTabTakesItsViewBeingBuiltAgain() {
        View before = fragment.getView();
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertNotSame(before, fragment.getView());
    }

    @Test
    public void aPageOfTheMusicListComesFromTheMusicServer() throws Exception {
        System.setProperty(HttpClientHolder.SERVER_SETTING, ApiServer.start(new File("src/test/resources/api-server.json")).url());
        try {
            SSZRemoteMusicFragment.requestMusics(fragment, false);
            for (long end = System.currentTimeMillis() + 10_000; fragment.isRequesting && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
            }
            // category 1's two pieces, ranked in their order; no page follows
            assertEquals(2, fragment.musicAdapter.musicList.size());
            assertEquals("Night Market", fragment.musicAdapter.musicList.get(1).title);
            assertEquals(45, fragment.musicAdapter.musicList.get(1).duration);
            assertEquals(2, fragment.musicAdapter.musicList.get(1).rank);
            assertEquals("", fragment.pageContext);
            assertEquals(View.GONE, fragment.loadingFailedView.getVisibility());
        } finally {
            System.clearProperty(HttpClientHolder.SERVER_SETTING);
        }
    }

    @Test
    public void usingDownloadedMusicCutsItAndHandsItOn() throws IOException {
        row("m0", 30);
        MusicInfo music = row("m1", 20);
        File file = new File(fragment.musicDownloader.getMusicPath(music));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});

        fragment.onUseMusicClick(music, 1);
        assertEquals(1, fragment.playingIndex);
        assertTrue(fragment.progressDialog.isShowing());
        ShadowLooper.idleMainLooper();

        assertEquals(1, applied.size());
        assertSame(music, applied.get(0).musicInfo);
        assertEquals("SSZMusicChooseActivity", applied.get(0).pageTag);
        assertEquals(6, music.state);
        assertEquals(file.getPath(), music.musicPath);
        assertFalse(fragment.progressDialog.isShowing());
    }

    @Test
    public void musicShorterThanTheCameraMinimumIsRefused() {
        MusicInfo music = row("short", 12);
        fragment.onUseMusicClick(music, 0);
        assertEquals(-1, fragment.playingIndex);
        assertEquals("Please choose music of at least 15 s", ShadowToast.getTextOfLatestToast());
        assertTrue(applied.isEmpty());
    }

    @Test
    public void aFailedDownloadOfTheCurrentRowGivesUpTheSelection() {
        MusicInfo music = row("m2", 20);
        fragment.playingIndex = 0;
        music.loading = true;
        fragment.onMusicStateChanged(-1, 0);
        assertFalse(music.loading);
        assertEquals(-1, music.state);
        assertEquals(-1, fragment.playingIndex);
    }
}
