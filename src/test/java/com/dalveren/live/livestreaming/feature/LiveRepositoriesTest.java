package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dalveren.live.livestreaming.feature.incentive.IncentiveApiRepository;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorSettingRepository;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.network.NetworkException;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** The live features' repositories against the live server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRepositoriesTest {

  private LiveServer server;

  @Before
  public void startServer() throws Exception {
    server = LiveServer.start().load(new FileReader("src/test/resources/live-server.json", StandardCharsets.UTF_8));
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
  }

  @After
  public void clearSettings() {
    System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
  }

  private static void waitFor(BooleanSupplier done, long millis) {
    for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** A loopback address on which nothing listens. */
  private static String deadServer() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return "http://localhost:" + socket.getLocalPort();
    }
  }

  private static void loadSettings(AtomicReference<Object> success, AtomicReference<NetworkException> failure) {
    new AnchorModeratorSettingRepository(new MutableLiveData<>()).loadSettings(
        setting -> { success.set(setting); return Unit.INSTANCE; },
        error -> { failure.set(error); return Unit.INSTANCE; });
    waitFor(() -> success.get() != null || failure.get() != null, 10_000);
  }

  @Test
  public void theStreamersModeratorSettingsComeFromTheLiveServer() {
    AtomicReference<Object> setting = new AtomicReference<>();
    AtomicReference<NetworkException> failure = new AtomicReference<>();
    loadSettings(setting, failure);
    assertNotNull(setting.get());
    assertNull(failure.get());
  }

  @Test
  public void anErrorAnswerAndAnUnreachableServerBothReachOnFailure() throws Exception {
    server.load(new StringReader("{\"/api/v1/moderator/setting\": {\"err_code\": 403, \"err_msg\": \"not the streamer\"}}"));
    AtomicReference<Object> setting = new AtomicReference<>();
    AtomicReference<NetworkException> failure = new AtomicReference<>();
    loadSettings(setting, failure);
    assertTrue(failure.get() instanceof NetworkException.BizFailure);
    assertEquals(403, failure.get().errorCode);
    assertEquals("not the streamer", failure.get().errorMessage);

    System.setProperty(ApiServiceGenerator.SERVER_SETTING, deadServer());
    failure.set(null);
    loadSettings(setting, failure);
    assertTrue(failure.get() instanceof NetworkException.Other);
    assertNull(setting.get());
  }

  @Test
  public void theIncentiveActivityReportsOnlyBusinessErrors() throws Exception {
    AtomicReference<Object> activity = new AtomicReference<>();
    AtomicReference<NetworkException> failure = new AtomicReference<>();
    IncentiveApiRepository repository = new IncentiveApiRepository(new MutableLiveData<>());
    repository.loadIncentiveActivity(a -> { activity.set(a); return Unit.INSTANCE; },
        e -> { failure.set(e); return Unit.INSTANCE; });
    waitFor(() -> activity.get() != null || failure.get() != null, 10_000);
    assertNotNull(activity.get());

    // An answer without data is a business error.
    server.load(new StringReader("{\"/api/v1/incentive/activity\": {\"err_code\": 0, \"err_msg\": \"no activity\"}}"));
    new IncentiveApiRepository(new MutableLiveData<>()).loadIncentiveActivity(a -> Unit.INSTANCE,
        e -> { failure.set(e); return Unit.INSTANCE; });
    waitFor(() -> failure.get() != null, 10_000);
    assertTrue(failure.get() instanceof NetworkException.DataNull);

    // A request that never reaches the server reports nothing.
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, deadServer());
    failure.set(null);
    activity.set(null);
    new IncentiveApiRepository(new MutableLiveData<>()).loadIncentiveActivity(
        a -> { activity.set(a); return Unit.INSTANCE; }, e -> { failure.set(e); return Unit.INSTANCE; });
    waitFor(() -> false, 1_500);
    assertNull(failure.get());
    assertNull(activity.get());
  }
}
