package com.dalveren.android.pluginmodiface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.android.pluginmodiface.feature.multilook.ModiFaceMultiLookView;
import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ModiFaceMultiLookView, the makeup try-on view, as JavaScript renders it. */
@RunWith(RobolectricTestRunner.class)
public class ModiFaceMultiLookViewManagerTest {

  @Test
  public void theViewTriesOnTheLooksThatJavaScriptSets() throws Exception {
    ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
    react.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    String looks = "[{\"category\":\"lipstick\",\"color\":\"#C0392B\",\"amount\":0.8}]";
    ModiFaceMultiLookView view = (ModiFaceMultiLookView) react.createView("ModiFaceMultiLookView",
        new JSONObject().put("looksList", new org.json.JSONArray(looks)));
    assertEquals(1, view.getLooks().length());
    JSONObject look = view.getLooks().getJSONObject(0);
    assertEquals("lipstick #C0392B 0.8", look.getString("category") + " " + look.getString("color") + " " + look.getDouble("amount"));
    assertTrue(view.getRunning());
  }
}
