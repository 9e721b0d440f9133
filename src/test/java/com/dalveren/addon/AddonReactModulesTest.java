package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The add-ons' React modules that ReactPackageImpl registers: audio manager, layout inspector, floating bubble. */
@RunWith(RobolectricTestRunner.class)
public class AddonReactModulesTest {

  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
  private final List<String> answers = new ArrayList<>();

  private void call(String module, String method, String args) throws Exception {
    react.callMethod(module, method, new JSONArray(args), answers::add);
  }

  private Activity screenInFront() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    react.onHostResume(activity);
    return activity;
  }

  private static String events() {
    return ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
  }

  @Test
  public void audioIsDownloadedThenPlayedInLoops() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/ring.mp3", exchange -> {
      exchange.sendResponseHeaders(200, 3);
      exchange.getResponseBody().write(new byte[] {1, 2, 3});
      exchange.close();
    });
    server.start();
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ring.mp3";
    try {
      call("AudioManager", "download", "[\"{\\\"url\\\":\\\"" + url + "\\\"}\"]");
      for (long end = System.currentTimeMillis() + 5000; !events().contains("didReceiveAudioManagerDownloadEvent")
          && System.currentTimeMillis() < end; ) {
        Thread.sleep(10);
      }
    } finally {
      server.stop(0);
    }
    assertTrue(events(), events().contains("\"url\":\"" + url + "\",\"errorCode\":0"));

    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    call("AudioManager", "play", "[\"{\\\"url\\\":\\\"" + url + "\\\",\\\"loops\\\":2}\"]");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertTrue(!events().contains("didAudioManagerFinishPlayingLoops"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertTrue(events().contains("didAudioManagerFinishPlayingLoops"));
    assertEquals("[resolve {\"error\":0}, resolve {\"error\":0}]", answers.toString());
  }

  @Test
  public void audioErrors() throws Exception {
    call("AudioManager", "play", "[\"{\\\"url\\\":\\\"http://127.0.0.1:1/none.mp3\\\"}\"]");
    call("AudioManager", "download", "[\"{not json\"]");
    call("AudioManager", "download", "[\"{\\\"url\\\":\\\"http://127.0.0.1:1/none.mp3\\\"}\"]");
    call("AudioManager", "play", "[null]");
    for (long end = System.currentTimeMillis() + 5000; !events().contains("didReceiveAudioManagerDownloadEvent")
        && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
    }
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"File not downloaded\"}", answers.get(0));
    assertTrue(answers.get(1).startsWith("resolve {\"error\":1,"));
    assertEquals("resolve {\"error\":0}", answers.get(2));
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"Unknown error\"}", answers.get(3));
    assertTrue(events().contains("\"errorCode\":1,\"errorMessage\":\"Download failed unexpectedly\""));
  }

  @Test
  public void theLayoutOfTheScreenInFrontIsInspected() throws Exception {
    screenInFront();
    call("GALayoutInspector", "inspectLayout", "[\"{\\\"clearAll\\\":true}\"]");
    call("GALayoutInspector", "inspectLayout", "[null]");
    assertTrue(answers.get(0), answers.get(0).startsWith("resolve {\"error\":0,\"data\":[{\"type\":\"DecorView\",\"depth\":0,"));
    assertTrue(answers.get(0), answers.get(0).contains("\"id\":\"content\""));
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"Invalid request\"}", answers.get(1));
  }

  @Test
  public void oneBubbleIsShownAtATime() throws Exception {
    Activity activity = screenInFront();
    FrameLayout content = activity.findViewById(android.R.id.content);
    String request = new JSONArray().put("{\"appName\":\"call\",\"moduleName\":\"CALL_BUBBLE\",\"props\":\"{\\\"callId\\\":7}\","
        + "\"style\":{\"x\":10,\"y\":20}}").toString();
    call("SHPRNFloatingBubble", "showRNFloatingBubble", request);
    // The bubble is a React root view that runs its module with its props, as a React page does.
    ReactRootView bubble = (ReactRootView) content.getChildAt(0);
    String run = events().lines().filter(line -> line.startsWith("AppRegistry.runApplication CALL_BUBBLE rootTag "
        + bubble.getRootViewTag() + " ")).findFirst().orElse("");
    assertTrue(run, run.contains("propsString={\"callId\":7}") && run.contains("appName=call"));
    call("SHPRNFloatingBubble", "showRNFloatingBubble", request);
    call("SHPRNFloatingBubble", "hideRNFloatingBubble", "[]");
    call("SHPRNFloatingBubble", "hideRNFloatingBubble", "[]");
    call("SHPRNFloatingBubble", "showRNFloatingBubble", "[null]");
    assertEquals(0, content.getChildCount());
    assertEquals("[resolve {\"error\":0}, resolve {\"error\":2,\"errorMessage\":\"A bubble is already shown\"}, "
        + "resolve {\"error\":0}, resolve {\"error\":3,\"errorMessage\":\"No bubble is shown\"}, "
        + "resolve {\"error\":1,\"errorMessage\":\"Invalid payload\"}]", answers.toString());
  }
}
