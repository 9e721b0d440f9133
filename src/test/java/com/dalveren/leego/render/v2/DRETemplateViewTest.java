package com.dalveren.leego.render.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;

import org.junit.Before;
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

/** A DRE page's template view shows the template that the page names, with the page's data. */
@RunWith(RobolectricTestRunner.class)
public class DRETemplateViewTest {

  @Rule
  public TemporaryFolder bundle = new TemporaryFolder();

  private Application app;
  private DRETemplateView page;

  private void write(String path, String text) throws Exception {
    File file = new File(bundle.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  @Before
  public void setUp() throws Exception {
    write("cart/card/index.json", "{\"id\":\"card\",\"type\":\"dre-template\",\"layers\":"
        + "[{\"id\":\"title\",\"type\":\"text\"}]}");
    write("cart/card/index.css", "#title { color: #EE4D2D; }");
    write("cart/card/index.databinding", "{\"data\":{\"title\":{\"value\":\"$data.title\"}}}");
    app = RuntimeEnvironment.getApplication();
    DRERenderSDK.INSTANCE.init(app);
    VafContext context = new VafContext(new VVBundleContext(bundle.getRoot().getPath(), "cart", 1,
        "cart", "", app), new VVPageContext(7L, "CART"));
    context.getViewManager().init(app);
    page = new DRETemplateView(context, new DREViewCache());
  }

  private TextView title() {
    View card = ((ViewGroup) page.getNativeView()).getChildAt(0);
    return (TextView) ((ViewGroup) card).getChildAt(0);
  }

  @Test
  public void theRootTemplateShowsThePageData() {
    page.createNativeView(app);
    page.setTemplate("card");
    page.update("{\"data\":{\"title\":\"Cart (2)\"}}");
    ShadowLooper.idleMainLooper();

    assertEquals("Cart (2)", title().getText().toString());
    assertEquals(0xFFEE4D2D, title().getCurrentTextColor());
    assertNotNull(page.getVirtualNode());
  }
}
