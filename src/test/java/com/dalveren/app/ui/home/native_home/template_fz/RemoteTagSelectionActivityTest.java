package com.dalveren.app.ui.home.native_home.template_fz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemoteTagSelectionActivityTest {

  /** The API server's stand-in, with the home page templates of its data file. */
  private static ApiServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = ApiServer.start(new File("src/test/resources/api-server.json"));
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    System.clearProperty(HttpClientHolder.SERVER_SETTING);
  }

  @Before
  public void reset() {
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
        "home@12-test (Latest)", "home@9-test", "home@10-test"), labels(activity));
    assertEquals("home@12-test", activity.remoteTagsAdapter.getSelected());
    assertEquals("Selected template: home@12-test",
        activity.binding.getSelectedTemplate().getText().toString());
  }

  @Test
  public void aTagWithNoMaximumVersionIsListedOnTheAppsVersion() throws Exception {
    shadowOf(ShopeeApplication.get().getPackageManager())
        .getInternalMutablePackageInfo(ShopeeApplication.get().getPackageName()).versionCode = 31500;
    File data = File.createTempFile("templates", ".json");
    Files.writeString(data.toPath(), "{\"homepage_templates\":{\"current\":\"home@12-test\",\"tags\":"
        + "[{\"name\":\"home@12-test\",\"minVersion\":0,\"flags\":64}],"
        + "\"templates\":{\"home@12-test\":{\"banner\":\"Summer sale\"}}}}");
    ApiServer own = ApiServer.start(data);
    System.setProperty(HttpClientHolder.SERVER_SETTING, own.url());
    try {
      assertEquals(List.of("Use Built-in Template", "Use latest template from BE", "home@12-test (Latest)"),
          labels(open()));
    } finally {
      System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
      own.stop();
      data.delete();
    }
  }

  @Test
  public void aTagIsAppliedWhenTheHomePageLoadsItAndKeptInTheTemplateStore() throws Exception {
    RemoteTagSelectionActivity activity = open();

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

    tap(activity, 4);
    await(() -> "Failed Applying home@10-test".equals(ShadowToast.getTextOfLatestToast()));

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
    await(() -> labels(activity).size() == 5);
    assertFalse(activity.isSearching());
  }
}
