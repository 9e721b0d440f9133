/*
 * Builds one template's tree of property nodes and supplies the data lookups that the tree binds
 * to. getProperty gets each node from AotNewNode.create with the given factory and two key/value
 * pairs. It then adds constant entries with put and deferred entries with putExpr, which stores
 * method references to the static getters below. Children are attached either with
 * getChildren().add or inside AotPutThenAddChild.apply and AotPutExprThenAddChild.apply.
 * getProperty calls none of the getters itself; each getter later receives a fastjson JSON and
 * reads a path under "data", maps a flag to "flex" or "none", returns a constant, or returns its
 * argument unchanged. The only state is the tree that each call builds and returns.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Holds one static builder and many static getters, and has no fields, so calls share no state
 * through this class. Each getter takes a com.alibaba.fastjson.JSON and returns a plain Object read
 * from a fixed key path or derived from one.
 */
public final class AOT_d3edc42a {
    // Builds the property tree of template d3edc42a.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // Root of the tree and the only node returned; every other part is reached from part0
        // through the add and apply calls below. Values written as "${${data.…}}" are stored by
        // put as literal strings, and nothing in this class evaluates them. Key 113126854 is the
        // root's only expression, bound to getDataWidth.
        IPropertyCollection part0 = AotNewNode.create(factory, 587430648, "center", -1802976921, "1");
        part0.put(946376719, "${${data.ubtImpression}}");
        part0.put(695731883, "column");
        part0.put(143756103, "${${data.onCardLongPressData}}");
        part0.put(114595, "${${data.onCardPress}}");
        part0.put(3575610, "dre-template");
        part0.put(1751725894, "${${data.adsImpression}}");
        part0.put(3355, "d3edc42a");
        part0.putExpr(113126854, AOT_d3edc42a::getDataWidth);
        // part1, part3 and part4 each carry 3575610 "view-ability" and share keys -1298848381,
        // 623333878 and 579113032, but fill them differently. part1 reads -1298848381 from
        // data.itemVideoProps.valid and 623333878 from videoMinimumViewTime, with 579113032 "75".
        // part3 reads -1298848381 from data.refreshMechanismEnable, with "1" on both other keys.
        // part4 uses the constant "true", with "75" and "1".
        IPropertyCollection part1 = AotNewNode.create(factory, -1221029593, "100%", 3575610, "view-ability");
        part1.put(1845885014, "${${data.onCardLongPressData}}");
        part1.put(579113032, "75");
        part1.put(3355, "7f4b8f11");
        part1.putExpr(-1298848381, AOT_d3edc42a::getItemVideoValid);
        part1.putExpr(623333878, AOT_d3edc42a::getVideoMinimumViewTime);
        part0.getChildren().add(part1);
        // part2 gets "100%" on -1221029593 here and on 113126854 through the apply call below, and
        // it is the parent of part3.
        IPropertyCollection part2 = AotNewNode.create(factory, 3355, "0ed4d8d5", 3575610, "view");
        part2.put(-1221029593, "100%");
        // part2 is linked to part1 only through this AotPutThenAddChild.apply call, since
        // no getChildren().add for part2 appears in this method. The same shape recurs for part5,
        // part19, part24, part29, part33, part39 and part53, and with AotPutExprThenAddChild.apply for
        // part22 and part54. Each of these calls is the only place in this method where that part
        // meets its parent variable, so dropping one leaves nothing here that connects the subtree
        // to part0.
        AotPutThenAddChild.apply(part2, 113126854, "100%", part1, part2);
        IPropertyCollection part3 = AotNewNode.create(factory, 3575610, "view-ability", 3355, "d7e34757");
        part3.put(-1221029593, "100%");
        part3.put(1845885014, "${${data.onCardLongPressData}}");
        part3.put(623333878, "1");
        part3.put(579113032, "1");
        // getRefreshMechanismEnable passes the raw value of data.refreshMechanismEnable, so this
        // entry holds whatever that path contains rather than a normalised flag.
        part3.putExpr(-1298848381, AOT_d3edc42a::getRefreshMechanismEnable);
        part2.getChildren().add(part3);
        // part4 gets its children in this order: part5 (image area, via apply), part29 (via
        // apply), part31, part37, part43, part64 and part65. part29, part31, part37 and part43
        // repeat the same "8"/"3" and "#FFFFFF" style entries.
        IPropertyCollection part4 = AotNewNode.create(factory, 579113032, "75", 623333878, "1");
        part4.put(3355, "bd30c349");
        part4.put(1845885014, "${${data.onCardLongPressData}}");
        part4.put(3575610, "view-ability");
        part4.put(-1221029593, "100%");
        // getConstantTrue returns the string "true", not a Boolean, so this entry has the same
        // string form as the literal puts around it even though it goes through putExpr.
        part4.putExpr(-1298848381, AOT_d3edc42a::getConstantTrue);
        part3.getChildren().add(part4);
        // part5 holds the image area: part6, then part21, whose entries are "absolute" and "0"
        // values, added after it.
        IPropertyCollection part5 = AotNewNode.create(factory, -396426912, "3", 3575610, "view");
        part5.put(3355, "74e95f71");
        part5.put(679766083, "3");
        AotPutThenAddChild.apply(part5, 747804969, "relative", part4, part5);
        IPropertyCollection part6 = AotNewNode.create(factory, 3355, "2944ed6c", 747804969, "relative");
        part6.put(3575610, "view");
        part6.put(162135789, "1");
        part6.put(437428916, "1");
        part6.put(-567450431, "1");
        part6.put(292087426, "#FFFFFF");
        // Key -1662432227 takes data.itemImageProps.maxWidth through getItemImageMaxWidth, unlike
        // the fixed "100%" values on the outer nodes.
        part6.putExpr(-1662432227, AOT_d3edc42a::getItemImageMaxWidth);
        part5.getChildren().add(part6);
        // part7 is sized from data.itemImageProps width and height, and gets four children in this
        // order: part8, part10, part16 and part18. part8, part16 and part18 each carry their own
        // 1671764162 flag; part10 carries none.
        IPropertyCollection part7 = AotNewNode.create(factory, 122090044, "center", 3355, "9268bf02");
        part7.put(405361793, "panX");
        part7.put(3575610, "view");
        part7.put(587430648, "center");
        // getItemImageWidth and its B, D, E, F and G variants all read data.itemImageProps.width.
        // getItemImageHeight and its Alt, B, C, D and E variants all read
        // data.itemImageProps.height. Each node references its own getter, so editing one getter's
        // path changes only that node.
        part7.putExpr(113126854, AOT_d3edc42a::getItemImageWidth);
        part7.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeight);
        part6.getChildren().add(part7);
        // part8 shows when itemImageProps.shouldShowPlaceholder tests true. Its child part9 takes
        // placeholderImageWidth, placeholderImageHeight and placeholderImage instead of the
        // frame's width and height.
        IPropertyCollection part8 = AotNewNode.create(factory, 605322756, "#FFFFFF", 587430648, "center");
        part8.put(3575610, "view");
        part8.put(122090044, "center");
        part8.put(3355, "d494497e");
        part8.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeightAlt);
        part8.putExpr(1671764162, AOT_d3edc42a::getPlaceholderShowFlex);
        part8.putExpr(113126854, AOT_d3edc42a::getItemImageWidthB);
        part7.getChildren().add(part8);
        IPropertyCollection part9 = AotNewNode.create(factory, 3355, "e10e8317", 3575610, "image");
        part9.putExpr(113126854, AOT_d3edc42a::getPlaceholderImageWidth);
        part9.putExpr(111972721, AOT_d3edc42a::getPlaceholderImageUrl);
        part9.putExpr(-1221029593, AOT_d3edc42a::getPlaceholderImageHeight);
        part8.getChildren().add(part9);
        // part10 has "hidden" on 529642498 and no flex expression. It holds part11 and the custom
        // template part15, in that order.
        IPropertyCollection part10 = AotNewNode.create(factory, 587430648, "center", 3575610, "view");
        part10.put(529642498, "hidden");
        part10.put(3355, "057634be");
        part10.put(405361793, "panX");
        part10.put(122090044, "center");
        part10.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeightB);
        part10.putExpr(113126854, AOT_d3edc42a::getItemImageWidthD);
        part7.getChildren().add(part10);
        // getCarouselImageDisplay puts the raw value of
        // data.itemImageProps.carouselProps.imageDisplay on 1671764162, which the Flex getters
        // fill only with "flex" or "none" elsewhere. Here whatever string that path holds reaches
        // the key unchanged. Keys 143756103 and 114595 both get the same callbackParams literal.
        IPropertyCollection part11 = AotNewNode.create(factory, 587430648, "center", 122090044, "center");
        part11.put(3575610, "view");
        part11.put(-1454606755, "1");
        part11.put(-1802976921, "1");
        part11.put(143756103, "${${data.itemImageProps.carouselProps.callbackParams}}");
        part11.put(114595, "${${data.itemImageProps.carouselProps.callbackParams}}");
        part11.put(-62830230, "0");
        part11.put(3355, "fac83d8f");
        part11.putExpr(1671764162, AOT_d3edc42a::getCarouselImageDisplay);
        part10.getChildren().add(part11);
        // part12 binds 111972721 to carouselProps.image and 598246771 to getPlaceholderImage.
        // getPlaceholderImage reads the top-level key "placeholder", not a path under "data".
        IPropertyCollection part12 = AotNewNode.create(factory, 3575610, "image", 3355, "7ac0992d");
        part12.putExpr(111972721, AOT_d3edc42a::getCarouselImage);
        part12.putExpr(598246771, AOT_d3edc42a::getPlaceholderImage);
        part12.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeightC);
        part12.putExpr(113126854, AOT_d3edc42a::getItemImageWidthE);
        part11.getChildren().add(part12);
        // part13 has "absolute" on 747804969 and "0" on 115029 and 3317767, and takes the frame's
        // width and height. isVideoFlex gates it on carouselProps.isVideo, and it holds the video
        // node part14.
        IPropertyCollection part13 = AotNewNode.create(factory, 115029, "0", 3317767, "0");
        part13.put(3575610, "view");
        part13.put(3355, "14a0c981");
        part13.put(747804969, "absolute");
        part13.put(587430648, "center");
        part13.put(122090044, "center");
        part13.putExpr(113126854, AOT_d3edc42a::getItemImageWidthF);
        part13.putExpr(1671764162, AOT_d3edc42a::isVideoFlex);
        part13.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeightD);
        part11.getChildren().add(part13);
        // part14 fills five expressions from data.itemImageProps.carouselProps.itemVideoProps:
        // timeout, highlightVideo, videoId, sceneId and bizId. Its three callback keys all get the
        // same callbackParams literal.
        IPropertyCollection part14 = AotNewNode.create(factory, 3575610, "highlight-video", -1221029593,
                "100%");
        part14.put(113126854, "100%");
        part14.put(1123967826, "${${data.itemImageProps.carouselProps.callbackParams}}");
        part14.put(3355, "5bfc1c63");
        part14.put(-1349867671, "${${data.itemImageProps.carouselProps.callbackParams}}");
        part14.put(-1013054029, "${${data.itemImageProps.carouselProps.callbackParams}}");
        part14.putExpr(-1313911455, AOT_d3edc42a::getCarouselVideoTimeout);
        part14.putExpr(-2016561564, AOT_d3edc42a::getHighlightVideo);
        part14.putExpr(1151339437, AOT_d3edc42a::getVideoId);
        part14.putExpr(-775536132, AOT_d3edc42a::getCarouselSceneId);
        part14.putExpr(-1388659691, AOT_d3edc42a::getBizId);
        part13.getChildren().add(part14);
        // part15, like each later node with 3575610 "dre-template" and -2125735257 "custom", binds
        // 111972721 to a passThrough getter. That getter hands back the whole input JSON, so the
        // nested template gets the full data object rather than a sub-object.
        IPropertyCollection part15 = AotNewNode.create(factory, 3355, "8247ca5b", -2125735257, "custom");
        part15.put(3575610, "dre-template");
        part15.putExpr(111972721, AOT_d3edc42a::passThroughD);
        part10.getChildren().add(part15);
        // part16 is gated by getAdultMaskFlex and has "absolute" on 747804969 and "#FFFFFF" on
        // 605322756. Its only child, part17, takes itemImageProps.adultImage and the frame's width
        // and height.
        IPropertyCollection part16 = AotNewNode.create(factory, 747804969, "absolute", 3575610, "view");
        part16.put(3355, "e5040194");
        part16.put(115029, "0");
        part16.put(122090044, "center");
        part16.put(587430648, "center");
        part16.put(605322756, "#FFFFFF");
        part16.putExpr(1671764162, AOT_d3edc42a::getAdultMaskFlex);
        part7.getChildren().add(part16);
        IPropertyCollection part17 = AotNewNode.create(factory, 3575610, "image", 3355, "f7f2a413");
        part17.putExpr(111972721, AOT_d3edc42a::getAdultImage);
        part17.putExpr(-1221029593, AOT_d3edc42a::getItemImageHeightE);
        part17.putExpr(113126854, AOT_d3edc42a::getItemImageWidthG);
        part16.getChildren().add(part17);
        // part18 has "0" on four keys (108511772, 115029, -1383228885, 3317767) and "absolute" on
        // 747804969, and shows when itemImageProps.unlisted tests true. Through apply it holds
        // part19, which has "60" on -1221029593 and -889953653 and "#000000CC" on 605322756;
        // part19 holds the text part20 from itemImageProps.unlistedText.
        IPropertyCollection part18 = AotNewNode.create(factory, 108511772, "0", 115029, "0");
        part18.put(587430648, "center");
        part18.put(122090044, "center");
        part18.put(3355, "7b3a6f60");
        part18.put(747804969, "absolute");
        part18.put(-1383228885, "0");
        part18.put(3317767, "0");
        part18.put(3575610, "view");
        part18.putExpr(1671764162, AOT_d3edc42a::showUnlistedFlex);
        part7.getChildren().add(part18);
        IPropertyCollection part19 = AotNewNode.create(factory, 679766083, "8", -396426912, "8");
        part19.put(3355, "38d0b1fb");
        part19.put(-1221029593, "60");
        part19.put(3575610, "view");
        part19.put(122090044, "center");
        part19.put(-889953653, "60");
        part19.put(143541095, "8");
        part19.put(605322756, "#000000CC");
        part19.put(587430648, "center");
        part19.put(881039699, "30");
        AotPutThenAddChild.apply(part19, -1502084711, "8", part18, part19);
        IPropertyCollection part20 = AotNewNode.create(factory, -1586082113, "12", 3575610, "text");
        part20.put(3355, "ba0a65b3");
        part20.put(94842723, "#FFFFFF");
        part20.putExpr(111972721, AOT_d3edc42a::getUnlistedText);
        part19.getChildren().add(part20);
        // part21 has no flex gate. Its -1964681502 entry takes data.clickableLabels unchanged. Its
        // children, in order, are part22 (via apply), part23, part24 (via apply; holds templates
        // part25, part26 and part27) and part28.
        IPropertyCollection part21 = AotNewNode.create(factory, -1383228885, "0", 3317767, "0");
        part21.put(115029, "0");
        part21.put(747804969, "absolute");
        part21.put(3575610, "view");
        part21.put(108511772, "0");
        part21.put(3355, "3cdecec5");
        part21.putExpr(-1964681502, AOT_d3edc42a::getClickableLabels);
        part5.getChildren().add(part21);
        IPropertyCollection part22 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "cdc59dc8");
        part22.put(-2125735257, "custom");
        AotPutExprThenAddChild.apply(part22, 111972721, AOT_d3edc42a::passThroughE, part21, part22);
        IPropertyCollection part23 = AotNewNode.create(factory, 3355, "16e2dc59", -2125735257, "custom");
        part23.put(3575610, "dre-template");
        part23.putExpr(111972721, AOT_d3edc42a::passThroughF);
        part21.getChildren().add(part23);
        IPropertyCollection part24 = AotNewNode.create(factory, 115029, "0", 695731883, "column");
        part24.put(3317767, "0");
        part24.put(3355, "f697bbcf");
        part24.put(3575610, "view");
        AotPutThenAddChild.apply(part24, 747804969, "absolute", part21, part24);
        IPropertyCollection part25 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
                "dre-template");
        part25.put(3355, "c8c3cb64");
        part25.putExpr(111972721, AOT_d3edc42a::passThroughI);
        part24.getChildren().add(part25);
        IPropertyCollection part26 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "7a2766c0");
        part26.put(-2125735257, "custom");
        part26.putExpr(111972721, AOT_d3edc42a::passThroughK);
        part24.getChildren().add(part26);
        IPropertyCollection part27 = AotNewNode.create(factory, 3355, "e8032148", -2125735257, "custom");
        part27.put(3575610, "dre-template");
        part27.putExpr(111972721, AOT_d3edc42a::passThroughO);
        part24.getChildren().add(part27);
        IPropertyCollection part28 = AotNewNode.create(factory, -2125735257, "custom", 3355, "e1351918");
        part28.put(3575610, "dre-template");
        part28.putExpr(111972721, AOT_d3edc42a::passThroughQ);
        part21.getChildren().add(part28);
        // part29 has no 1671764162 expression, unlike part31, part37 and part43 beside it, so no
        // data flag in this class gates it. Its only child is the template part30.
        IPropertyCollection part29 = AotNewNode.create(factory, -1802976921, "1", 695731883, "column");
        part29.put(-887955139, "3");
        part29.put(3575610, "view");
        part29.put(-396426912, "8");
        part29.put(679766083, "8");
        part29.put(3355, "601e3d55");
        part29.put(-1089145580, "stretch");
        part29.put(-1502084711, "8");
        part29.put(941004998, "3");
        part29.put(529642498, "hidden");
        part29.put(605322756, "#FFFFFF");
        part29.put(122090044, "space-between");
        AotPutThenAddChild.apply(part29, -62830230, "0", part4, part29);
        IPropertyCollection part30 = AotNewNode.create(factory, 3355, "9537f6fc", 3575610, "dre-template");
        part30.put(-2125735257, "custom");
        part30.putExpr(111972721, AOT_d3edc42a::passThroughZ);
        part29.getChildren().add(part30);
        // part31 and part37 share the same style values and differ on 695731883 ("column" against
        // "column-reverse") and in their flags, flexDirectionStyleV1 and flexDirectionStyleV2.
        // Each flag is tested on its own, so nothing here keeps both from being "flex" at once.
        IPropertyCollection part31 = AotNewNode.create(factory, 3355, "4dd5ca43", 679766083, "8");
        part31.put(143541095, "8");
        part31.put(-887955139, "3");
        part31.put(605322756, "#FFFFFF");
        part31.put(695731883, "column");
        part31.put(122090044, "flex-start");
        part31.put(-1089145580, "stretch");
        part31.put(941004998, "3");
        part31.put(529642498, "hidden");
        part31.put(-396426912, "8");
        part31.put(3575610, "view");
        part31.putExpr(1671764162, AOT_d3edc42a::showInfoFlexV1);
        part4.getChildren().add(part31);
        IPropertyCollection part32 = AotNewNode.create(factory, -2125735257, "custom", 3355, "2f1218b7");
        part32.put(3575610, "dre-template");
        part32.putExpr(111972721, AOT_d3edc42a::passThroughC0);
        part31.getChildren().add(part32);
        // part33 is the row inside part31. It holds template part34 and part35, and part35 shows
        // on itemIconProps.showItemIconDefaultPosition. part39 inside part37 mirrors this, and its
        // part41 reads the same flag through showItemIconDefaultFlex.
        IPropertyCollection part33 = AotNewNode.create(factory, 3575610, "view", 1970025654, "4");
        part33.put(587430648, "center");
        part33.put(3355, "34e6a104");
        AotPutThenAddChild.apply(part33, 695731883, "row", part31, part33);
        IPropertyCollection part34 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "927073d4");
        part34.put(-2125735257, "custom");
        part34.putExpr(111972721, AOT_d3edc42a::passThroughF0);
        part33.getChildren().add(part34);
        IPropertyCollection part35 = AotNewNode.create(factory, 3575610, "view", 3355, "9ec0e213");
        part35.putExpr(1671764162, AOT_d3edc42a::showItemIconFlex);
        part33.getChildren().add(part35);
        IPropertyCollection part36 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        part36.put(3355, "742ca93b");
        part36.putExpr(111972721, AOT_d3edc42a::passThroughG);
        part35.getChildren().add(part36);
        IPropertyCollection part37 = AotNewNode.create(factory, 695731883, "column-reverse", 122090044,
                "flex-start");
        part37.put(529642498, "hidden");
        part37.put(679766083, "8");
        part37.put(605322756, "#FFFFFF");
        part37.put(-1089145580, "stretch");
        part37.put(-887955139, "3");
        part37.put(941004998, "3");
        part37.put(143541095, "8");
        part37.put(-396426912, "8");
        part37.put(3355, "d7a2789c");
        part37.put(3575610, "view");
        part37.putExpr(1671764162, AOT_d3edc42a::showInfoFlexV2);
        part4.getChildren().add(part37);
        IPropertyCollection part38 = AotNewNode.create(factory, 3355, "454fbc48", -2125735257, "custom");
        part38.put(3575610, "dre-template");
        part38.putExpr(111972721, AOT_d3edc42a::passThroughH);
        part37.getChildren().add(part38);
        IPropertyCollection part39 = AotNewNode.create(factory, 3575610, "view", 3355, "6360c79c");
        part39.put(695731883, "row");
        part39.put(1970025654, "4");
        AotPutThenAddChild.apply(part39, 587430648, "center", part37, part39);
        IPropertyCollection part40 = AotNewNode.create(factory, -2125735257, "custom", 3355, "0ce017f4");
        part40.put(3575610, "dre-template");
        part40.putExpr(111972721, AOT_d3edc42a::passThroughI0);
        part39.getChildren().add(part40);
        IPropertyCollection part41 = AotNewNode.create(factory, 3355, "74169db6", 3575610, "view");
        part41.putExpr(1671764162, AOT_d3edc42a::showItemIconDefaultFlex);
        part39.getChildren().add(part41);
        IPropertyCollection part42 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        part42.put(3355, "2705e736");
        part42.putExpr(111972721, AOT_d3edc42a::passThroughK0);
        part41.getChildren().add(part42);
        // part43 shows on bottomSectionProps.showBottomSection. Its children are part44, with "20"
        // on -1221029593 and "100%" on 113126854, and then part57.
        IPropertyCollection part43 = AotNewNode.create(factory, -1089145580, "stretch", 3355, "bc87d871");
        part43.put(941004998, "3");
        part43.put(3575610, "view");
        part43.put(695731883, "column");
        part43.put(605322756, "#FFFFFF");
        part43.put(529642498, "hidden");
        part43.put(679766083, "8");
        part43.put(-396426912, "8");
        part43.put(-887955139, "3");
        part43.putExpr(1671764162, AOT_d3edc42a::showBottomSectionFlex);
        part4.getChildren().add(part43);
        // part44 shows on showRatingsSoldCountRow. Its children, in order, are part45 (social
        // row), part48 (dynamic rating), part50 (food service) and part53 (attached through
        // apply).
        IPropertyCollection part44 = AotNewNode.create(factory, 122090044, "space-between", 143541095, "8");
        part44.put(113126854, "100%");
        part44.put(3575610, "view");
        part44.put(587430648, "center");
        part44.put(3355, "69f64139");
        part44.put(-1221029593, "20");
        part44.put(695731883, "row");
        part44.putExpr(1671764162, AOT_d3edc42a::showRatingsRowFlex);
        part43.getChildren().add(part44);
        IPropertyCollection part45 = AotNewNode.create(factory, 587430648, "center", 3355, "11c10551");
        part45.put(695731883, "row");
        part45.put(3575610, "view");
        part45.putExpr(1671764162, AOT_d3edc42a::showSocialRowFlex);
        part44.getChildren().add(part45);
        IPropertyCollection part46 = AotNewNode.create(factory, -2125735257, "custom", 3355, "288bef90");
        part46.put(3575610, "dre-template");
        part46.putExpr(111972721, AOT_d3edc42a::passThroughL);
        part45.getChildren().add(part46);
        // part47 takes its text from soldCountLabelProps.soldCountFormatted and is gated by
        // shouldShowSoldCount. That gate is separate from its parent part45's showSocialRow gate,
        // so both flags apply to this text.
        IPropertyCollection part47 = AotNewNode.create(factory, -930515806, "ellipsis", -1586082113, "10");
        part47.put(-1454606755, "1");
        part47.put(94842723, "#000000DE");
        part47.put(3355, "f3be4b57");
        part47.put(3575610, "text");
        part47.putExpr(1671764162, AOT_d3edc42a::showSoldCountFlex);
        part47.putExpr(111972721, AOT_d3edc42a::getSoldCountFormatted);
        part45.getChildren().add(part47);
        // part48 differs from its siblings by "flex-start" on 587430648. Its width on 113126854
        // comes from itemDynamicRatingSoldCountProps.width, and its gate from the same object's
        // "show" key.
        IPropertyCollection part48 = AotNewNode.create(factory, 3355, "cfac5fa5", 587430648, "flex-start");
        part48.put(3575610, "view");
        part48.put(695731883, "row");
        part48.putExpr(113126854, AOT_d3edc42a::getDynamicRatingWidth);
        part48.putExpr(1671764162, AOT_d3edc42a::showDynamicRatingFlex);
        part44.getChildren().add(part48);
        IPropertyCollection part49 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "e7694551");
        part49.put(-2125735257, "custom");
        part49.putExpr(111972721, AOT_d3edc42a::passThroughN);
        part48.getChildren().add(part49);
        // part50 shows on isShopeeFood and takes 941004998 raw from
        // shopeeFoodRightElementMarginLeft. Its icon part51 has its own showClockIcon gate, while
        // its text part52 has none of its own, so the icon can be "none" while the text stays.
        IPropertyCollection part50 = AotNewNode.create(factory, 3355, "22e182e3", 3575610, "view");
        part50.put(695731883, "row");
        part50.put(587430648, "center");
        part50.putExpr(941004998, AOT_d3edc42a::getFoodRightElementMarginLeft);
        part50.putExpr(1671764162, AOT_d3edc42a::showFoodServiceFlex);
        part44.getChildren().add(part50);
        IPropertyCollection part51 = AotNewNode.create(factory, -887955139, "2", 3575610, "image");
        part51.put(113126854, "10");
        part51.put(-1221029593, "10");
        part51.put(3355, "98a88538");
        part51.putExpr(1671764162, AOT_d3edc42a::showClockIconFlex);
        part51.putExpr(111972721, AOT_d3edc42a::getClockGrayIcon);
        part50.getChildren().add(part51);
        // part52 gets its text from bottomSectionProps.timeText and its -1586082113 entry from the
        // four-key path timeTextStyle.fontSize, next to the fixed "#000000DD" and "12".
        IPropertyCollection part52 = AotNewNode.create(factory, 3575610, "text", 94842723, "#000000DD");
        part52.put(-1221029593, "12");
        part52.put(3355, "e788b9bc");
        part52.putExpr(111972721, AOT_d3edc42a::getBottomTimeText);
        part52.putExpr(-1586082113, AOT_d3edc42a::getTimeTextFontSize);
        part50.getChildren().add(part52);
        // part53 holds part54 and then part56. part54 shows on showItemIconOption1Position and
        // holds template part55. part56 is the COD image, with "27" and "10", gated by
        // shouldDisplayCOD. Both read 941004998 from data.itemIconProps.itemIconMarginLeft,
        // through separate getters.
        IPropertyCollection part53 = AotNewNode.create(factory, 3355, "a8f7d8db", 3575610, "view");
        part53.put(695731883, "row");
        AotPutThenAddChild.apply(part53, 587430648, "center", part44, part53);
        IPropertyCollection part54 = AotNewNode.create(factory, 3355, "de2acd89", 3575610, "view");
        part54.putExpr(1671764162, AOT_d3edc42a::showItemIconOption1Flex);
        AotPutExprThenAddChild.apply(part54, 941004998, AOT_d3edc42a::getItemIconMarginLeftAlt, part53, part54);
        IPropertyCollection part55 = AotNewNode.create(factory, 3355, "24d47841", -2125735257, "custom");
        part55.put(3575610, "dre-template");
        part55.putExpr(111972721, AOT_d3edc42a::passThroughR);
        part54.getChildren().add(part55);
        IPropertyCollection part56 = AotNewNode.create(factory, 113126854, "27", -1221029593, "10");
        part56.put(3575610, "image");
        part56.put(3355, "8b060581");
        part56.putExpr(111972721, AOT_d3edc42a::getCodLabel);
        part56.putExpr(941004998, AOT_d3edc42a::getItemIconMarginLeft);
        part56.putExpr(1671764162, AOT_d3edc42a::showCodFlex);
        part53.getChildren().add(part56);
        // getLocationRowFlexDirection passes the raw value of locationRowflexDirection to
        // 695731883, where other nodes put literals such as "row" or "column". part57 shows on
        // showLocationSection and holds part58 (its own showLocation gate) and part61.
        IPropertyCollection part57 = AotNewNode.create(factory, 3355, "cf3d5802", 3575610, "view");
        part57.put(587430648, "center");
        part57.put(143541095, "8");
        part57.put(122090044, "space-between");
        part57.putExpr(1671764162, AOT_d3edc42a::showLocationSectionFlex);
        part57.putExpr(695731883, AOT_d3edc42a::getLocationRowFlexDirection);
        part43.getChildren().add(part57);
        IPropertyCollection part58 = AotNewNode.create(factory, -1454606755, "0", -62830230, "0");
        part58.put(-1802976921, "1");
        part58.put(3355, "27c2516d");
        part58.put(3575610, "view");
        part58.putExpr(1671764162, AOT_d3edc42a::showLocationFlex);
        part57.getChildren().add(part58);
        IPropertyCollection part60 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "f72193c6");
        part60.put(-2125735257, "custom");
        part60.putExpr(111972721, AOT_d3edc42a::passThroughT);
        part58.getChildren().add(part60);
        // part61 stores "${${data.onEllipsisPressParams}}" as a literal on 114595 and shows on
        // showUserFeedback. Its image child part62 takes bottomSectionProps.ellipsisIcon, with
        // "contain" and "14" by "14".
        IPropertyCollection part61 = AotNewNode.create(factory, 114595, "${${data.onEllipsisPressParams}}",
                3575610, "view");
        part61.put(3355, "bc4456be");
        part61.putExpr(1671764162, AOT_d3edc42a::showUserFeedbackFlex);
        part57.getChildren().add(part61);
        IPropertyCollection part62 = AotNewNode.create(factory, 3575610, "image", 113126854, "14");
        part62.put(3355, "d9ff10ec");
        part62.put(3357091, "contain");
        part62.put(-1221029593, "14");
        part62.putExpr(111972721, AOT_d3edc42a::getEllipsisIcon);
        part61.getChildren().add(part62);
        // part64 and part65 are the last two children of part4. Both are ungated custom templates,
        // added after part43.
        IPropertyCollection part64 = AotNewNode.create(factory, 3355, "f0913019", 3575610, "dre-template");
        part64.put(-2125735257, "custom");
        part64.putExpr(111972721, AOT_d3edc42a::passThroughU);
        part4.getChildren().add(part64);
        IPropertyCollection part65 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "e446c8dc");
        part65.put(-2125735257, "custom");
        part65.putExpr(111972721, AOT_d3edc42a::passThroughZ0);
        part4.getChildren().add(part65);
        // Only part0 leaves this method; every other part variable goes out of scope here, so each
        // node stays reachable only through the parent it was attached to.
        return part0;
    }

    /**
     * getItemImageHeight feeds part7 only. Like the other AotDataThreeKeys getters, it gives
     * "data" and then two more keys, here itemImageProps and height.
     */
    public static Object getItemImageHeight(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Reads the same path as getItemIconMarginLeft. This one reaches part54 through
     * AotPutExprThenAddChild.apply, and the other is bound to part56.
     */
    public static Object getItemIconMarginLeftAlt(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemIconProps", "itemIconMarginLeft");
    }

    /**
     * Text for part52.
     */
    public static Object getBottomTimeText(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "timeText");
    }

    public static Object getAdultMaskFlex(com.alibaba.fastjson.JSON json) {
        // Every method ending in Flex returns one of the two literals "flex" or "none" and never
        // null. Which one it returns depends only on what AotDataThreeKeysTrue.test reports for
        // the path.
        return AotDataThreeKeysTrue.test(json, "data", "itemImageProps", "needAdultMask") ? "flex" : "none";
    }

    /**
     * Walks five keys with chained ExpRT read calls. The AotData helpers used in this class take
     * at most four, so the five-key itemVideoProps paths for part14 all use this chain.
     */
    public static Object getHighlightVideo(com.alibaba.fastjson.JSON json) {
        return ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("itemVideoProps")
                .read("highlightVideo").value();
    }

    /**
     * Height for part8.
     */
    public static Object getItemImageHeightAlt(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Returns the very object it was given, not a sub-object; bound to part15 only. Each
     * passThrough method here has this same body and is referenced by exactly one node.
     */
    public static Object passThroughD(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Two-key path data.width, used only by the root part0.
     */
    public static Object getDataWidth(com.alibaba.fastjson.JSON json) {
        return AotDataTwoKeys.value(json, "data", "width");
    }

    /**
     * Bound to part22 through AotPutExprThenAddChild.apply.
     */
    public static Object passThroughE(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Text for part20 inside the unlisted badge.
     */
    public static Object getUnlistedText(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "unlistedText");
    }

    /**
     * Bound to part23.
     */
    public static Object passThroughF(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Four-key path for part12's 111972721 entry.
     */
    public static Object getCarouselImage(com.alibaba.fastjson.JSON json) {
        return AotDataFourKeys.value(json, "data", "itemImageProps", "carouselProps", "image");
    }

    /**
     * Raw value for part50's 941004998. No default is applied in this class, so whatever the path
     * holds is used.
     */
    public static Object getFoodRightElementMarginLeft(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "shopeeFoodRightElementMarginLeft");
    }

    /**
     * Bound to part25, the first of the three templates in part24.
     */
    public static Object passThroughI(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Width for part7.
     */
    public static Object getItemImageWidth(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Bound to part26.
     */
    public static Object passThroughK(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Margin for part56, the COD image.
     */
    public static Object getItemIconMarginLeft(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemIconProps", "itemIconMarginLeft");
    }

    /**
     * Gates part43, the parent of part44 and part57; their own flags are tested separately from
     * this one.
     */
    public static Object showBottomSectionFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showBottomSection") ? "flex" : "none";
    }

    /**
     * Height for the placeholder image part9.
     */
    public static Object getPlaceholderImageHeight(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "placeholderImageHeight");
    }

    /**
     * Bound to part27.
     */
    public static Object passThroughO(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Gates part58. part58 sits inside part57, which has its own showLocationSection gate, so two
     * flags sit on this path.
     */
    public static Object showLocationFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showLocation") ? "flex" : "none";
    }

    /**
     * Bound to part28, the last child of part21.
     */
    public static Object passThroughQ(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * AotDataOneKey with the single key "placeholder" makes this the only getter whose path does
     * not start at "data". For input shaped like {"placeholder": x, "data": {...}}, it reads x.
     */
    public static Object getPlaceholderImage(com.alibaba.fastjson.JSON json) {
        return AotDataOneKey.value(json, "placeholder");
    }

    public static Object getTimeTextFontSize(com.alibaba.fastjson.JSON json) {
        // The path is four keys deep, data.bottomSectionProps.timeTextStyle.fontSize, and is one
        // of the few that use AotDataFourKeys.value.
        return AotDataFourKeys.value(json, "data", "bottomSectionProps", "timeTextStyle", "fontSize");
    }

    /**
     * Gates part41 on the same flag that showItemIconFlex tests for part35.
     */
    public static Object showItemIconDefaultFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemIconProps", "showItemIconDefaultPosition") ? "flex" : "none";
    }

    /**
     * Height for part10.
     */
    public static Object getItemImageHeightB(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Width for the placeholder image part9.
     */
    public static Object getPlaceholderImageWidth(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "placeholderImageWidth");
    }

    /**
     * Height for part12.
     */
    public static Object getItemImageHeightC(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Raw value for part1's 623333878, where the other two view-ability nodes put "1".
     */
    public static Object getVideoMinimumViewTime(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemVideoProps", "videoMinimumViewTime");
    }

    /**
     * Gates part8.
     */
    public static Object getPlaceholderShowFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemImageProps", "shouldShowPlaceholder") ? "flex" : "none";
    }

    /**
     * Bound to part30, the only child of part29.
     */
    public static Object passThroughZ(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Gates part47.
     */
    public static Object showSoldCountFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "soldCountLabelProps", "shouldShowSoldCount") ? "flex" : "none";
    }

    /**
     * Gates part37.
     */
    public static Object showInfoFlexV2(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "infoSectionProps", "flexDirectionStyleV2") ? "flex" : "none";
    }

    /**
     * Gates part50.
     */
    public static Object showFoodServiceFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "isShopeeFood") ? "flex" : "none";
    }

    /**
     * Gates part18. For example, if AotDataThreeKeysTrue.test reports data.itemImageProps.unlisted
     * as true, part18 gets "flex".
     */
    public static Object showUnlistedFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemImageProps", "unlisted") ? "flex" : "none";
    }

    /**
     * Width for part8.
     */
    public static Object getItemImageWidthB(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Bound to part32 in part31.
     */
    public static Object passThroughC0(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Gates part35.
     */
    public static Object showItemIconFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemIconProps", "showItemIconDefaultPosition") ? "flex" : "none";
    }

    /**
     * Value for part6's -1662432227.
     */
    public static Object getItemImageMaxWidth(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "maxWidth");
    }

    /**
     * Gates part44.
     */
    public static Object showRatingsRowFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showRatingsSoldCountRow") ? "flex" : "none";
    }

    /**
     * Gates part45.
     */
    public static Object showSocialRowFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showSocialRow") ? "flex" : "none";
    }

    /**
     * Bound to part34.
     */
    public static Object passThroughF0(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Width for part48.
     */
    public static Object getDynamicRatingWidth(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemDynamicRatingSoldCountProps", "width");
    }

    /**
     * Bound to part36 inside part35.
     */
    public static Object passThroughG(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Takes no value from its argument; part4 is the only node that uses it.
     */
    public static Object getConstantTrue(com.alibaba.fastjson.JSON json) {
        return "true";
    }

    /**
     * Five-key read for part14.
     */
    public static Object getVideoId(com.alibaba.fastjson.JSON json) {
        return ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("itemVideoProps")
                .read("videoId").value();
    }

    /**
     * Bound to part38 in part37.
     */
    public static Object passThroughH(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Gates part61.
     */
    public static Object showUserFeedbackFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showUserFeedback") ? "flex" : "none";
    }

    /**
     * Bound to part40.
     */
    public static Object passThroughI0(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * This is the only flex getter built on ExpRT.isTrue instead of AotDataThreeKeysTrue.test.
     * Its path has four keys, one more than any h.c call here takes.
     */
    public static Object isVideoFlex(com.alibaba.fastjson.JSON json) {
        // For example, when isVideo is true, part13 gets "flex"; otherwise it gets "none".
        return ExpRT.isTrue(ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("isVideo")
                .value()) ? "flex" : "none";
    }

    /**
     * Raw value for part21's -1964681502.
     */
    public static Object getClickableLabels(com.alibaba.fastjson.JSON json) {
        return AotDataTwoKeys.value(json, "data", "clickableLabels");
    }

    /**
     * Bound to part42 inside part41.
     */
    public static Object passThroughK0(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Image for part62.
     */
    public static Object getEllipsisIcon(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "ellipsisIcon");
    }

    /**
     * Bound to part46 inside part45.
     */
    public static Object passThroughL(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Gates part56.
     */
    public static Object showCodFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "shouldDisplayCOD") ? "flex" : "none";
    }

    /**
     * Gates part31.
     */
    public static Object showInfoFlexV1(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "infoSectionProps", "flexDirectionStyleV1") ? "flex" : "none";
    }

    /**
     * Gates part51, the clock icon.
     */
    public static Object showClockIconFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showClockIcon") ? "flex" : "none";
    }

    /**
     * Bound to part49 inside part48.
     */
    public static Object passThroughN(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Five-key read for part14.
     */
    public static Object getCarouselVideoTimeout(com.alibaba.fastjson.JSON json) {
        return ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("itemVideoProps")
                .read("timeout").value();
    }

    /**
     * Width for part10.
     */
    public static Object getItemImageWidthD(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Width for part12.
     */
    public static Object getItemImageWidthE(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Gates part57.
     */
    public static Object showLocationSectionFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "bottomSectionProps", "showLocationSection") ? "flex" : "none";
    }

    /**
     * Text for part47.
     */
    public static Object getSoldCountFormatted(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "soldCountLabelProps", "soldCountFormatted");
    }

    /**
     * Gates part54.
     */
    public static Object showItemIconOption1Flex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemIconProps", "showItemIconOption1Position") ? "flex" : "none";
    }

    /**
     * Image for part17.
     */
    public static Object getAdultImage(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "adultImage");
    }

    /**
     * Bound to part55 inside part54.
     */
    public static Object passThroughR(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Raw value for part57's 695731883; no literal fallback is supplied in this class.
     */
    public static Object getLocationRowFlexDirection(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "locationRowflexDirection");
    }

    /**
     * Five-key read for part14.
     */
    public static Object getCarouselSceneId(com.alibaba.fastjson.JSON json) {
        return ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("itemVideoProps")
                .read("sceneId").value();
    }

    /**
     * Gates part48.
     */
    public static Object showDynamicRatingFlex(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeysTrue.test(json, "data", "itemDynamicRatingSoldCountProps", "show") ? "flex" : "none";
    }

    /**
     * Raw value for part1's -1298848381.
     */
    public static Object getItemVideoValid(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemVideoProps", "valid");
    }

    /**
     * Bound to part60 inside part58.
     */
    public static Object passThroughT(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Bound to part64.
     */
    public static Object passThroughU(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Five-key read for part14.
     */
    public static Object getBizId(com.alibaba.fastjson.JSON json) {
        return ExpRT.create(json).read("data").read("itemImageProps").read("carouselProps").read("itemVideoProps")
                .read("bizId").value();
    }

    /**
     * Raw value for part3's -1298848381.
     */
    public static Object getRefreshMechanismEnable(com.alibaba.fastjson.JSON json) {
        return AotDataTwoKeys.value(json, "data", "refreshMechanismEnable");
    }

    /**
     * Image for part56.
     */
    public static Object getCodLabel(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "codLabel");
    }

    /**
     * Image for part9.
     */
    public static Object getPlaceholderImageUrl(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "placeholderImage");
    }

    /**
     * Image for part51.
     */
    public static Object getClockGrayIcon(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "bottomSectionProps", "ClockGrayIcon");
    }

    /**
     * Height for part13.
     */
    public static Object getItemImageHeightD(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Height for part17.
     */
    public static Object getItemImageHeightE(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "height");
    }

    /**
     * Width for part13.
     */
    public static Object getItemImageWidthF(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Width for part17.
     */
    public static Object getItemImageWidthG(com.alibaba.fastjson.JSON json) {
        return AotDataThreeKeys.value(json, "data", "itemImageProps", "width");
    }

    /**
     * Bound to part65, the last child attached in getProperty.
     */
    public static Object passThroughZ0(com.alibaba.fastjson.JSON json) {
        return json;
    }

    /**
     * Four-key raw read for part11's 1671764162; it is not mapped to "flex" or "none" as the Flex
     * getters' results are.
     */
    public static Object getCarouselImageDisplay(com.alibaba.fastjson.JSON json) {
        return AotDataFourKeys.value(json, "data", "itemImageProps", "carouselProps", "imageDisplay");
    }
}
