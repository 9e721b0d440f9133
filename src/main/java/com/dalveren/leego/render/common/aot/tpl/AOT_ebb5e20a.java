/*
 * Builds a template tree with a root and three children: a label text, a refresh group holding an
 * image and a text, and a see-more group holding a text and an image. Fixed style values are
 * stored with put, while captions, icons and display values are attached with putExpr as method
 * references that read fields under data in the bound JSON. Each group switches between "flex" and
 * "none" on its own boolean flag, and the see-more caption is a constant rather than a lookup.
 * Public get methods only forward to the private resolve methods.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Static members only; no state is kept between calls to getProperty.
 */
public final class AOT_ebb5e20a {
  // Builds the property tree of this template.
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    // Root node returned at the end; its key 3355 entry matches the class-name suffix.
    final IPropertyCollection property =
        AotNewNode.create(
            factory, 114595, "@{''}", -396426912, "12");

    property.put(
        122090044, "space-between");

    property.put(
        605322756, "#ffffff");

    property.put(
        695731883, "row");

    property.put(
        3575610, "dre-template");

    property.put(
        -1221029593, "36");

    property.put(
        679766083, "12");

    property.put(
        3355, "ebb5e20a");

    property.put(
        587430648, "center");

    {
      // Each child is built inside its own block so the local names text, view and image can be
      // reused without clashing.
      final IPropertyCollection text =
          AotNewNode.create(
              factory, -1586082113, "14", 3575610, "text");

      text.put(
          -1454606755, "1");

      text.put(
          598800822, "700");

      text.put(
          -1802976921, "1");

      text.put(
          3355, "52fec9ba");

      text.put(
          -62830230, "0");

      // The label's caption comes from data.label through getLabelText.
      text.putExpr(
          111972721, AOT_ebb5e20a::getLabelText);

      // First child of the root; the refresh group and the see-more group follow in that order.
      property.getChildren().add(text);
    }

    {
      // Refresh group; it is attached to the root before its own image and text are added to it.
      final IPropertyCollection view =
          AotNewNode.create(
              factory, 3355, "468f974f", 587430648, "center");

      view.put(
          114595, "@{''}");

      view.put(
          695731883, "row");

      // This placeholder, like the one for data.id on the see-more group, is stored verbatim
      // through put; no method in this class evaluates it.
      view.put(
          946376719, "${${data.refreshUbtImpression}}");

      view.put(
          3575610, "view");

      // Shows the group when AotDataTwoKeysTrue accepts data.shouldDislayRefreshButton, otherwise
      // sets "none".
      view.putExpr(
          1671764162, AOT_ebb5e20a::getRefreshDisplay);

      property.getChildren().add(view);

      {
        final IPropertyCollection image =
            AotNewNode.create(
                factory, 3575610, "image", -887955139, "6");

        image.put(
            113126854, "15");

        image.put(
            -1221029593, "15");

        image.put(
            3355, "7282e503");

        image.put(
            1860054545, "#EE4D2D");

        // Icon address is read from data.refreshIcon.
        image.putExpr(
            111972721, AOT_ebb5e20a::getRefreshIcon);

        view.getChildren().add(image);
      }

      {
        final IPropertyCollection text =
            AotNewNode.create(
                factory, 94842723, "#EE4D2D", 3575610, "text");

        text.put(
            -1586082113, "12");

        text.put(
            3355, "82bb22a8");

        text.putExpr(
            111972721, AOT_ebb5e20a::getRefreshText);

        view.getChildren().add(text);
      }
    }

    {
      // See-more group, the root's third and last child.
      final IPropertyCollection view =
          AotNewNode.create(
              factory, 3575610, "view", 695731883, "row");

      view.put(
          -1221029593, "36");

      view.put(
          114595, "${${data.id}}");

      view.put(
          587430648, "center");

      view.put(
          3355, "2b99711d");

      // Shows the group when data.showSeeMore passes AotDataTwoKeysTrue, otherwise "none"; it does
      // not depend on the refresh flag.
      view.putExpr(
          1671764162, AOT_ebb5e20a::getSeeMoreDisplay);

      property.getChildren().add(view);

      {
        final IPropertyCollection text =
            AotNewNode.create(
                factory, -1586082113, "12", 94842723, "#00000089");

        text.put(
            3575610, "text");

        text.put(
            3355, "4fa2dcb1");

        // Caption is the constant from resolveSeeMoreText, whatever the data holds.
        text.putExpr(
            111972721, AOT_ebb5e20a::getSeeMoreText);

        view.getChildren().add(text);
      }

      {
        final IPropertyCollection image =
            AotNewNode.create(
                factory, 113126854, "12", 941004998, "6");

        image.put(
            3575610, "image");

        image.put(
            3355, "6291194c");

        image.put(
            -1221029593, "12");

        // Arrow icon address is read from data.arrowRightIcon.
        image.putExpr(
            111972721, AOT_ebb5e20a::getArrowRightIcon);

        view.getChildren().add(image);
      }
    }

    return property;
  }

  /**
   * Returns whatever AotDataTwoKeys yields for data and refreshText, with no default applied in
   * this class.
   */
  private static Object resolveRefreshText(com.alibaba.fastjson.JSON data) {
    Object value = AotDataTwoKeys.value(data, "data", "refreshText");
    return value;
  }

  /**
   * A passing test gives "flex", any other outcome "none".
   */
  private static Object resolveRefreshDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataTwoKeysTrue.test(data, "data", "shouldDislayRefreshButton")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  private static Object resolveLabelText(com.alibaba.fastjson.JSON data) {
    Object value = AotDataTwoKeys.value(data, "data", "label");
    return value;
  }

  private static Object resolveRefreshIcon(com.alibaba.fastjson.JSON data) {
    Object value = AotDataTwoKeys.value(data, "data", "refreshIcon");
    return value;
  }

  private static Object resolveArrowRightIcon(com.alibaba.fastjson.JSON data) {
    Object value = AotDataTwoKeys.value(data, "data", "arrowRightIcon");
    return value;
  }

  /**
   * Ignores data and returns "See More" every time.
   */
  private static Object resolveSeeMoreText(com.alibaba.fastjson.JSON data) {
    Object value = "See More";
    return value;
  }

  private static Object resolveSeeMoreDisplay(com.alibaba.fastjson.JSON data) {
    Object value;
    if (AotDataTwoKeysTrue.test(data, "data", "showSeeMore")) {
      value = "flex";
    } else {
      value = "none";
    }
    return value;
  }

  /**
   * Public entry points referenced from getProperty; each only forwards to its private resolver.
   */
  public static Object getRefreshText(com.alibaba.fastjson.JSON data) {
    return resolveRefreshText(data);
  }

  public static Object getRefreshDisplay(com.alibaba.fastjson.JSON data) {
    return resolveRefreshDisplay(data);
  }

  public static Object getLabelText(com.alibaba.fastjson.JSON data) {
    return resolveLabelText(data);
  }

  public static Object getRefreshIcon(com.alibaba.fastjson.JSON data) {
    return resolveRefreshIcon(data);
  }

  public static Object getArrowRightIcon(com.alibaba.fastjson.JSON data) {
    return resolveArrowRightIcon(data);
  }

  public static Object getSeeMoreText(com.alibaba.fastjson.JSON data) {
    return resolveSeeMoreText(data);
  }

  public static Object getSeeMoreDisplay(com.alibaba.fastjson.JSON data) {
    return resolveSeeMoreDisplay(data);
  }
}
