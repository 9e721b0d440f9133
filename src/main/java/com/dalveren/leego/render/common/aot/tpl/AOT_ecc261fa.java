/*
 * Builds a template tree that is shown only when item.type equals "BadgePromotion", as tested by
 * AotDataTwoKeysEquals. Under the root sit a container, a badge image and a view sized from
 * item.data.badgeSize, and that view holds two alternative branches, one shown on item.data.isTH
 * and one on item.data.isNotTH. Each branch has a percentage text and a discount text in opposite
 * order, and in each only the second text is toggled by showDiscountText. Fixed values go in
 * through put and data lookups through putExpr; the public get methods only forward to the private
 * resolve methods.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Static members only; every call to getProperty runs the node helpers again.
 */
public final class AOT_ecc261fa {
  // Builds the property tree of this template.
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    // Root node returned at the end; its key 3355 entry matches the class-name suffix.
    final IPropertyCollection property =
        AotNewNode.create(
            factory, 747804969, "absolute", 3317767, "0");

    property.put(
        -1383228885, "0");

    property.put(
        115029, "0");

    property.put(
        3355, "ecc261fa");

    property.put(
        108511772, "0");

    property.put(
        3575610, "dre-template");

    // Hides the whole tree unless the type test passes: item.type "BadgePromotion" gives "flex",
    // any other value "none".
    property.putExpr(
        1671764162, AOT_ecc261fa::getPromotionTypeDisplay);

    {
      // Nothing in this method adds container to property directly; the AotPutThenAddChild call
      // below is the only one that relates the two.
      final IPropertyCollection container =
          AotNewNode.create(
              factory, 108511772, "0", 3575610, "view");

      container.put(
          3355, "eefa3a35");

      container.put(
          747804969, "absolute");

      // container appears twice in the arguments, as the node given the "row" entry and as the
      // value passed after property.
      AotPutThenAddChild.apply(
          container, 695731883, "row", property, container);

      {
        final IPropertyCollection image =
            AotNewNode.create(
                factory, 3575610, "image", 3355, "659bf22a");

        image.put(
            747804969, "absolute");

        image.put(
            108511772, "0");

        // Image size comes from badgeSize: with badgeSize {width: 40, height: 16} key 113126854
        // gets 40 and key -1221029593 gets 16.
        image.putExpr(
            113126854, AOT_ecc261fa::getItemBadgeWidth);

        // Image address comes from item.data.source.
        image.putExpr(
            111972721, AOT_ecc261fa::getBadgeSource);

        image.putExpr(
            -1221029593, AOT_ecc261fa::getBadgeHeight);

        container.getChildren().add(image);
      }

      {
        // Second child of container, holding both alternative branches.
        final IPropertyCollection view =
            AotNewNode.create(
                factory, 587430648, "center", 122090044, "center");

        view.put(
            3575610, "view");

        view.put(
            3355, "dde777d6");

        view.put(
            529642498, "hidden");

        // Unlike the image, this view reads badgeSize.width under both keys -1221029593 and
        // 113126854, so badgeSize {width: 40, height: 16} gives 40 under each.
        view.putExpr(
            -1221029593, AOT_ecc261fa::getBadgeWidth);

        view.putExpr(
            113126854, AOT_ecc261fa::getBadgeWidthFallback);

        container.getChildren().add(view);

        {
          final IPropertyCollection view2 =
              AotNewNode.create(
                  factory, 3355, "cb33df80", 3575610, "view");

          // Shown when item.data.isTH passes AotDataThreeKeysTrue; the sibling branch reads
          // isNotTH on its own, so this class does not stop both or neither from showing.
          view2.putExpr(
              1671764162, AOT_ecc261fa::getTHDisplay);

          view.getChildren().add(view2);

          {
            final IPropertyCollection text =
                AotNewNode.create(
                    factory, 94842723, "#FFFFFF", 3575610, "text");

            text.put(
                -1586082113, "11");

            text.put(
                3355, "d66cbb8c");

            // First text of this branch has no display expression, so it shows whenever the branch
            // does.
            text.putExpr(
                111972721, AOT_ecc261fa::getPercentOffLabel);

            view2.getChildren().add(text);
          }

          {
            final IPropertyCollection text =
                AotNewNode.create(
                    factory, 94842723, "#EE4D2D", -1586082113, "11");

            text.put(
                3575610, "text");

            text.put(
                3355, "fe4f2579");

            // Only this second text is toggled, by showDiscountText through getDiscountVisibility.
            text.putExpr(
                1671764162, AOT_ecc261fa::getDiscountVisibility);

            text.putExpr(
                111972721, AOT_ecc261fa::getDiscountLabel);

            view2.getChildren().add(text);
          }
        }

        {
          final IPropertyCollection view2 =
              AotNewNode.create(
                  factory, 3355, "4221ee23", 3575610, "view");

          // Shown when item.data.isNotTH passes AotDataThreeKeysTrue.
          view2.putExpr(
              1671764162, AOT_ecc261fa::getNonTHDisplay);

          view.getChildren().add(view2);

          {
            final IPropertyCollection text =
                AotNewNode.create(
                    factory, -1586082113, "11", 94842723, "#EE4D2D");

            text.put(
                3575610, "text");

            text.put(
                3355, "c3992d8e");

            // Here the discount text comes first and carries no display expression of its own.
            text.putExpr(
                111972721, AOT_ecc261fa::getDiscountText);

            view2.getChildren().add(text);
          }

          {
            final IPropertyCollection text =
                AotNewNode.create(
                    factory, 94842723, "#FFFFFF", 3575610, "text");

            text.put(
                -1586082113, "11");

            text.put(
                3355, "58bb4ec0");

            text.putExpr(
                111972721, AOT_ecc261fa::getPercentageOffText);

            // In this branch the percentage text is the toggled one, through getDiscountDisplay,
            // which tests the same showDiscountText flag as getDiscountVisibility.
            text.putExpr(
                1671764162, AOT_ecc261fa::getDiscountDisplay);

            view2.getChildren().add(text);
          }
        }
      }
    }

