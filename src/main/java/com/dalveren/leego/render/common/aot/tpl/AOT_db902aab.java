/*
 * Builds a row with a title text and a "see more" view that holds a text and an image. Most
 * entries are constants. Only the title, the see-more text and icon, and the see-more view's key
 * 1671764162 depend on params, and all of these read under data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_db902aab {

    // Property keys are the hash codes of the property names.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection template = AotNewNode.create(factory, 122090044, "space-between", 695731883, "row");
        template.put(3355, "db902aab");
        template.put(605322756, "#ffffff");
        template.put(-1221029593, "36");
        template.put(679766083, "12");
        template.put(3575610, "dre-template");
        template.put(587430648, "center");
        template.put(-396426912, "12");
        IPropertyCollection title = AotNewNode.create(factory, 3355, "1e3d466f", 598800822, "700");
        title.put(-62830230, "0");
        title.put(-1454606755, "1");
        title.put(3575610, "text");
        title.put(-1586082113, "14");
        title.put(-1802976921, "1");
        title.putExpr(111972721, AOT_db902aab::titleValue);
        template.getChildren().add(title);
        // Key 114595 is given the literal string "@{''}", not an expression.
        IPropertyCollection seeMore = AotNewNode.create(factory, 114595, "@{''}", 3575610, "view");
        seeMore.put(3355, "d55a47be");
        seeMore.put(587430648, "center");
        seeMore.put(-1221029593, "36");
        seeMore.put(695731883, "row");
        // The view's key 1671764162 switches on data.seeMoreText, so that one field both decides
        // this entry and fills seeMoreText below.
        seeMore.putExpr(1671764162, AOT_db902aab::seeMoreDisplayValue);
        template.getChildren().add(seeMore);
        IPropertyCollection seeMoreText = AotNewNode.create(factory, -1586082113, "12", 94842723, "#00000089");
        seeMoreText.put(3355, "b2ed7abd");
        seeMoreText.put(3575610, "text");
        seeMoreText.putExpr(111972721, AOT_db902aab::seeMoreTextValue);
        seeMore.getChildren().add(seeMoreText);
        // The icon's entries are constants except key 111972721, which is read from
        // data.seeMoreIcon.
        IPropertyCollection seeMoreIcon = AotNewNode.create(factory, 3355, "3aba005f", 113126854, "8");
        seeMoreIcon.put(941004998, "6");
        seeMoreIcon.put(3575610, "image");
        seeMoreIcon.put(-1221029593, "12");
        seeMoreIcon.putExpr(111972721, AOT_db902aab::seeMoreIconValue);
        seeMore.getChildren().add(seeMoreIcon);
        return template;
    }

    private static Object titleValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "title");
    }

    /**
     * Two-way choice: a passing test on data.seeMoreText yields "flex", and every other outcome
     * yields "none".
     */
    private static Object seeMoreDisplayValue(com.alibaba.fastjson.JSON params) {
        if (AotDataTwoKeysTrue.test(params, "data", "seeMoreText")) {
            return "flex";
        }
        return "none";
    }

    private static Object seeMoreTextValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "seeMoreText");
    }

    private static Object seeMoreIconValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "seeMoreIcon");
    }

}
