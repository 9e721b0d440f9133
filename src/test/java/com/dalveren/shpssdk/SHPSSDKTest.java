package com.dalveren.shpssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.dalveren.shpssdk.appcheck.BaseRiskBinder;
import com.dalveren.shpssdk.appcheck.ServiceStarter;
import com.dalveren.shpssdk.cache.api.CacheCallback;
import com.dalveren.shpssdk.data.Keyframe;
import com.dalveren.shpssdk.device.report.LocationCollector;
import com.dalveren.shpssdk.network.DefenseClient;
import com.dalveren.shpssdk.network.RequestCallback;
import com.dalveren.shpssdk.network.http.body.TextSection;
import com.dalveren.shpssdk.network.request.Headers;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.util.CallbackDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SDK's public entries, with the native library that can't be had here missing. */
@RunWith(RobolectricTestRunner.class)
public class SHPSSDKTest {

  private final List<String> heard = new ArrayList<>();

  private final SPSCallback callback = new SPSCallback() {
    @Override public void isReady(boolean isReady) { heard.add("ready " + isReady); }
    @Override public void pollResult(SPSType type) { heard.add("poll " + type); }
    @Override public void onGetRiskTokenSuccess(String token) { heard.add("token " + token); }
    @Override public void onVerifyCertificationFail(String error) { heard.add("cert " + error); }
    @Override public void onGetRiskTokenFail(int code, String message) { heard.add("fail " + code); }
    @Override public void spsLog(int level, String message) { }
  };

  @Test
  public void buildInitialisesTheSdkAndTellsTheCallback() {
    new SHPSSDK.Builder(RuntimeEnvironment.getApplication()).callback(callback).build();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(SHPSSDK.getInstance().isInitialised());
    assertEquals("[ready true]", heard.toString());
    assertTrue(SHPSSDK.getInstance().getStatus(), SHPSSDK.getInstance().getStatus().contains("1:READY"));
  }

  @Test
  public void riskTokenRequestFailsWhenTheNativeSideHasNoToken() throws Exception {
    BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    SHPSSDK.getInstance().getRiskTokenAsync(RuntimeEnvironment.getApplication(), new SPSRiskTokenCallback() {
      @Override public void onGetRiskTokenSuccess(String token) { answers.add("token " + token); }
      @Override public void onGetRiskTokenFail(int code, String message) { answers.add("fail " + code); }
    }, 1000);

    assertEquals("fail -424", answers.poll(5, TimeUnit.SECONDS));
    assertEquals(null, answers.poll(1500, TimeUnit.MILLISECONDS));
  }

  @Test
  public void asyncRiskQueryAnswersOnTheMainThread() throws Exception {
    List<Object> results = new ArrayList<>();
    SHPSSDK.getInstance().getRiskAsync(RuntimeEnvironment.getApplication(),
        risks -> results.add(Looper.myLooper() == Looper.getMainLooper() ? risks : "off main"));
    for (int i = 0; i < 50 && results.isEmpty(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("[[]]", results.toString());
  }

  @Test
  public void nativeFailuresBecomeEmptyAnswers() {
    assertTrue(SHPSSDK.getInstance().requestDefense(null, new byte[0]).isEmpty());
    assertEquals(1, SHPSSDK.getInstance().requestDefense("http://localhost/", new byte[0]).size());
    assertEquals(null, SHPSSDK.getInstance().getSHPSECData(RuntimeEnvironment.getApplication(), "", false));
    assertTrue(SHPSSDK.getInstance().getRiskSync(RuntimeEnvironment.getApplication()).isEmpty());
  }

  @Test
  public void locationFixesAreRecordedRoundedToSixDecimals() {
    LocationCollector collector = LocationCollector.getInstance();
    assertTrue(collector.registerBuffer(LocationCollector.TYPE_LOCATION, 0, 0, 2));
    Location fix = new Location("gps");
    fix.setLatitude(1.23456712);
    fix.setLongitude(3.14159212);
    collector.onLocationChanged(fix);

    Keyframe frame = collector.getSnapshot(LocationCollector.TYPE_LOCATION).get(0);
    assertEquals(1.234568f, frame.latitude, 0f);
    assertEquals(3.141593f, frame.longitude, 0f);
  }

  @Test
  public void defenseClientPostsTheReportAndHandsOnTheAnswer() throws Exception {
    BlockingQueue<String> received = new LinkedBlockingQueue<>();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      received.add(exchange.getRequestMethod() + " " + read(exchange.getRequestBody()));
      byte[] body = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    try {
      BlockingQueue<String> answers = new LinkedBlockingQueue<>();
      String url = "http://localhost:" + server.getAddress().getPort() + "/report";
      DefenseClient.getInstance().executeRequest(url, new Headers.Builder(), new TextSection("hello"), 5000,
          new RequestCallback() {
            @Override public void onSuccess(HttpResponseBody body) { answers.add(body.getStatusCode() + " " + body.getText()); }
            @Override public void onError(int code, String error) { answers.add("error " + code + " " + error); }
            @Override public void onStart() { }
          });

      assertEquals("POST hello", received.poll(5, TimeUnit.SECONDS));
      assertEquals("200 {\"ok\":1}", answers.poll(5, TimeUnit.SECONDS));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void riskBinderFailsWhenTheServiceNeverConnects() throws Exception {
    BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    BaseRiskBinder binder = new BaseRiskBinder(RuntimeEnvironment.getApplication()) {
      @Override public boolean isSupported() { return true; }
      @Override public Intent createBindIntent() { return new Intent().setClassName("com.example.risk", "com.example.risk.RiskService"); }
    };
    // The main looper does not run, so the connection is never delivered.
    Thread fetching = new Thread(() -> binder.fetch(new CacheCallback() {
      @Override public void onSuccess(String value) { answers.add("success " + value); }
      @Override public void onFailure(boolean supported, String error) { answers.add("failure " + supported + " " + error); }
    }));
    fetching.setDaemon(true);
    fetching.start();

    assertEquals("failure true java.util.concurrent.TimeoutException", answers.poll(15, TimeUnit.SECONDS));
  }

  @Test
  public void serviceStarterFailsWhenTheServiceCannotStart() {
    List<String> answers = new ArrayList<>();
    Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override public ComponentName startService(Intent service) { return null; }
    };
    new ServiceStarter(context).fetch(new CacheCallback() {
      @Override public void onSuccess(String value) { answers.add("success " + value); }
      @Override public void onFailure(boolean supported, String error) { answers.add("failure " + supported + " " + error); }
    });

    assertEquals("[failure false null]", answers.toString());
  }

  private static String read(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toString("UTF-8");
  }
}
