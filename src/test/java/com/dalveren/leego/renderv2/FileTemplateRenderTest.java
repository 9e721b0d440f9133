package com.dalveren.leego.renderv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A template of a DRE bundle's files renders through the renderer's default view factory. */
@RunWith(RobolectricTestRunner.class)
public class FileTemplateRenderTest {

  @Rule
  public TemporaryFolder bundle = new TemporaryFolder();

  private void write(String path, String text) throws Exception {
    File file = new File(bundle.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private VafContext searchPage(Application app, long pageId) {
    DRERenderSDK.INSTANCE.init(app);
    VafContext context = new VafContext(new VVBundleContext(bundle.getRoot().getPath(), "search", 1,
        "search", "", app), new VVPageContext(pageId, "SEARCH_RESULT"));
    context.getViewManager().init(app);
    return context;
  }

  /** The template's view, given its data and laid out on a 1080 x 1920 screen. */
  private static View show(Application app, VafContext context, String id, String data) {
    DREViewBase template = (DREViewBase) context.getViewManager().getView(id);
    template.createNativeView(app);
    template.setVDataSync(JSON.parseObject(data));
    View view = template.getNativeView();
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    return view;
  }

  @Test
  public void aTemplateOfTheBundleShowsItsData() throws Exception {
    write("search/card/index.json", "{\"id\":\"card\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"title\",\"type\":\"text\"},{\"id\":\"price\",\"type\":\"text\"}]}");
    write("search/card/index.css", "#card { flex-direction: row; padding-left: 8; }\n"
        + "#title { font-size: 14; color: #333333; }\n#price { color: #EE4D2D; margin-left: 4; }");
    write("search/card/index.databinding", "{\"data\":{\"title\":{\"value\":\"$data.title\"},"
        + "\"price\":{\"value\":\"$data.price\"}}}");
    write("search/wide/index.json", "{\"id\":\"wide\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"name\",\"type\":\"text\"}]}");
    write("search/wide/index.css", "#wide { padding-left: 10%; "
        + "background-image: linear-gradient(to right, rgba(255, 0, 0, 1), rgba(0, 0, 255, 1)); }");
    Application app = RuntimeEnvironment.getApplication();
    VafContext context = searchPage(app, 4L);

    View view = show(app, context, "card", "{\"data\":{\"title\":\"Shoes\",\"price\":\"$12\"}}");

    TextView title = (TextView) ((ViewGroup) view).getChildAt(0);
    TextView price = (TextView) ((ViewGroup) view).getChildAt(1);
    assertEquals("Shoes", title.getText().toString());
    assertEquals(0xFF333333, title.getCurrentTextColor());
    assertEquals("$12", price.getText().toString());
    assertEquals(0xFFEE4D2D, price.getCurrentTextColor());
    float density = app.getResources().getDisplayMetrics().density;
    assertEquals(Math.round(8 * density), title.getLeft());
    assertEquals(title.getRight() + Math.round(4 * density), price.getLeft());

    // a percent padding takes its share of the width
    DREViewBase wide = (DREViewBase) context.getViewManager().getView("wide");
    wide.createNativeView(app);
    wide.setVDataSync(JSON.parseObject("{}"));
    wide.getNativeView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    wide.getNativeView().layout(0, 0, 1000, wide.getNativeView().getMeasuredHeight());
    assertEquals(100, ((ViewGroup) wide.getNativeView()).getChildAt(0).getLeft());
    // a gradient of rgba colours becomes the background
    assertArrayEquals(new int[] {0xFFFF0000, 0xFF0000FF},
        ((GradientDrawable) wide.getNativeView().getBackground()).getColors());

    // a template that the bundle does not hold gives no view
    assertNull(context.getViewManager().getView("missing"));
  }

  @Test
  public void anInputOfATemplateIsMeasuredAndShowsItsValue() throws Exception {
    write("search/box/index.json", "{\"id\":\"box\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"query\",\"type\":\"input\"}]}");
    write("search/box/index.databinding", "{\"data\":{\"query\":{\"value\":\"$data.query\"}}}");
    Application app = RuntimeEnvironment.getApplication();
    VafContext context = searchPage(app, 5L);

    View view = show(app, context, "box", "{\"data\":{\"query\":\"tea\"}}");

    EditText query = (EditText) ((ViewGroup) view).getChildAt(0);
    assertEquals("tea", query.getText().toString());
    assertTrue(query.getHeight() > 0);
  }
}
