package com.dalveren.leego.render.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.DREConfig;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.leego.render.common.DREOperationView;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DRENativeVideo;
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DREVideoImpl;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static TextView text(View view) {
    return find(view, TextView.class);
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

  @Test
  public void aListNodeShowsTheCellsOfItsDataOneUnderAnother() throws Exception {
    write("shop.bundle/page/index.json", "{\"id\":\"page\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"list\",\"type\":\"RecyclerView\"}]}");
    write("shop.bundle/page/index.css", "#list { width: 100%; height: 100%; }");
    write("shop.bundle/row/index.json", "{\"id\":\"row\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"title\",\"type\":\"text\"}]}");
    write("shop.bundle/row/index.databinding", "{\"data\":{\"title\":{\"value\":\"$data.title\"}}}");
    Application app = RuntimeEnvironment.getApplication();
    DREEngine engine = new DREEngine(app, new DREBundleInfo(bundle.getRoot().getPath(), "shop"));
    DREOperationView page = engine.createPage(8L, "shop", app);
    List<String> js = new ArrayList<>();

    engine.callMethod("DREUIManager", "setRootTemplate", new JSONArray("[8, \"root\", \"page\"]"), js::add);
    engine.callMethod("DREUIManager", "updateData", new JSONArray("[8, \"root\", \"{}\"]"), js::add);
    engine.callMethod("DREUIManager", "updateData", new JSONArray().put(8).put("list").put(
        "[{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"data\":{\"title\":\"Shoes\"}},"
            + "{\"type\":\"row\",\"data\":{\"title\":\"Bags\"}}]}]"), js::add);
    ShadowLooper.idleMainLooper();
    View root = page.getView();
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);

    RecyclerView list = find(root, RecyclerView.class);
    assertEquals(2, list.getChildCount());
    assertEquals("Shoes", text(list.getChildAt(0)).getText().toString());
    assertEquals("Bags", text(list.getChildAt(1)).getText().toString());
    assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
  }

  /** A page of the example bundle src/test/resources/dre/shop.bundle, as README's examples open it. */
  private DREEngine shop;
  private final List<String> js = new ArrayList<>();

  private DREOperationView shopPage(String template, String data) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shop = new DREEngine(app, new DREBundleInfo("src/test/resources/dre", "shop"));
    DREOperationView page = shop.createPage(9L, "shop", Robolectric.buildActivity(Activity.class).setup().get());
    shop.callMethod("DREUIManager", "setRootTemplate", new JSONArray().put(9).put("root").put(template), js::add);
    shop.callMethod("DREUIManager", "updateData", new JSONArray().put(9).put("root").put(data), js::add);
    ShadowLooper.idleMainLooper();
    return page;
  }

  private void layOut(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
  }

  @Test
  public void aListCardChangedByItsKeyShowsItsNewData() throws Exception {
    DREOperationView page = shopPage("page", "{}");
    shop.callMethod("DREUIManager", "updateData", new JSONArray().put(9).put("list").put(
        "[{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"dreKey\":\"shoes\",\"data\":{\"title\":\"Shoes\"}}]},"
            + "{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"dreKey\":\"bags\",\"data\":{\"title\":\"Bags\"}}]}]"), js::add);
    shop.callMethod("DREUIManager", "updateDataByKey", new JSONArray().put(9).put("list").put("bags")
        .put("{\"type\":\"row\",\"dreKey\":\"bags\",\"data\":{\"title\":\"Bags -20%\"}}"), js::add);
    shop.callMethod("DREUIManager", "call", new JSONArray("[9, \"list\", \"removeDataByKey\", [\"shoes\"]]"), js::add);
    ShadowLooper.idleMainLooper();
    layOut(page.getView());

    RecyclerView list = find(page.getView(), RecyclerView.class);
    assertEquals(1, list.getChildCount());
    assertEquals("Bags -20%", text(list.getChildAt(0)).getText().toString());
    assertEquals("[resolve null]", js.toString());
  }

  @Test
  public void aListTakesTheScrollThatANestedChildLeavesOver() throws Exception {
    DREOperationView page = shopPage("page", "{}");
    StringBuilder cards = new StringBuilder("[");
    for (int i = 0; i < 60; i++) {
      cards.append(i == 0 ? "" : ",").append("{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"data\":{\"title\":\"Row ")
          .append(i).append("\"}}]}");
    }
    shop.callMethod("DREUIManager", "updateData", new JSONArray().put(9).put("list").put(cards.append("]").toString()), js::add);
    ShadowLooper.idleMainLooper();
    layOut(page.getView());

    NestedScrollParentRecyclerView list = find(page.getView(), NestedScrollParentRecyclerView.class);
    int[] consumed = new int[2];
    list.onNestedScroll(list.getChildAt(0), 0, 0, 0, 30, ViewCompat.TYPE_TOUCH, consumed);
    assertEquals(30, consumed[1]);
    assertEquals(30, list.computeVerticalScrollOffset());
  }

  @Test
  public void aCardInsertedAtAKeyShowsOnceInItsPlace() throws Exception {
    DREOperationView page = shopPage("page", "{}");
    shop.callMethod("DREUIManager", "updateData", new JSONArray().put(9).put("list").put(
        "[{\"type\":\"container-oneColumn\",\"dreKey\":\"shoes\",\"items\":[{\"type\":\"row\",\"data\":{\"title\":\"Shoes\"}}]},"
            + "{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"data\":{\"title\":\"Bags\"}}]}]"), js::add);
    shop.callMethod("DREUIManager", "call", new JSONArray().put(9).put("list").put("insertDataAfterKey").put(new JSONArray().put("shoes")
        .put("{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"row\",\"data\":{\"title\":\"Socks\"}}]}")), js::add);
    ShadowLooper.idleMainLooper();
    layOut(page.getView());

    RecyclerView list = find(page.getView(), RecyclerView.class);
    assertEquals(3, list.getChildCount());
    assertEquals("Socks", text(list.getChildAt(0)).getText().toString());
    assertEquals("Shoes", text(list.getChildAt(1)).getText().toString());
    assertEquals("Bags", text(list.getChildAt(2)).getText().toString());
  }

  @Test
  public void aVideoLayerOfATemplateFileTakesItsConfig() throws Exception {
    DREOperationView page = shopPage("clip", "{\"data\":{\"url\":\"https://video.invalid/a.mp4\"}}");

    DREVideoImpl video = find(page.getView(), DREVideoImpl.class);
    GXVideoConfig config = ((DRENativeVideo) video.getVirtualView()).videoModel;
    assertEquals("https://video.invalid/a.mp4", config.getUrl());
    assertEquals(Boolean.FALSE, config.getMute());
    assertEquals(Boolean.TRUE, config.getShowMuteButton());
  }

  @Test
  public void theAnimationModuleFindsAViewByItsBindId() throws Exception {
    shopPage("card", "{\"data\":{\"title\":\"Deals\",\"titleId\":\"bx-title\",\"badgeId\":\"bx-badge\"}}");

    Map<?, ?> badge = (Map<?, ?>) shop.callMethod("DREAnimation", "getComputedStyle", new JSONArray("[\"bx-badge\"]"), js::add);
    assertEquals(0.5, ((Number) badge.get("opacity")).doubleValue(), 0.001);
    assertEquals(1.0, ((Number) ((Map<?, ?>) shop.callMethod("DREAnimation", "getComputedStyle",
        new JSONArray("[\"bx-title\"]"), js::add)).get("opacity")).doubleValue(), 0.001);
    // an id that no view is bound to
    assertTrue(((Map<?, ?>) shop.callMethod("DREAnimation", "getComputedStyle", new JSONArray("[\"bx-none\"]"), js::add)).isEmpty());
  }

  @Test
  public void aRegisteredActionHearsATapOnItsNode() throws Exception {
    DREOperationView page = shopPage("card", "{\"data\":{\"title\":\"Deals\",\"action\":{\"url\":\"/deals\"}}}");
    shop.callMethod("DREUIManager", "registerAction", new JSONArray("[9, \"root\", \"tap\", \"title\", \"onTitleTap\"]"), js::add);

    assertTrue(text(page.getView()).performClick());
    assertEquals(1, js.size());
    assertTrue(js.get(0), js.get(0).startsWith("callback onTitleTap [{\"url\":\"/deals\"}"));
  }

  @Test
  public void aCompiledTemplateRendersByItsNameWhenItsTogglesAreOn() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.setProperty(DREConfig.TOGGLES_SETTING, "dre_render_binary_template,dre_aot_template_android");
    try {
      // the engine's own config, whose toggles come from the setting
      DREEngine.renderFactory(app).init(app, DREConfig.DEFAULT);
      DREEngine engine = new DREEngine(app, new DREBundleInfo("src/test/resources/dre", "aot"));
      DREOperationView page = engine.createPage(10L, "aot", app);
      engine.callMethod("DREUIManager", "setRootTemplate", new JSONArray("[10, \"root\", \"684fbb32\"]"), js::add);
      engine.callMethod("DREUIManager", "updateData", new JSONArray().put(10).put("root").put(
          "{\"data\":{\"itemBadgesProps\":{\"rightBadges\":[{}, {\"data\":{\"percentageOffText\":\"-30%\"}}]}}}"), js::add);
      ShadowLooper.idleMainLooper();

      assertEquals("-30%", text(page.getView()).getText().toString());
    } finally {
      System.clearProperty(DREConfig.TOGGLES_SETTING);
    }
  }
}
