/*
 * Builds the property tree for template 075ada2f. A root row holds two nodes: a gradient view with
 * a data-bound image, and a second row with an icon image and a text. Three getters read the
 * sibling keys viewerIcon, ongoingGif and viewerCount under data, overlayData, liveRoomStatus
 * through AotDataFourKeys.value. Each getter reaches the tree only as a method reference handed to
 * putExpr. Every other value is a fixed string set once in getProperty.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_075ada2f {

    /**
     * Returns whatever AotDataFourKeys.value gives for the four keys; it feeds the icon image's
     * 111972721 key.
     */
    private static Object getViewerIcon(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataFourKeys.value(jsonObject, "data", "overlayData", "liveRoomStatus", "viewerIcon");
    }

    private static Object getOngoingGif(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataFourKeys.value(jsonObject, "data", "overlayData", "liveRoomStatus", "ongoingGif");
    }

    private static Object getViewerCount(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataFourKeys.value(jsonObject, "data", "overlayData", "liveRoomStatus", "viewerCount");
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        // The root gets two key/value pairs through AotNewNode.create and seven more through put,
        // all fixed strings.
        final IPropertyCollection value = AotNewNode.create(factory, -1221029593, "16", 3355, "075ada2f");
        value.put(605322756, "#00000066");
        value.put(3575610, "dre-template");
        value.put(881039699, "2");
        value.put(-887955139, "4");
        value.put(941004998, "8");
        value.put(695731883, "row");
        value.put(1970025654, "8");

        final IPropertyCollection view = AotNewNode.create(factory, 881039699, "2", -1221029593, "16");
        view.put(3355, "fa7c4140");
        view.put(3575610, "view");
        view.put(113126854, "16");
        // Sets the gradient string on view through AotPutThenAddChild, which also receives the
        // root value and view itself. view3 later goes through the same call shape with value.
        AotPutThenAddChild.apply(view, 610793468, "linear-gradient(to right, #FC7333 0%, #F53D2D 100%)",
                value, view);

        final IPropertyCollection view2 = AotNewNode.create(factory, 3575610, "image", 3355, "977e9e7e");
        view2.put(-1221029593, "16");
        view2.put(113126854, "16");
        // Binds the image's 111972721 value to the ongoingGif path, so it follows the JSON and is
        // not a fixed string.
        view2.putExpr(111972721, AOT_075ada2f::resolveOngoingGif);
        view.getChildren().add(view2);

        final IPropertyCollection view3 = AotNewNode.create(factory, 679766083, "3", 587430648, "center");
        view3.put(3575610, "view");
        view3.put(695731883, "row");
        view3.put(-396426912, "3");
        // view3 goes through the same helper with value. imageProps and text are then added to
        // view3's children list in that order: the icon first, then the count text.
        AotPutThenAddChild.apply(view3, 3355, "c866c52d", value, view3);

        final IPropertyCollection imageProps = AotNewNode.create(factory, 3355, "de9b68ee", 113126854, "12");
        imageProps.put(3575610, "image");
        imageProps.put(-887955139, "2");
        imageProps.put(-1221029593, "12");
        imageProps.putExpr(111972721, AOT_075ada2f::resolveViewerIcon);
        view3.getChildren().add(imageProps);

        final IPropertyCollection text = AotNewNode.create(factory, 94842723, "#FFFFFF", 3575610, "text");
        text.put(598800822, "600");
        text.put(-1215680224, "11");
        text.put(3355, "63a9a783");
        text.put(-1586082113, "10");
        text.put(-887955139, "1");
        // Binds the text's 111972721 key to viewerCount. It is the same key that both image nodes
        // bind to their expressions.
        text.putExpr(111972721, AOT_075ada2f::resolveViewerCount);
        view3.getChildren().add(text);
        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolveViewerIcon(com.alibaba.fastjson.JSON jsonObject) {
        return getViewerIcon(jsonObject);
    }

    public static Object resolveOngoingGif(com.alibaba.fastjson.JSON jsonObject) {
        return getOngoingGif(jsonObject);
    }

    /**
     * Bound to the text node's 111972721 key; it only delegates to getViewerCount.
     */
    public static Object resolveViewerCount(com.alibaba.fastjson.JSON jsonObject) {
        return getViewerCount(jsonObject);
    }
}
