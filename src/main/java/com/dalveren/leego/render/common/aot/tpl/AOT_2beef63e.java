/*
 * Builds a three-level property tree for one template: a root with an image child and a view
 * child, and a highlight-video node nested inside that view. Fixed attributes are stored with put
 * as literal strings under integer keys. Data-dependent ones are registered with putExpr as
 * references to the public getters, and each getter forwards to a private reader that walks the
 * given JSON with its own ExpRT chain. The class has no fields, so getProperty and the getters
 * share no state and can be called in any order. getProperty creates every collection through the
 * supplied factory.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_2beef63e {
    /**
     * Reads the top-level "placeholder" entry. Like every reader here, it builds a new ExpRT from
     * the data on each call and returns whatever value() yields for that path, unconverted.
     */
    private static Object readPlaceholder(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("placeholder").value();
    }

    public static Object getPlaceholder(com.alibaba.fastjson.JSON data) {
        return readPlaceholder(data);
    }

    private static Object readImgUrl(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("imgUrl").value();
    }

    public static Object getImgUrl(com.alibaba.fastjson.JSON data) {
        return readImgUrl(data);
    }

    /**
     * The video settings (timeout, bizId, sceneId, highlightVideo and videoId) are read one level
     * down under "itemVideoProps", not from the top level, so for instance the effective path here
     * is itemVideoProps.timeout.
     */
    private static Object readTimeout(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("itemVideoProps").read("timeout").value();
    }

    public static Object getTimeout(com.alibaba.fastjson.JSON data) {
        return readTimeout(data);
    }

    private static Object readBizId(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("itemVideoProps").read("bizId").value();
    }

    public static Object getBizId(com.alibaba.fastjson.JSON data) {
        return readBizId(data);
    }

    /**
     * Reads the same top-level "height" path as readHeight, so the image node and the overlay view
     * get the same value under key -1221029593. readFallbackWidth and readWidth likewise share
     * "width" for key 113126854.
     */
    private static Object readFallbackHeight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("height").value();
    }

    public static Object getFallbackHeight(com.alibaba.fastjson.JSON data) {
        return readFallbackHeight(data);
    }

    private static Object readFallbackWidth(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("width").value();
    }

    public static Object getFallbackWidth(com.alibaba.fastjson.JSON data) {
        return readFallbackWidth(data);
    }

    private static Object readHeight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("height").value();
    }

    public static Object getHeight(com.alibaba.fastjson.JSON data) {
        return readHeight(data);
    }

    private static Object readWidth(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("width").value();
    }

    public static Object getWidth(com.alibaba.fastjson.JSON data) {
        return readWidth(data);
    }

    private static Object readSceneId(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("itemVideoProps").read("sceneId").value();
    }

    public static Object getSceneId(com.alibaba.fastjson.JSON data) {
        return readSceneId(data);
    }

    private static Object readHighlightVideo(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("itemVideoProps").read("highlightVideo").value();
    }

    public static Object getHighlightVideo(com.alibaba.fastjson.JSON data) {
        return readHighlightVideo(data);
    }

    private static Object readVideoId(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("itemVideoProps").read("videoId").value();
    }

    public static Object getVideoId(com.alibaba.fastjson.JSON data) {
        return readVideoId(data);
    }

    /**
     * Maps the top-level "isVideo" entry to a display string. It returns "flex" when ExpRT.isTrue
     * accepts the value and "none" otherwise. So a data object with isVideo true gives the overlay
     * view "flex".
     */
    private static Object readDisplayForVideo(com.alibaba.fastjson.JSON data) {
        return ExpRT.isTrue(ExpRT.create(data).read("isVideo").value()) ? "flex" : "none";
    }

    public static Object getDisplayForVideo(com.alibaba.fastjson.JSON data) {
        return readDisplayForVideo(data);
    }

    /**
     * getProperty takes no JSON argument, so the tree it returns holds only literal strings and
     * getter references. Data enters only when those getters are later called with a JSON object.
     * Each call builds a new tree from the factory.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection root = factory.createPropCollection();
        root.put(122090044, "center");
        root.put(-1454606755, "1");
        root.put(-1802976921, "1");
        // The literal under key 3355 equals this class's name suffix. Each child node below
        // carries its own distinct value under the same key.
        root.put(3355, "2beef63e");
        root.put(587430648, "center");
        root.put(3575610, "dre-template");
        root.put(-62830230, "0");
        // The "${${callbackParams}}" strings are stored verbatim through put, exactly like the
        // other literals, and are not resolved in this class.
        root.put(114595, "${${callbackParams}}");
        root.put(143756103, "${${callbackParams}}");
        IPropertyCollection imageNode = factory.createPropCollection();
        imageNode.put(3355, "646947a5");
        imageNode.put(3575610, "image");
        imageNode.putExpr(598246771, AOT_2beef63e::getPlaceholder);
        imageNode.putExpr(111972721, AOT_2beef63e::getImgUrl);
        imageNode.putExpr(-1221029593, AOT_2beef63e::getFallbackHeight);
        imageNode.putExpr(113126854, AOT_2beef63e::getFallbackWidth);
        // The image node is attached to root before the overlay view is, and both are direct
        // children of root.
        root.getChildren().add(imageNode);
        IPropertyCollection overlayNode = factory.createPropCollection();
        overlayNode.put(587430648, "center");
        overlayNode.put(747804969, "absolute");
        overlayNode.put(115029, "0");
        overlayNode.put(3355, "dde135af");
        overlayNode.put(3317767, "0");
        overlayNode.put(3575610, "view");
        overlayNode.put(122090044, "center");
        // The overlay view's key 1671764162 takes its value from getDisplayForVideo, so this view
        // and the video node inside it depend on the isVideo entry.
        overlayNode.putExpr(1671764162, AOT_2beef63e::getDisplayForVideo);
        overlayNode.putExpr(-1221029593, AOT_2beef63e::getHeight);
        overlayNode.putExpr(113126854, AOT_2beef63e::getWidth);
        root.getChildren().add(overlayNode);
        IPropertyCollection videoNode = factory.createPropCollection();
        videoNode.put(3355, "eb755650");
        videoNode.put(-1013054029, "${${callbackParams}}");
        videoNode.put(1123967826, "${${callbackParams}}");
        // The literal "100%" goes under keys 113126854 and -1221029593, the same keys for which
        // the image and overlay nodes use the width and height getters.
        videoNode.put(113126854, "100%");
        videoNode.put(-1349867671, "${${callbackParams}}");
        videoNode.put(3575610, "highlight-video");
        videoNode.put(-1221029593, "100%");
        videoNode.putExpr(-775536132, AOT_2beef63e::getSceneId);
        videoNode.putExpr(-2016561564, AOT_2beef63e::getHighlightVideo);
        videoNode.putExpr(1151339437, AOT_2beef63e::getVideoId);
        videoNode.putExpr(-1313911455, AOT_2beef63e::getTimeout);
        videoNode.putExpr(-1388659691, AOT_2beef63e::getBizId);
        // videoNode is added to overlayNode rather than to root, so it sits under root's second
        // child. Moving this call to root would change the tree's shape.
        overlayNode.getChildren().add(videoNode);
        return root;
    }

}
