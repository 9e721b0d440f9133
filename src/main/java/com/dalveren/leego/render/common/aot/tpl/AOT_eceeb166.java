/*
 * Builds an overlay template whose computed values all come from entry 0 of data →
 * itemOverlayProps → itemOverlayImages. The root shows ("flex") only when that entry's "type"
 * equals "SwipeHintOverlay". Below it sit a container with an absolutely placed hint view, an
 * arrow image and a hand image, plus a text box holding a white text node. Each expression first
 * walks the three-key path with AotDataThreeKeyPath.walk. It then reads entry 0's data field with
 * AotItemTwoKeys.value, or, for the display, tests entry 0's type with AotItemKeyEquals.test.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eceeb166 {

  public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {

    final IPropertyCollection property = AotNewNode.create(factory, 122090044, "center", 3355, "eceeb166");

    property.put(587430648, "stretch");

    property.put(3575610, "dre-template");

    property.put(605322756, "#00000099");

    // The root's keys -1221029593 and 113126854 both receive entry 0's data.width, read by two
    // separate but identical methods.
    property.putExpr(-1221029593, AOT_eceeb166::overlayWidthImpl);

    property.putExpr(113126854, AOT_eceeb166::overlayWidthSecondaryImpl);

    property.putExpr(1671764162, AOT_eceeb166::flexIfSwipeHintOverlayImpl);

    // The container carries "center" under key 587430648, where the root carries "stretch".
    final IPropertyCollection container = AotNewNode.create(factory, 3575610, "view", 587430648, "center");
    container.put(3355, "2221ce21");
    // This call receives both the container and the root, alongside key 122090044 with value
    // "center".
    AotPutThenAddChild.apply(container, 122090044, "center", property, container);

    // The hint view's own values under keys 113126854, -1221029593 and 115029 come from entry 0's
    // width, animationHeight and top. Its fixed values under 108511772 and 3317767 are both "12".
    final IPropertyCollection hint = AotNewNode.create(factory, 108511772, "12", 3317767, "12");
    hint.put(747804969, "absolute");
    hint.put(3575610, "view");
    hint.put(3355, "638926e2");
    hint.putExpr(113126854, AOT_eceeb166::overlayWidthFallbackImpl);
    hint.putExpr(-1221029593, AOT_eceeb166::overlayAnimationHeightImpl);
    hint.putExpr(115029, AOT_eceeb166::overlayTopImpl);
    container.getChildren().add(hint);

    // The arrow image has fixed "9", "23" and "5" values. Only its image value (swipeArrow) is
    // computed.
    final IPropertyCollection arrowImage = AotNewNode.create(factory, 3575610, "image", -1221029593, "9");
    arrowImage.put(3355, "867ed44c");
    arrowImage.put(113126854, "23");
    arrowImage.put(2086035242, "5");
    arrowImage.putExpr(111972721, AOT_eceeb166::swipeArrowValueImpl);
    container.getChildren().add(arrowImage);

    // The hand image has no fixed size, only an id and its swipeHand value.
    final IPropertyCollection handImage = AotNewNode.create(factory, 3355, "d83126cc", 3575610, "image");
    handImage.putExpr(111972721, AOT_eceeb166::swipeHandValueImpl);
    container.getChildren().add(handImage);

    final IPropertyCollection textBox = AotNewNode.create(factory, 3575610, "view", -396426912, "13");
    textBox.put(679766083, "13");
    textBox.put(3355, "54e42b1f");
    // The text box is handed to this call together with the root, not the container.
    AotPutThenAddChild.apply(textBox, -1502084711, "10", property, textBox);

    // The text node is white and has "ellipsis" and "2" set alongside it. Its value is entry 0's
    // data.text.
    final IPropertyCollection text = AotNewNode.create(factory, -1586082113, "13", 3575610, "text");
    text.put(-930515806, "ellipsis");
    text.put(94842723, "#FFFFFF");
    text.put(102977279, "2");
    text.put(3355, "4b35dd35");
    text.putExpr(111972721, AOT_eceeb166::overlayTextImpl);
    textBox.getChildren().add(text);

    return property;
  }

  /**
   * Walks data → itemOverlayProps → itemOverlayImages, then reads data.swipeArrow from element 0
   * of the result.
   */
  private static Object swipeArrowValueImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "swipeArrow");
  }

  private static Object swipeHandValueImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "swipeHand");
  }

  private static Object overlayTextImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "text");
  }

  /**
   * This is identical to overlayWidthImpl and overlayWidthSecondaryImpl: all three read entry 0's
   * data.width.
   */
  private static Object overlayWidthFallbackImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "width");
  }

  private static Object overlayAnimationHeightImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "animationHeight");
  }

  private static Object overlayWidthImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "width");
  }

  private static Object overlayWidthSecondaryImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "width");
  }

  /**
   * The result is "flex" only when entry 0's "type" is "SwipeHintOverlay", and "none" otherwise.
   * All the other overlay values in this template read that same entry 0.
   */
  private static Object flexIfSwipeHintOverlayImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemKeyEquals.test(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "type",
        "SwipeHintOverlay") ? "flex" : "none";
  }

  /**
   * Reads entry 0's data.top for the hint view's key 115029.
   */
  private static Object overlayTopImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(jParam, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "top");
  }
}
