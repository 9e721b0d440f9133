/*
 * Builds a template with one bold white "text" node of size 11, whose text is the
 * "percentageOffText" of the first right-side badge found under
 * "data.itemBadgesProps.rightBadges".
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1aaf52e1 {
    public static Object getPercentageOffText(com.alibaba.fastjson.JSON data) {
        return readPercentageOffText(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        final IPropertyCollection properties0 = AotNewNode.create(collectionFactory,3355,"1aaf52e1",3575610,"dre-template");
        final IPropertyCollection properties1 = AotNewNode.create(collectionFactory,3575610,"text",-1586082113,"11");
        properties1.put(94842723,"#FFFFFF");
        properties1.put(3355,"7fee7f6f");
        properties1.put(598800822,"700");
        properties1.putExpr(111972721,AOT_1aaf52e1::getPercentageOffText);
        properties0.getChildren().add(properties1);

        return properties0;
    }

    private static Object readPercentageOffText(com.alibaba.fastjson.JSON data) {
        // Walks the three keys to the badge list, then reads "data.percentageOffText" of the
        // element at index 0.
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data",
                "percentageOffText");
    }
}
