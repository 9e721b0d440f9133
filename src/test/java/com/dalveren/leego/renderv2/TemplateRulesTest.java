package com.dalveren.leego.renderv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.AotTemplateHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropCollectionFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection;
import com.dalveren.leego.renderv2.vaf.virtualview.template.factory.GXExpressionFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules that rendering rests on: property routing, template expressions, bound styles, missing templates. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRulesTest {

  private Application app;
  private VafContext context;
  private final List<Exception> reported = new ArrayList<>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    DRERenderSDK.INSTANCE.setToggleManager(key -> "dre_aot_template_android".equals(key));
    DRERenderSDK.INSTANCE.setExceptionCallback(reported::add);
    PropCollectionFactory factory = new PropCollectionFactory();
    // A row of two texts; the second shows only when the data says so.
    AotTemplateHelper.INSTANCE.init(type -> {
      if (!"row".equals(type)) {
        return null;
      }
      IPropertyCollection row = node(factory, "row", "dre-template");
      row.put("flex-direction".hashCode(), "row");
      IPropertyCollection title = node(factory, "title", "text");
      title.put("value".hashCode(), "${${title}}");
      IPropertyCollection badge = node(factory, "badge", "text");
      badge.put("value".hashCode(), "@{'new'}");
      badge.putExpr("display".hashCode(), data -> Boolean.TRUE.equals(((com.alibaba.fastjson.JSONObject) data).get("isNew")) ? "flex" : "none");
      row.getChildren().add(title);
      row.getChildren().add(badge);
      return row;
    });
    context = new VafContext(new VVBundleContext("", "search", 1, "search", "", app),
        new VVPageContext(3L, "SEARCH_RESULT"), true);
    context.getViewManager().init(app);
  }

  private static IPropertyCollection node(PropCollectionFactory factory, String id, String type) {
    IPropertyCollection node = factory.createPropCollection();
    node.put("id".hashCode(), id);
    node.put("type".hashCode(), type);
    return node;
  }

  private List<TextView> render(String data) {
    DREViewBase view = context.getViewManager().getViewFactory().performNewView("row", null);
    view.createNativeView(app);
    view.setVDataSync(JSON.parseObject(data));
    View nativeView = view.getNativeView();
    nativeView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    nativeView.layout(0, 0, nativeView.getMeasuredWidth(), nativeView.getMeasuredHeight());
    List<TextView> texts = new ArrayList<>();
    for (int i = 0; i < ((ViewGroup) nativeView).getChildCount(); i++) {
      texts.add((TextView) ((ViewGroup) nativeView).getChildAt(i));
    }
    return texts;
  }

  @Test
  public void aBoundStyleShowsOrHidesItsNode() {
    List<TextView> shown = render("{\"title\":\"Shoes\",\"isNew\":true}");
    assertEquals("Shoes", shown.get(0).getText().toString());
    assertEquals("new", shown.get(1).getText().toString());
    assertEquals(View.VISIBLE, shown.get(1).getVisibility());
    // laid out in a row: the badge starts where the title ends
    assertEquals(shown.get(0).getRight(), shown.get(1).getLeft());

    List<TextView> hidden = render("{\"title\":\"Bag\",\"isNew\":false}");
    assertEquals("Bag", hidden.get(0).getText().toString());
    assertEquals(View.GONE, hidden.get(1).getVisibility());
  }

  @Test
  public void aMissingTemplateGivesNoViewAndIsReported() {
    assertNull(context.getViewManager().getViewFactory().performNewView("missing", null));
    assertTrue(reported.get(reported.size() - 1) instanceof DREVVException);
    assertEquals(80004, ((DREVVException) reported.get(reported.size() - 1)).getErrorCode());
  }

  @Test
  public void propertiesGoWhereTheRendererReadsThem() {
    PropertyCollection node = new PropertyCollection();
    node.put("font-size".hashCode(), "12");
    node.put("value".hashCode(), "${title}");
    node.put("tap".hashCode(), "${action}");
    node.put("ubt-impression".hashCode(), "${impression}");
    node.put("item-spacing".hashCode(), "[1, 2 ,3]");
    // constants are read by name; bindings, events and tracking each have their own table
    assertEquals("12", node.getString("font-size".hashCode()));
    assertEquals(12, node.getIntValue("font-size".hashCode(), 0));
    assertNull(node.get("value".hashCode()));
    assertEquals("${title}", node.getDataBinding().get("value".hashCode()));
    assertEquals("${action}", node.getEventData().get("tap".hashCode()));
    assertEquals("${impression}", node.getTrackData().get("ubt-impression".hashCode()));
    assertEquals(java.util.Arrays.asList(1, 2, 3), node.getArray("item-spacing".hashCode(), Integer::valueOf));
    assertNull(node.getArray("font-size".hashCode(), Integer::valueOf));
    assertEquals(7, node.getIntValue("width".hashCode(), 7));
  }

  @Test
  public void expressionsReadTheData() {
    com.alibaba.fastjson.JSONObject data = JSON.parseObject(
        "{\"items\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"on\":true,\"off\":0}");
    assertEquals("b", value("${items[1].name}", data));
    assertNull(value("${items[5].name}", data));
    assertEquals("x", value("${'x'}", data));
    assertEquals("yes", value("${@{${on} ? 'yes' : 'no'}}", data));
    assertEquals("no", value("${@{${off} ? 'yes' : 'no'}}", data));
    assertEquals("plain", value("plain", data));
  }

  private static Object value(String text, com.alibaba.fastjson.JSONObject data) {
    GXIExpression expression = GXExpressionFactory.INSTANCE.createUsePrefix(null, text);
    return expression.value(data);
  }
}
