package com.dalveren.leego.render.common.aot.tpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** The compiled templates' bindings and conditions, evaluated against data as the renderer does. */
public class TemplateExpressionTest {

  private static JSON data(String json) {
    return (JSON) JSON.parse(json);
  }

  @Test
  public void aBindingReadsItsPathAndGivesNothingWhereThePathBreaks() {
    JSON label = data("{\"label\":{\"data\":{\"label\":\"Sale\",\"svgConfig\":{\"height\":12}}}}");
    assertEquals("Sale", SawtoothLabelTemplate.getLabelText(label));
    assertEquals(12, SawtoothLabelTemplate.getSvgBoxHeight(label));

    assertNull(SawtoothLabelTemplate.getColor(label));
    assertNull(SawtoothLabelTemplate.getLabelText(data("{\"label\":{\"data\":\"Sale\"}}")));
    assertNull(SawtoothLabelTemplate.getSvgBoxHeight(data("{\"label\":[1,2]}")));
  }

  @Test
  public void aListBindingReadsTheIndexedItemAndNothingPastTheEnd() {
    JSON labels = data("{\"item0\":{\"itemLabelsProps\":{\"renderComponents\":["
        + "{\"type\":\"SPLInstallmentLabel\",\"hairlineWidth\":0.5,"
        + "\"data\":{\"tenure\":\"12x\",\"tenureStyle\":{\"fontSize\":10}}}]}}}");
    assertEquals("12x", ItemLabelsTemplate.getTenure(labels));
    assertEquals(10, ItemLabelsTemplate.getTenureStyleFontSize(labels));
    assertEquals(0.5, ((Number) ItemLabelsTemplate.getHairlineWidth(labels)).doubleValue(), 0);
    assertEquals("flex", ItemLabelsTemplate.getInstallmentVisibility(labels));

    JSON empty = data("{\"item0\":{\"itemLabelsProps\":{\"renderComponents\":[]}}}");
    assertNull(ItemLabelsTemplate.getTenure(empty));
    assertEquals("none", ItemLabelsTemplate.getInstallmentVisibility(empty));

    JSON icons = data("{\"data\":{\"itemIconProps\":{\"icons\":[{\"type\":\"CustomIcon\"},"
        + "{\"type\":\"FreeShipping\",\"data\":{\"icon\":\"truck.png\"}}]}}}");
    assertEquals("flex", AOT_2dde8dae.getFreeShippingDisplay(icons));
    assertEquals("truck.png", AOT_2dde8dae.getIcon(icons));
    JSON oneIcon = data("{\"data\":{\"itemIconProps\":{\"icons\":[{\"type\":\"FreeShipping\"}]}}}");
    assertEquals("none", AOT_2dde8dae.getFreeShippingDisplay(oneIcon));
  }

  @Test
  public void aConditionComparesWithTheTemplateLanguagesEquality() {
    assertEquals("flex", SawtoothLabelTemplate.getSawtoothVisibility(data("{\"label\":{\"type\":\"SawtoothLabel\"}}")));
    assertEquals("none", SawtoothLabelTemplate.getSawtoothVisibility(data("{\"label\":{\"type\":\"GroupBuyLabel\"}}")));
    assertEquals("none", SawtoothLabelTemplate.getSawtoothVisibility(data("{}")));
  }

  @Test
  public void aFlagShowsOnlyForATrueValue() {
    assertEquals("flex", ItemIconTemplate.getShowIconsDisplay(data("{\"data\":{\"itemIconProps\":{\"showIcons\":true}}}")));
    assertEquals("flex", ItemIconTemplate.getShowIconsDisplay(data("{\"data\":{\"itemIconProps\":{\"showIcons\":1}}}")));
    for (String value : new String[] {"false", "0", "\"\"", "null"}) {
      assertEquals(value, "none",
          ItemIconTemplate.getShowIconsDisplay(data("{\"data\":{\"itemIconProps\":{\"showIcons\":" + value + "}}}")));
    }
  }

  @Test
  public void anIconShowsOnceTheListHoldsThatManyItems() {
    JSON one = data("{\"data\":{\"itemIconProps\":{\"icons\":[{}]}}}");
    JSON two = data("{\"data\":{\"itemIconProps\":{\"icons\":[{},{}]}}}");
    assertEquals("flex", ItemIconTemplate.getIconsSingleDisplay(one));
    assertEquals("none", ItemIconTemplate.getIconsPairDisplay(one));
    assertEquals("flex", ItemIconTemplate.getIconsPairDisplay(two));
    assertEquals("none", ItemIconTemplate.getIconsSingleDisplay(data("{}")));
  }
}
