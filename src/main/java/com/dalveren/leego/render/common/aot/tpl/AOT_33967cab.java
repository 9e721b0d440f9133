/*
 * Builds a four-level tree: root, then a row view holding an image and a column view, and the
 * column holds a rich-text node. Only two values depend on data: data.searchTipsIcon for the image
 * and data.richTextNode for the rich text. Each is read through a public getter that forwards to a
 * private ExpRT reader. Everything else is a literal string under an integer key, and no state is
 * shared between calls.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_33967cab {
    private static Object readSearchTipsIcon(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("searchTipsIcon").value();
    }

    public static Object getSearchTipsIcon(com.alibaba.fastjson.JSON data) {
        return readSearchTipsIcon(data);
    }

    /**
     * Returns whatever value() yields at data.richTextNode without conversion. The declared Object
     * result lets any JSON value type pass straight through to the rich-text node.
     */
    private static Object readRichTextNode(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("richTextNode").value();
    }

    public static Object getRichTextNode(com.alibaba.fastjson.JSON data) {
        return readRichTextNode(data);
    }

    /**
     * The nodes are nested rather than siblings: row goes under root, icon and textColumn under
     * row, and richText under textColumn. Moving any add call changes the tree's shape, not just
     * the order of siblings.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection root = factory.createPropCollection();
        root.put(3575610, "dre-template");
        root.put(3355, "33967cab");
        IPropertyCollection row = factory.createPropCollection();
        row.put(3575610, "view");
        row.put(3355, "2d106401");
        // "${${data.impression}}" is stored verbatim through put as a plain literal, like the
        // layout values around it.
        row.put(946376719, "${${data.impression}}");
        row.put(695731883, "row");
        row.put(2043213058, "20");
        row.put(679766083, "8");
        row.put(-396426912, "8");
        row.put(2086035242, "4");
        row.put(113126854, "100%");
        row.put(1970025654, "12");
        root.getChildren().add(row);
        IPropertyCollection icon = factory.createPropCollection();
        icon.put(3355, "323bc813");
        icon.put(3357091, "contain");
        icon.put(-1221029593, "20");
        icon.put(113126854, "15");
        icon.put(-887955139, "4");
        icon.put(3575610, "image");
        icon.putExpr(111972721, AOT_33967cab::getSearchTipsIcon);
        row.getChildren().add(icon);
        IPropertyCollection textColumn = factory.createPropCollection();
        textColumn.put(695731883, "column");
        textColumn.put(-62830230, "0");
        textColumn.put(-1802500706, "wrap");
        textColumn.put(-1454606755, "0");
        textColumn.put(3355, "da4c1618");
        textColumn.put(-1802976921, "1");
        textColumn.put(3575610, "view");
        row.getChildren().add(textColumn);
        IPropertyCollection richText = factory.createPropCollection();
        richText.put(3355, "4f73f65a");
        richText.put(-62830230, "0");
        richText.put(102977279, "3");
        richText.put(-1454606755, "1");
        richText.put(-1802976921, "1");
        // richText stores "@{''}" literally under key 1753789151. Its content under key 111972721
        // comes from getRichTextNode, registered on the line after the type literal.
        richText.put(1753789151, "@{''}");
        richText.put(3575610, "richtext");
        richText.putExpr(111972721, AOT_33967cab::getRichTextNode);
        textColumn.getChildren().add(richText);
        return root;
    }

}
