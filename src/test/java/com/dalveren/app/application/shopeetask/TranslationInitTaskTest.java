package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.dynamictranslation.DynamicTranslationService;
import com.dalveren.dynamictranslation.listeners.ShopeeDynamicTranslationListener.TranslationResult;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TranslationInitTaskTest {

  private static List<String> log() {
    return ShadowLog.getLogsForTag("DynamicTranslation").stream().map(line -> line.msg)
        .collect(Collectors.toList());
  }

  @Test
  public void offItOnlySaysSoAndOnItLoadsEachLaunchResource() throws Exception {
    ShopeeApplication app = ShopeeApplication.get();
    TranslationInitTask task = new TranslationInitTask(app, "TranslationInitTask", true);
    task.run("com.dalveren.tw");
    assertTrue(log().toString(), log().get(0).contains("toggled off"));

    app.getSharedPreferences("app_config", 0).edit()
        .putBoolean("dynamic_translation_enabled", true)
        .putString("dynamic_translation_launch_resources", "home, chat").commit();
    DynamicTranslationService service = (resourceId, listener) -> listener.onResult(
        new TranslationResult(resourceId, resourceId.equals("chat") ? new IllegalStateException("offline") : null));
    ServiceRouter.register(DynamicTranslationService.class, service);
    task.run("com.dalveren.tw");

    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
    while (log().stream().noneMatch(line -> line.startsWith("DynamicTranslationInitialization"))
        && System.nanoTime() < deadline) {
      Thread.sleep(10);
    }
    String summary = log().get(log().size() - 1);
    assertTrue(summary, summary.contains("home: loaded, chat: failed (java.lang.IllegalStateException: offline)"));
  }
}
