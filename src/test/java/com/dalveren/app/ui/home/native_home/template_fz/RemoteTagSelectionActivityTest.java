package com.dalveren.app.ui.home.native_home.template_fz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemoteTagSelectionActivityTest {

  private static HttpServer server;
  /** The tag that the API server's template endpoint answers with. */
  private static volatile String servedTag;

  @BeforeClass
  public static void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/v4/homepage/template_tags", exchange -> respond(exchange,
        "{\"items\":[{\"name\":\"home@12-test\",\"minVersion\":0,\"maxVersion\":99,\"flags\":64},"
            + "{\"name\":\"home@9-test\",\"minVersion\":0,\"maxVersion\":99,\"flags\":64},"
            + "{\"name\":\"hidden\",\"minVersion\":0,\"maxVersion\":99,\"flags\":0}]}"));
    server.createContext("/api/v4/homepage/template", exchange -> respond(exchange,
        "{\"tag\":\"" + servedTag + "\",\"data\":{}}"));
    server.start();
    System.setProperty(HttpClientHolder.SERVER_SETTING,
        "http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  private static void respond(com.sun.net.httpserver.HttpExchange exchange, String json)
      throws java.io.IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
    System.clearProperty(HttpClientHolder.SERVER_SETTING);
  }

  @Before
  public void reset() {
    servedTag = "home@12-test";
    RemoteTagSelectionActivity.setSelectedTag(null);
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private static RemoteTagSelectionActivity open() throws InterruptedException {
    RemoteTagSelectionActivity activity =
        Robolectric.buildActivity(RemoteTagSelectionActivity.class).setup().get();
    await(() -> !activity.binding.getSwipeRefresh().isRefreshing());
    return activity;
  }

  private static List<String> labels(RemoteTagSelectionActivity activity) {
    List<String> labels = new ArrayList<>();
    for (RemoteTag tag : activity.remoteTagsAdapter.getShown()) {
      labels.add(tag.getLabel());
    }
    return labels;
  }

  private static void tap(RemoteTagSelectionActivity activity, int position) {
    activity.binding.getTagList().measure(0, 0);
    activity.binding.getTagList().layout(0, 0, 1000, 2000);
    activity.binding.getTagList().getChildAt(position).performClick();
  }

  @Test
  public void listsTheServersSelectableTagsAndSelectsTheLiveOne() throws Exception {
    RemoteTagSelectionActivity activity = open();

    assertEquals(List.of("Use Built-in Template", "Use latest template from BE",
        "home@12-test (Latest)", "home@9-test"), labels(activity));
    assertEquals("home@12-test", activity.remoteTagsAdapter.getSelected());
    assertEquals("Selected template: home@12-test",
        activity.binding.getSelectedTemplate().getText().toString());
  }

  @Test
  public void aTagIsAppliedWhenTheHomePageLoadsItAndKeptInTheTemplateStore() throws Exception {
    RemoteTagSelectionActivity activity = open();
    servedTag = "home@9-test";

    tap(activity, 3);
    await(() -> "Success Applying home@9-test".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals("home@9-test", activity.remoteTagsAdapter.getSelected());
    String stored = ShopeeApplication.get().userComponent.templateStore().prefs
        .getString("homepage_online_template", "");
    assertTrue(stored.contains("home@9-test"));
  }

  @Test
  public void aTagThatTheHomePageDoesNotLoadIsNotApplied() throws Exception {
    RemoteTagSelectionActivity activity = open();

    tap(activity, 3);
    await(() -> "Failed Applying home@9-test".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals("home@12-test", activity.remoteTagsAdapter.getSelected());
  }

  @Test
  public void theBuiltInTemplateTurnsOnlineTemplatesOff() throws Exception {
    RemoteTagSelectionActivity activity = open();

    tap(activity, 0);
    await(() -> "Success Applying built-in template".equals(ShadowToast.getTextOfLatestToast()));

    assertTrue(ShopeeApplication.get()
        .getSharedPreferences("HOMEPAGE_HOT_RELOAD_PREF", Context.MODE_PRIVATE)
        .getBoolean("KEY_DISABLE_ONLINE_TEMPLATES", false));
  }

  @Test
  public void theSearchFiltersTheTagsAndShowsTheEmptyViewWhenNoneMatch() throws Exception {
    RemoteTagSelectionActivity activity = open();

    activity.binding.getSearchBar().getInput().setText("9-test");
    await(() -> labels(activity).size() == 1);
    assertEquals("home@9-test", labels(activity).get(0));
    assertTrue(activity.isSearching());
    await(() -> activity.binding.getSearchBar().getClearButton().getVisibility() == View.VISIBLE);

    activity.binding.getSearchBar().getInput().setText("nothing");
    await(() -> labels(activity).isEmpty());
    assertEquals(View.VISIBLE, activity.binding.getEmptyView().getVisibility());
    assertEquals(View.GONE, activity.binding.getTagList().getVisibility());

    activity.binding.getSearchBar().getClearButton().performClick();
    await(() -> labels(activity).size() == 4);
    assertFalse(activity.isSearching());
  }
}