    return property;
  }

  /**
   * Reads item.data.percentageOffText; resolvePercentOffLabel reads the same keys, so both
   * branches show one value.
   */
  private static Object resolvePercentageOffText(com.alibaba.fastjson.JSON data) {
    Object value = AotDataThreeKeys.value(data, "item", "data", "percentageOffText");
    return value;
  }

  /**
   * A passing test gives "flex", any other outcome "none".
   */
  private static Object resolveTHDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataThreeKeysTrue.test(data, "item", "data", "isTH")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  /**
   * Same test as resolveDiscountVisibility, so the toggled text in each branch follows one flag.
   */
  private static Object resolveDiscountDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataThreeKeysTrue.test(data, "item", "data", "showDiscountText")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  /**
   * This resolver, resolveItemBadgeWidth and resolveBadgeWidthFallback read the same four keys and
   * return the same value for the same data.
   */
  private static Object resolveBadgeWidth(com.alibaba.fastjson.JSON data) {
    Object value = AotDataFourKeys.value(data, "item", "data", "badgeSize", "width");
    return value;
  }

  private static Object resolveBadgeHeight(com.alibaba.fastjson.JSON data) {
    Object value = AotDataFourKeys.value(data, "item", "data", "badgeSize", "height");
    return value;
  }

  /**
   * Reads item.data.discountText; resolveDiscountLabel reads the same keys.
   */
  private static Object resolveDiscountText(com.alibaba.fastjson.JSON data) {
    Object value = AotDataThreeKeys.value(data, "item", "data", "discountText");
    return value;
  }

  private static Object resolveItemBadgeWidth(com.alibaba.fastjson.JSON data) {
    Object value = AotDataFourKeys.value(data, "item", "data", "badgeSize", "width");
    return value;
  }

  private static Object resolveDiscountVisibility(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataThreeKeysTrue.test(data, "item", "data", "showDiscountText")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  private static Object resolveNonTHDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataThreeKeysTrue.test(data, "item", "data", "isNotTH")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  private static Object resolvePercentOffLabel(com.alibaba.fastjson.JSON data) {
    Object value = AotDataThreeKeys.value(data, "item", "data", "percentageOffText");
    return value;
  }

  /**
   * AotDataTwoKeysEquals compares item.type with "BadgePromotion"; a match gives "flex", anything
   * else "none".
   */
  private static Object resolvePromotionTypeDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataTwoKeysEquals.test(data, "item", "type", "BadgePromotion")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  private static Object resolveBadgeSource(com.alibaba.fastjson.JSON data) {
    Object value = AotDataThreeKeys.value(data, "item", "data", "source");
    return value;
  }

  private static Object resolveBadgeWidthFallback(com.alibaba.fastjson.JSON data) {
    Object value = AotDataFourKeys.value(data, "item", "data", "badgeSize", "width");
    return value;
  }

  private static Object resolveDiscountLabel(com.alibaba.fastjson.JSON data) {
    Object value = AotDataThreeKeys.value(data, "item", "data", "discountText");
    return value;
  }

  /**
   * Public entry points referenced from getProperty; each forwards its argument to the private
   * resolver with the same suffix and returns that result untouched.
   */
  public static Object getPercentageOffText(com.alibaba.fastjson.JSON data) {
    return resolvePercentageOffText(data);
  }

  public static Object getTHDisplay(com.alibaba.fastjson.JSON data) {
    return resolveTHDisplay(data);
  }

  public static Object getDiscountDisplay(com.alibaba.fastjson.JSON data) {
    return resolveDiscountDisplay(data);
  }

  public static Object getBadgeWidth(com.alibaba.fastjson.JSON data) {
    return resolveBadgeWidth(data);
  }

  public static Object getBadgeHeight(com.alibaba.fastjson.JSON data) {
    return resolveBadgeHeight(data);
  }

  public static Object getDiscountText(com.alibaba.fastjson.JSON data) {
    return resolveDiscountText(data);
  }

  public static Object getItemBadgeWidth(com.alibaba.fastjson.JSON data) {
    return resolveItemBadgeWidth(data);
  }

  public static Object getDiscountVisibility(com.alibaba.fastjson.JSON data) {
    return resolveDiscountVisibility(data);
  }

  public static Object getNonTHDisplay(com.alibaba.fastjson.JSON data) {
    return resolveNonTHDisplay(data);
  }

  public static Object getPercentOffLabel(com.alibaba.fastjson.JSON data) {
    return resolvePercentOffLabel(data);
  }

  public static Object getPromotionTypeDisplay(com.alibaba.fastjson.JSON data) {
    return resolvePromotionTypeDisplay(data);
  }

  public static Object getBadgeSource(com.alibaba.fastjson.JSON data) {
    return resolveBadgeSource(data);
  }

  public static Object getBadgeWidthFallback(com.alibaba.fastjson.JSON data) {
    return resolveBadgeWidthFallback(data);
  }

  public static Object getDiscountLabel(com.alibaba.fastjson.JSON data) {
    return resolveDiscountLabel(data);
  }
}
