package com.dalveren.addon.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.web.bridge.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigureStatusBarBridgeTest {

  private final List<String> responses = new ArrayList<>();

  @Test
  public void thePageSetsItsScreensStatusBarStyle() {
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    View decor = page.getWindow().getDecorView();
    new WebBridge(page).modules.get("configureStatusBarStyle").call("{\"style\":1}", responses::add);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    new WebBridge(page).modules.get("configureStatusBarStyle").call("{\"style\":0}", responses::add);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    assertEquals("[{\"errorCode\":0}, {\"errorCode\":0}]", responses.toString());
  }

  @Test
  public void outsideAScreenTheCallIsDropped() {
    new WebBridge(RuntimeEnvironment.getApplication()).modules.get("configureStatusBarStyle")
        .call("{\"style\":1}", responses::add);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, responses.size());
  }
}
