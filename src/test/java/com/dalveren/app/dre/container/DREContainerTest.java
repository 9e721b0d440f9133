package com.dalveren.app.dre.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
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

/** The native functions that DRE chat bubbles' JavaScript calls, through the container that registers them. */
@RunWith(RobolectricTestRunner.class)
public class DREContainerTest {

  private Application app;
  private DREContainer container;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    container = new DREContainer(app);
  }

  @Test
  public void aBubbleReportsItsHeightOffTheCallingThread() throws Exception {
    assertNull(container.callNativeFunction("updateHeight", 128.0, "{\"ref\":\"m1\"}"));
    container.callNativeFunction("updateHeight", 64.0, "{\"id\":\"m2\"}");
    for (long end = System.currentTimeMillis() + 5000; container.heights.isEmpty() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
    }
    Thread.sleep(50);
    assertEquals(128.0, container.heights.get("m1"), 0);
    // a payload with no ref reports nothing
    assertEquals(1, container.heights.size());
  }

  @Test
  public void aReplyUpdateKeepsItsDataOnlyForItsType() {
    container.callNativeFunction("updateNativeData", "update", "{\"eventType\":0,\"ref\":\"m1\",\"data\":{\"text\":\"hi\"}}");
    container.callNativeFunction("updateNativeData", "update", "{\"eventType\":1,\"ref\":\"m2\",\"data\":{\"text\":\"no\"}}");
    // too few arguments: the error goes to APM, not to JavaScript
    container.callNativeFunction("updateNativeData", "update");
    assertEquals("hi", container.replies.get("m1").getAsJsonObject().get("text").getAsString());
    assertFalse(container.replies.containsKey("m2"));
  }

  @Test
  public void aFrontColorColorsTheTextsOfTheNodeOfItsBubble() {
    DRERenderSDK.INSTANCE.setToggleManager(key -> "dre_aot_template_android".equals(key));
    PropCollectionFactory factory = new PropCollectionFactory();
    AotTemplateHelper.INSTANCE.init(type -> "684fbb32".equals(type) ? AOT_684fbb32.getProperty(factory) : null);
    VafContext context = new VafContext(new VVBundleContext("", "chat", 1, "chat", "", app),
        new VVPageContext(1L, "CHAT"), true);
    context.getViewManager().init(app);
    DREViewBase bubble = context.getViewManager().getViewFactory().performNewView("684fbb32", null);
    bubble.createNativeView(app);
    bubble.setVDataSync(JSON.parseObject("{\"data\":{\"itemBadgesProps\":{\"rightBadges\":"
        + "[{}, {\"data\":{\"percentageOffText\":\"-30%\"}}]}}}"));
    container.views.put("m1", bubble);
    String nid = bubble.templateNodeInfo.getNodeRef();
    container.callNativeFunction("setFrontColor", "color", "{\"ref\":\"m1\",\"data\":{\"nid\":\"" + nid + "\",\"color\":\"#ff0000\"}}");
    TextView text = firstText(bubble.getNativeView());
    assertNotNull(text);
    assertEquals(Color.RED, text.getCurrentTextColor());
  }

  private static TextView firstText(View view) {
    if (view instanceof TextView) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = firstText(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
