/*
 * Builds the property tree that lays out up to three rows, one row per entry of
 * item1.itemLabelsProps.renderComponents. Each row holds one image node and four nested
 * "dre-template" nodes. A row's display expression compares the size of renderComponents with the
 * row's ordinal, 1, 2 or 3, and returns "flex" or "none". Each image node reads its own index, 0,
 * 1 or 2, for display, height and source. Every nested template's value expression hands the whole
 * data object through unchanged, so those templates locate their component themselves. As in the
 * label template, values are bound as putExpr resolvers and run when data is evaluated, not when
 * the tree is built.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template 4cadcd67: up to three rows, one per label component of item1.
 */
public final class AOT_4cadcd67 {

    /**
     * Creates twenty nodes under root p0. Rows are children of p1 in order first, second, third,
     * and within a row the template, image, template, template, template order of the add calls is
     * kept.
     */
    public static IPropertyCollection getProperty(
        IPropertyCollectionFactory factory
    ) {
        // The root's height expression reads item1.itemLabelsProps.height, a sibling of
        // renderComponents rather than any one component.
        IPropertyCollection p0 = AotNewNode.create(factory, 695731883, "row", 529642498, "hidden");
        p0.put(587430648, "center");
        p0.put(3355, "4cadcd67");
        p0.put(3575610, "dre-template");
        p0.put(122090044, "flex-start");
        p0.putExpr(-1221029593, AOT_4cadcd67::resolveLabelsHeight);
        IPropertyCollection p1 = AotNewNode.create(factory, 3355, "f9276301", 695731883, "row");
        p1.put(3575610, "view");
        // p1 is attached through AotPutThenAddChild.apply with p0 and the "100%" value, not
        // through getChildren().add like the row nodes below it.
        AotPutThenAddChild.apply(p1, 113126854, "100%", p0, p1);
        IPropertyCollection p2 = AotNewNode.create(factory, 3355, "9cdafed5", 695731883, "row");
        p2.put(3575610, "view");
        // Row one's visibility depends only on the component count; the image inside it decides
        // separately whether it shows.
        p2.putExpr(1671764162, AOT_4cadcd67::resolveFirstRowDisplay);
        p1.getChildren().add(p2);
        // The first slot carries "4c812aaa", the same string the label template puts on its root,
        // so it can be matched with that tree; that tree reads component 0 on its own.
        IPropertyCollection p3 = AotNewNode.create(factory, 3355, "4c812aaa", 3575610, "dre-template");
        p3.put(-2125735257, "custom");
        p3.putExpr(111972721, AOT_4cadcd67::firstRowFirstTemplateValue);
        p2.getChildren().add(p3);
        IPropertyCollection p4 = AotNewNode.create(factory, 3575610, "image", -1454606755, "1");
        p4.put(-1802976921, "1");
        p4.put(-62830230, "0");
        p4.put(3355, "a120eb1a");
        // The image shows only when component 0's "type" is "ImageLabel". A non-image component at
        // that index keeps it at "none" even when the row is shown.
        p4.putExpr(1671764162, AOT_4cadcd67::resolveFirstImageDisplay);
        p4.putExpr(-1221029593, AOT_4cadcd67::resolveFirstImageHeight);
        p4.putExpr(111972721, AOT_4cadcd67::resolveFirstImageSource);
        p2.getChildren().add(p4);
        // The remaining template slots in each row differ only in their fixed strings; they take
        // the same untransformed data.
        IPropertyCollection p5 = AotNewNode.create(factory, -2125735257, "custom", 3355, "853ad7ac");
        p5.put(3575610, "dre-template");
        p5.putExpr(111972721, AOT_4cadcd67::firstRowSecondTemplateValue);
        p2.getChildren().add(p5);
        IPropertyCollection p6 = AotNewNode.create(factory, 3355, "04108319", -2125735257, "custom");
        p6.put(3575610, "dre-template");
        p6.putExpr(111972721, AOT_4cadcd67::firstRowThirdTemplateValue);
        p2.getChildren().add(p6);
        IPropertyCollection p7 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        p7.put(3355, "e06c718c");
        p7.putExpr(111972721, AOT_4cadcd67::firstRowFourthTemplateValue);
        p2.getChildren().add(p7);
        IPropertyCollection p8 = AotNewNode.create(factory, 3355, "2ff04613", 695731883, "row");
        p8.put(3575610, "view");
        // The second row uses threshold 2 in place of 1.
        p8.putExpr(1671764162, AOT_4cadcd67::resolveSecondRowDisplay);
        p1.getChildren().add(p8);
        IPropertyCollection p9 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "1fdb7fce");
        p9.put(-2125735257, "custom");
        p9.putExpr(111972721, AOT_4cadcd67::secondRowFirstTemplateValue);
        p8.getChildren().add(p9);
        // The second row's image reads index 1 for display, height and source, while its sibling
        // templates still get the full data object.
        IPropertyCollection p10 = AotNewNode.create(factory, 3575610, "image", -1802976921, "1");
        p10.put(-1454606755, "1");
        p10.put(-62830230, "0");
        p10.put(3355, "8a1a20de");
        p10.putExpr(-1221029593, AOT_4cadcd67::resolveSecondImageHeight);
        p10.putExpr(1671764162, AOT_4cadcd67::resolveSecondImageDisplay);
        p10.putExpr(111972721, AOT_4cadcd67::resolveSecondImageSource);
        p8.getChildren().add(p10);
        IPropertyCollection p11 = AotNewNode.create(factory, 3355, "f0a79f2b", -2125735257, "custom");
        p11.put(3575610, "dre-template");
        p11.putExpr(111972721, AOT_4cadcd67::secondRowSecondTemplateValue);
        p8.getChildren().add(p11);
        IPropertyCollection p12 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        p12.put(3355, "0192ff5e");
        p12.putExpr(111972721, AOT_4cadcd67::secondRowThirdTemplateValue);
        p8.getChildren().add(p12);
        IPropertyCollection p13 = AotNewNode.create(factory, 3355, "b68576cf", -2125735257, "custom");
        p13.put(3575610, "dre-template");
        p13.putExpr(111972721, AOT_4cadcd67::secondRowFourthTemplateValue);
        p8.getChildren().add(p13);
        // The third row uses threshold 3, and its image reads index 2.
        IPropertyCollection p14 = AotNewNode.create(factory, 3355, "72394c7b", 3575610, "view");
        p14.put(695731883, "row");
        p14.putExpr(1671764162, AOT_4cadcd67::resolveThirdRowDisplay);
        p1.getChildren().add(p14);
        IPropertyCollection p15 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        p15.put(3355, "2fd75f2f");
        p15.putExpr(111972721, AOT_4cadcd67::thirdRowFirstTemplateValue);
        p14.getChildren().add(p15);
        IPropertyCollection p16 = AotNewNode.create(factory, 3575610, "image", -1802976921, "1");
        p16.put(-1454606755, "1");
        p16.put(3355, "f7b68c86");
        p16.put(-62830230, "0");
        p16.putExpr(1671764162, AOT_4cadcd67::resolveThirdImageDisplay);
        p16.putExpr(-1221029593, AOT_4cadcd67::resolveThirdImageHeight);
        p16.putExpr(111972721, AOT_4cadcd67::resolveThirdImageSource);
        p14.getChildren().add(p16);
        IPropertyCollection p17 = AotNewNode.create(factory, 3355, "b6dc176d", -2125735257, "custom");
        p17.put(3575610, "dre-template");
        p17.putExpr(111972721, AOT_4cadcd67::thirdRowSecondTemplateValue);
        p14.getChildren().add(p17);
        IPropertyCollection p18 = AotNewNode.create(factory, 3355, "c9abbd10", 3575610, "dre-template");
        p18.put(-2125735257, "custom");
        p18.putExpr(111972721, AOT_4cadcd67::thirdRowThirdTemplateValue);
        p14.getChildren().add(p18);
        IPropertyCollection p19 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        p19.put(3355, "245cd8b9");
        p19.putExpr(111972721, AOT_4cadcd67::thirdRowFourthTemplateValue);
        p14.getChildren().add(p19);
        return p0;
    }

    /**
     * Unlike the other resolvers it reads the labels container, not an element of
     * renderComponents.
     */
    private static Object resolveLabelsHeight(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "item1", "itemLabelsProps", "height");
    }

    /**
     * Gets the component count by evaluating the "size" function through ExpRT on the
     * renderComponents value, then passes threshold 1 and that count to AotCountAtLeast.test. If
     * the test passes the row is "flex", otherwise "none".
     */
    private static Object resolveFirstRowDisplay(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(1,
                ExpRT.create(data)
                .call("size", new Object[]{AotDataThreeKeys.value(data, "item1", "itemLabelsProps", "renderComponents")})
                .value()) ? "flex" : "none";
    }

    /**
     * Returns its argument as is; the nested template gets the root data, not renderComponents[0].
     */
    private static Object firstRowFirstTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Same pattern as the other image display checks, at index 0: "ImageLabel" gives "flex",
     * anything else "none".
     */
    private static Object resolveFirstImageDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "type",
                "ImageLabel") ? "flex" : "none";
    }

    private static Object resolveFirstImageHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "height");
    }

    private static Object resolveFirstImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "source");
    }

    private static Object firstRowSecondTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object firstRowThirdTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object firstRowFourthTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Same size evaluation as row one, tested against 2.
     */
    private static Object resolveSecondRowDisplay(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(2,
                ExpRT.create(data)
                .call("size", new Object[]{AotDataThreeKeys.value(data, "item1", "itemLabelsProps", "renderComponents")})
                .value()) ? "flex" : "none";
    }

    private static Object secondRowFirstTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Index 1 matches this row's position, second, because indices start at 0.
     */
    private static Object resolveSecondImageHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "height");
    }

    private static Object resolveSecondImageDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "type",
                "ImageLabel") ? "flex" : "none";
    }

    private static Object resolveSecondImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "source");
    }

    private static Object secondRowSecondTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object secondRowThirdTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object secondRowFourthTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Same size evaluation as the other rows, tested against 3.
     */
    private static Object resolveThirdRowDisplay(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(3,
                ExpRT.create(data)
                .call("size", new Object[]{AotDataThreeKeys.value(data, "item1", "itemLabelsProps", "renderComponents")})
                .value()) ? "flex" : "none";
    }

    private static Object thirdRowFirstTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Index 2 is the third component, matching this row's position.
     */
    private static Object resolveThirdImageDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "type",
                "ImageLabel") ? "flex" : "none";
    }

    private static Object resolveThirdImageHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "height");
    }

    private static Object resolveThirdImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "source");
    }

    private static Object thirdRowSecondTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object thirdRowThirdTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Passes data through unchanged like the other eleven template value resolvers.
     */
    private static Object thirdRowFourthTemplateValue(com.alibaba.fastjson.JSON data) {
        return data;
    }

}
