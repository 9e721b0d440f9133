package com.dalveren.leego.renderv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.aot.tpl.AOT_684fbb32;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.AotTemplateHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropCollectionFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A template compiled into the app renders its data through the renderer's view factory. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRenderTest {

  private Application app;
  private VafContext context;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // The DRE engine's toggles and its entry of the compiled templates, as it hands them to the renderer.
    DRERenderSDK.INSTANCE.setToggleManager(key -> "dre_aot_template_android".equals(key));
    PropCollectionFactory factory = new PropCollectionFactory();
    AotTemplateHelper.INSTANCE.init(type -> "684fbb32".equals(type) ? AOT_684fbb32.getProperty(factory) : null);
    context = new VafContext(new VVBundleContext("", "search", 1, "search", "", app),
        new VVPageContext(1L, "SEARCH_RESULT"), true);
    context.getViewManager().init(app);
  }

  private DREViewBase render(String data) {
    DREViewBase view = context.getViewManager().getViewFactory().performNewView("684fbb32", null);
    assertNotNull(view);
    view.createNativeView(app);
    view.setVDataSync(JSON.parseObject(data));
    View nativeView = view.getNativeView();
    nativeView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    nativeView.layout(0, 0, nativeView.getMeasuredWidth(), nativeView.getMeasuredHeight());
    return view;
  }

  private static List<TextView> texts(View view) {
    List<TextView> found = new ArrayList<>();
    if (view instanceof TextView) {
      found.add((TextView) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        found.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return found;
  }

  @Test
  public void aCompiledTemplateShowsItsBoundText() {
    DREViewBase view = render("{\"data\":{\"itemBadgesProps\":{\"rightBadges\":"
        + "[{}, {\"data\":{\"percentageOffText\":\"-30%\"}}]}}}");
    List<TextView> texts = texts(view.getNativeView());
    assertEquals(1, texts.size());
    assertEquals("-30%", texts.get(0).getText().toString());
    assertEquals(0xFFFFFFFF, texts.get(0).getCurrentTextColor());
    assertTrue(texts.get(0).getWidth() > 0);
  }
}
