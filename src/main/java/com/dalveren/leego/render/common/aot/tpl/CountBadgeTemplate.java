/*
 * Builds a badge card whose tree nests six custom sub-templates, each bound to a getter that hands
 * on the raw fastjson data. Root holds a leading template and a padding view. The padding view
 * holds a white card, and the card holds a column (top and bottom templates), a row (start and end
 * templates, each wrapped in a view) and a trailing template. The only value computed from the
 * data is the root's display: "flex" when undefined.isSimplifiedCount tests true, "none"
 * otherwise. Nodes are attached either by getChildren().add or by the *ThenAddChild helpers.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class CountBadgeTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, 3355, "bcfdf9e7", 747804969, "relative");
        root.put(-1802976921, "1");
        root.put(3575610, "dre-template");
        // This entry is stored as literal text, written as it stands, and is not bound to a Java
        // getter.
        root.put(114595, "${${undefined.item}}");
        root.putExpr(1671764162, CountBadgeTemplate::getSimplifiedCountDisplay);
        IPropertyCollection leadingTemplate = AotNewNode.create(collectionFactory, 3575610, "dre-template",
                -2125735257, "custom");
        leadingTemplate.put(3355, "e38b3fef");
        leadingTemplate.putExpr(111972721, CountBadgeTemplate::getLeadingTemplateData);
        root.getChildren().add(leadingTemplate);
        // outerPadding reaches root only through the apply call two lines down. card, column, row,
        // rowStart and rowEnd likewise hang on their parents only through apply calls, so deleting
        // such a call detaches that whole subtree.
        IPropertyCollection outerPadding = AotNewNode.create(collectionFactory, -396426912, "3", 679766083, "3");
        outerPadding.put(3575610, "view");
        AotPutThenAddChild.apply(outerPadding, 3355, "6d7eedcd", root, outerPadding);
        IPropertyCollection card = AotNewNode.create(collectionFactory, -396426912, "8", 3355, "ac8818cf");
        card.put(143541095, "8");
        card.put(-1502084711, "8");
        card.put(3575610, "view");
        card.put(529642498, "hidden");
        card.put(605322756, "#FFFFFF");
        AotPutThenAddChild.apply(card, 679766083, "8", outerPadding, card);
        IPropertyCollection column = AotNewNode.create(collectionFactory, 3355, "77b14933", 3575610, "view");
        column.put(695731883, "column");
        // column is added to card first, then row, then trailingTemplate, and that sequence sets
        // their order in card's child list.
        AotPutThenAddChild.apply(column, 2086035242, "4", card, column);
        IPropertyCollection columnTopTemplate = AotNewNode.create(collectionFactory, -2125735257, "custom",
                3575610, "dre-template");
        columnTopTemplate.put(3355, "f580e0d5");
        columnTopTemplate.putExpr(111972721, CountBadgeTemplate::getColumnTopTemplateData);
        column.getChildren().add(columnTopTemplate);
        IPropertyCollection columnBottomTemplate = AotNewNode.create(collectionFactory, 3355, "a1736459",
                -2125735257, "custom");
        columnBottomTemplate.put(3575610, "dre-template");
        // columnBottomTemplate gets its data getter and is attached to column in this single call;
        // no other line attaches it.
        AotDataThreeKeys.putExprThenAddChild(columnBottomTemplate, 111972721, CountBadgeTemplate::getColumnBottomTemplateData,
                column, columnBottomTemplate);
        IPropertyCollection row = AotNewNode.create(collectionFactory, 3575610, "view", 2043213058, "20");
        row.put(587430648, "center");
        row.put(3355, "a4a4f1c1");
        // row is a second child of card beside column, so card holds both the column layout and
        // this row layout.
        AotPutThenAddChild.apply(row, 695731883, "row", card, row);
        IPropertyCollection rowStart = AotNewNode.create(collectionFactory, -1802976921, "1", 3575610, "view");
        rowStart.put(-887955139, "6");
        AotPutThenAddChild.apply(rowStart, 3355, "24fb1f84", row, rowStart);
        IPropertyCollection rowStartTemplate = AotNewNode.create(collectionFactory, 3355, "1cbfc587", 3575610,
                "dre-template");
        rowStartTemplate.put(-2125735257, "custom");
        rowStartTemplate.putExpr(111972721, CountBadgeTemplate::getRowStartTemplateData);
        rowStart.getChildren().add(rowStartTemplate);
        IPropertyCollection rowEnd = AotNewNode.create(collectionFactory, 3575610, "view", 3355, "d1599e90");
        // rowEnd is attached to row after rowStart, so start comes before end in row's child list.
        AotPutThenAddChild.apply(rowEnd, -1454606755, "1", row, rowEnd);
        IPropertyCollection rowEndTemplate = AotNewNode.create(collectionFactory, 3575610, "dre-template", 3355,
                "ca6bd387");
        rowEndTemplate.put(-2125735257, "custom");
        // As with columnBottomTemplate, this one call both binds rowEndTemplate's data getter and
        // attaches it to rowEnd.
        AotDataThreeKeyPath.putExprThenAddChild(rowEndTemplate, 111972721, CountBadgeTemplate::getRowEndTemplateData,
                rowEnd, rowEndTemplate);
        IPropertyCollection trailingTemplate = AotNewNode.create(collectionFactory, 3355, "2b103f66",
                -2125735257, "custom");
        trailingTemplate.put(3575610, "dre-template");
        trailingTemplate.putExpr(111972721, CountBadgeTemplate::getTrailingTemplateData);
        // trailingTemplate is added directly to card, not into row or column, so it sits after
        // both in card's child list.
        card.getChildren().add(trailingTemplate);
        return root;
    }

    private static Object simplifiedCountDisplayValue(com.alibaba.fastjson.JSON rawData) {
        // The first key is the literal string "undefined". The result is "flex" when
        // AotDataTwoKeysTrue reports true and "none" otherwise. This is the only getter here that
        // reads a field instead of passing the data through.
        return AotDataTwoKeysTrue.test(rawData, "undefined", "isSimplifiedCount") ? "flex" : "none";
    }

    // The nested templates receive the whole data object unchanged.
    private static Object leadingTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    private static Object columnTopTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    private static Object columnBottomTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    private static Object rowStartTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    private static Object rowEndTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    private static Object trailingTemplateDataValue(com.alibaba.fastjson.JSON rawData) {
        return rawData;
    }

    /**
     * Each public getter only forwards to its private *Value method, and getProperty binds these
     * public ones by method reference.
     */
    public static Object getColumnTopTemplateData(com.alibaba.fastjson.JSON rawData) {
        return columnTopTemplateDataValue(rawData);
    }

    public static Object getRowStartTemplateData(com.alibaba.fastjson.JSON rawData) {
        return rowStartTemplateDataValue(rawData);
    }

    public static Object getSimplifiedCountDisplay(com.alibaba.fastjson.JSON rawData) {
        return simplifiedCountDisplayValue(rawData);
    }

    public static Object getLeadingTemplateData(com.alibaba.fastjson.JSON rawData) {
        return leadingTemplateDataValue(rawData);
    }

    public static Object getColumnBottomTemplateData(com.alibaba.fastjson.JSON rawData) {
        return columnBottomTemplateDataValue(rawData);
    }

    public static Object getRowEndTemplateData(com.alibaba.fastjson.JSON rawData) {
        return rowEndTemplateDataValue(rawData);
    }

    public static Object getTrailingTemplateData(com.alibaba.fastjson.JSON rawData) {
        return trailingTemplateDataValue(rawData);
    }
}
