/*
 * Builds a no-results page template. The root holds an image, a title, a hint text and a row of
 * two buttons, and the hint and the button row are switched through key 1671764162. getProperty
 * sets constant layout entries with put and data entries with putExpr, and all of them read under
 * data. hintBox and buttons get their value from the same data.isKeywordSearch test, while the
 * image-search button has its own test on data.isImageSearchEnabled. One data.primaryColor value
 * feeds the keyword button's key 605322756 and the image-search button's keys 292087426 and
 * 94842723.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_dbf01eb0 {

    // Property keys are the hash codes of the property names.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection template = AotNewNode.create(factory, 113126854, "100%", 587430648, "center");
        template.put(679766083, "50");
        template.put(3575610, "dre-template");
        template.put(143541095, "0");
        template.put(-396426912, "50");
        template.put(3355, "dbf01eb0");
        template.put(-1502084711, "0");
        // This entry is a fixed literal string, not an expression, and it is stored as written.
        template.put(946376719, "${${data.impression}}");
        IPropertyCollection icon = AotNewNode.create(factory, 3575610, "image", -1221029593, "120");
        icon.put(3355, "9f7db097");
        icon.put(113126854, "120");
        icon.put(3357091, "contain");
        icon.putExpr(111972721, AOT_dbf01eb0::noSearchResultIconValue);
        template.getChildren().add(icon);
        // titleBox reaches template only through the following apply call, which is handed
        // template and titleBox; without that call the title would not be in the tree.
        IPropertyCollection titleBox = AotNewNode.create(factory, -1221029593, "20", 1970025654, "16");
        titleBox.put(3355, "4f132612");
        AotPutThenAddChild.apply(titleBox, 3575610, "view", template, titleBox);
        IPropertyCollection title = AotNewNode.create(factory, 3355, "51cc2465", 3575610, "text");
        title.put(94842723, "#000000de");
        title.put(-1586082113, "16");
        title.put(598800822, "700");
        title.putExpr(111972721, AOT_dbf01eb0::pageTitleValue);
        titleBox.getChildren().add(title);
        IPropertyCollection hintBox = AotNewNode.create(factory, 3355, "fb2b496b", 1970025654, "8");
        hintBox.put(3575610, "view");
        // hintBox and buttons use two separate methods that make the same data.isKeywordSearch
        // test. Changing one without the other would let the two nodes disagree.
        hintBox.putExpr(1671764162, AOT_dbf01eb0::keywordSearchVisibilityValue);
        template.getChildren().add(hintBox);
        IPropertyCollection hint = AotNewNode.create(factory, -1586082113, "14", 94842723, "#0000008a");
        hint.put(3355, "de206b76");
        // The hint's layout entries are fixed constants; only its key 111972721 comes from
        // data.tryDifferentKeywordText.
        hint.put(102977279, "2");
        hint.put(3575610, "text");
        hint.put(746232421, "center");
        hint.putExpr(111972721, AOT_dbf01eb0::tryDifferentKeywordTextValue);
        hintBox.getChildren().add(hint);
        IPropertyCollection buttons = AotNewNode.create(factory, 3355, "e57c3c98", 3575610, "view");
        buttons.put(113126854, "260");
        buttons.put(587430648, "stretch");
        buttons.putExpr(1671764162, AOT_dbf01eb0::keywordSearchDisplayValue);
        template.getChildren().add(buttons);
        // keywordButton has only constant entries except key 605322756, which is read from
        // data.primaryColor. Its child text keeps the constant "#ffffff" under key 94842723.
        IPropertyCollection keywordButton = AotNewNode.create(factory, 679766083, "16", 881039699, "2");
        keywordButton.put(587430648, "center");
        keywordButton.put(143541095, "0");
        keywordButton.put(-396426912, "16");
        keywordButton.put(-1502084711, "0");
        keywordButton.put(122090044, "center");
        keywordButton.put(114595, "@{''}");
        keywordButton.put(3575610, "view");
        keywordButton.put(1970025654, "16");
        keywordButton.put(-1221029593, "36");
        keywordButton.put(3355, "78f78d17");
        keywordButton.putExpr(605322756, AOT_dbf01eb0::primaryColorValue);
        buttons.getChildren().add(keywordButton);
        IPropertyCollection keywordButtonText = AotNewNode.create(factory, 94842723, "#ffffff", 3355, "c96b0e9d");
        keywordButtonText.put(-1586082113, "14");
        keywordButtonText.put(3575610, "text");
        keywordButtonText.putExpr(111972721, AOT_dbf01eb0::tryDifferentKeywordButtonTextValue);
        keywordButton.getChildren().add(keywordButtonText);
        // imageSearchButton shares keywordButton's size and layout constants except that key
        // 1970025654 is "12" rather than "16". It also sets key 310371557 to "1", reads
        // data.primaryColor under 292087426, and has its own test on data.isImageSearchEnabled.
        IPropertyCollection imageSearchButton = AotNewNode.create(factory, 587430648, "center", 3355, "877f7ac1");
        imageSearchButton.put(679766083, "16");
        imageSearchButton.put(-1221029593, "36");
        imageSearchButton.put(-1502084711, "0");
        imageSearchButton.put(114595, "@{''}");
        imageSearchButton.put(310371557, "1");
        imageSearchButton.put(881039699, "2");
        imageSearchButton.put(122090044, "center");
        imageSearchButton.put(1970025654, "12");
        imageSearchButton.put(3575610, "view");
        imageSearchButton.put(143541095, "0");
        imageSearchButton.put(-396426912, "16");
        imageSearchButton.putExpr(1671764162, AOT_dbf01eb0::imageSearchDisplayValue);
        imageSearchButton.putExpr(292087426, AOT_dbf01eb0::primaryColorSecondaryValue);
        buttons.getChildren().add(imageSearchButton);
        IPropertyCollection imageSearchButtonText = AotNewNode.create(factory, 3575610, "text", 3355, "bd45f5bd");
        imageSearchButtonText.put(-1586082113, "14");
        // Key 94842723 is read from data.primaryColor here, unlike the constant "#ffffff" on
        // keywordButtonText.
        imageSearchButtonText.putExpr(94842723, AOT_dbf01eb0::primaryColorAltValue);
        imageSearchButtonText.putExpr(111972721, AOT_dbf01eb0::tryImageSearchButtonTextValue);
        imageSearchButton.getChildren().add(imageSearchButtonText);
        return template;
    }

    private static Object noSearchResultIconValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "noSearchResultIcon");
    }

    private static Object pageTitleValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "title");
    }

    private static Object tryImageSearchButtonTextValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "tryImageSearchButtonText");
    }

    /**
     * Returns "flex" when the isKeywordSearch test passes and "none" otherwise.
     * keywordSearchDisplayValue repeats this exact test.
     */
    private static Object keywordSearchVisibilityValue(com.alibaba.fastjson.JSON params) {
        if (AotDataTwoKeysTrue.test(params, "data", "isKeywordSearch")) {
            return "flex";
        }
        return "none";
    }

    private static Object tryDifferentKeywordTextValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "tryDifferentKeywordText");
    }

    private static Object keywordSearchDisplayValue(com.alibaba.fastjson.JSON params) {
        if (AotDataTwoKeysTrue.test(params, "data", "isKeywordSearch")) {
            return "flex";
        }
        return "none";
    }

    private static Object primaryColorValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "primaryColor");
    }

    private static Object tryDifferentKeywordButtonTextValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "tryDifferentKeywordButtonText");
    }

    /**
     * Makes the same two-way choice on data.isImageSearchEnabled, and it governs only the
     * image-search button's own key 1671764162.
     */
    private static Object imageSearchDisplayValue(com.alibaba.fastjson.JSON params) {
        if (AotDataTwoKeysTrue.test(params, "data", "isImageSearchEnabled")) {
            return "flex";
        }
        return "none";
    }

    /**
     * primaryColorValue, this method and primaryColorAltValue all read data.primaryColor, so the
     * three colored entries change together.
     */
    private static Object primaryColorSecondaryValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "primaryColor");
    }

    private static Object primaryColorAltValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "primaryColor");
    }

}
