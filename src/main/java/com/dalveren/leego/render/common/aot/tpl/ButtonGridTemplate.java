/*
 * Builds the property tree for a grid block. getProperty sets fixed pairs on a root node, binds
 * two entries to getters, then attaches one child node. Each getter takes the raw fastjson data
 * and forwards to a private *Value helper. getStyleHeight reads style.height and getButtons reads
 * buttons.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ButtonGridTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, 605322756, "#ffffff", 974989221, "0.5");
        root.put(-1354837162, "4");
        root.put(956705090, "#00000016");
        root.put(3355, "bddc8b61");
        root.put(113126854, "100%");
        root.put(3575610, "dre-template");
        root.put(-2125735257, "grid");
        // Unlike the put calls above, putExpr stores a method reference taking the raw data, so
        // this entry follows each record's style.height rather than a fixed string.
        root.putExpr(-1221029593, ButtonGridTemplate::getStyleHeight);
        root.putExpr(111972721, ButtonGridTemplate::getButtons);
        IPropertyCollection button = AotNewNode.create(collectionFactory, -2125735257, "custom", 3355,
                "cb3037d6");
        // The child receives its last pair here and is attached under root only by this call; no
        // other line adds it to root.
        AotPutThenAddChild.apply(button, 3575610, "dre-template", root, button);
        return root;
    }

    private static Object styleHeightValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "style", "height");
    }

    private static Object buttonsValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataOneKey.value(rawData, "buttons");
    }

    public static Object getButtons(com.alibaba.fastjson.JSON rawData) {
        return buttonsValue(rawData);
    }

    public static Object getStyleHeight(com.alibaba.fastjson.JSON rawData) {
        return styleHeightValue(rawData);
    }
}
