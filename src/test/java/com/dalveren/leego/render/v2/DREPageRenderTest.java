package com.dalveren.leego.render.v2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.leego.render.common.DREOperationView;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A DRE page renders as its JavaScript asks the UI manager module: the render factory makes the
 * page's root view, which shows the template that the page names with the data that it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class DREPageRenderTest {

  @Rule
  public TemporaryFolder bundle = new TemporaryFolder();

  private void write(String path, String text) throws Exception {
    File file = new File(bundle.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static TextView text(View view) {
    if (view instanceof TextView) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = text(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void aPageShowsItsRootTemplateWithItsData() throws Exception {
    write("cart.bundle/card/index.json", "{\"id\":\"card\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"title\",\"type\":\"text\"}]}");
    write("cart.bundle/card/index.css", "#title { color: #EE4D2D; }");
    write("cart.bundle/card/index.databinding", "{\"data\":{\"title\":{\"value\":\"$data.title\"}}}");
    Application app = RuntimeEnvironment.getApplication();
    DREEngine engine = new DREEngine(app, new DREBundleInfo(bundle.getRoot().getPath(), "cart"));
    DREOperationView page = engine.createPage(7L, "cart", app);
    List<String> js = new ArrayList<>();

    engine.callMethod("DREUIManager", "setRootTemplate", new JSONArray("[7, \"root\", \"card\"]"), js::add);
    engine.callMethod("DREUIManager", "updateData",
        new JSONArray().put(7).put("root").put("{\"data\":{\"title\":\"Cart (2)\"}}"), js::add);
    ShadowLooper.idleMainLooper();

    TextView title = text(page.getView());
    assertEquals("Cart (2)", title.getText().toString());
    assertEquals(0xFFEE4D2D, title.getCurrentTextColor());
    assertEquals("Cart (2)", ((com.alibaba.fastjson.JSONObject) page.getCurrentData())
        .getJSONObject("data").getString("title"));
  }
}
