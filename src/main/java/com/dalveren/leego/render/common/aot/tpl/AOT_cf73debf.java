/*
 * Builds a shop card's property tree in one static call and attaches the expressions that fill it
 * from bound JSON. getProperty creates every node through the given factory. It stores literal
 * strings under integer keys, registers method references for values that depend on the data, and
 * links nodes into a hierarchy by appending each one to its parent's children. The private compute
 * methods are those expressions: each takes the bound JSON, reads one fixed path such as
 * data.shop.avatar or a field of one entry of data.shopInfoDisplayList, and returns that value, a
 * constant, or the string flex or none. They are only referenced here and never called, and each
 * getProperty call builds a fresh tree from the factory, so no state is kept in the class.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Holds no fields and no instance state; getProperty is the only public member, and every compute
 * method is private and static so it can be handed to putExpr as a method reference.
 */
public final class AOT_cf73debf {
    // Builds the template's property tree; keys are property name hash codes and
    // expressions are evaluated against the bound data.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // The root is created first and returned last. Its value under 3355 equals the suffix of
        // the class name. Every other node reaches the result only through the add calls below, so
        // dropping one of them drops that node and its whole subtree from the returned tree.
        IPropertyCollection root = AotNewNode.create(factory, 3355, "cf73debf", -62830230, "0");
        // Literals are passed as strings whether they look like numbers, colours or words, so "8"
        // and "#FFF4F4" stay text here; nothing in this method parses or checks them.
        root.put(-1502084711, "8");
        root.put(143541095, "8");
        root.put(605322756, "#FFF4F4");
        root.put(-1802976921, "1");
        root.put(587430648, "center");
        root.put(-396426912, "8");
        root.put(122090044, "center");
        // The root takes dre-template under 3575610, while each descendant takes view, text or
        // image under that same key.
        root.put(3575610, "dre-template");
        root.put(695731883, "row");
        root.put(-1454606755, "1");
        root.put(679766083, "8");
        // This is the first child of the root and holds the plain shop avatar. Like every node
        // here, it starts from two key/value pairs passed to AotNewNode.create and then receives
        // more put and putExpr calls.
        IPropertyCollection avatarContainer = AotNewNode.create(factory, 587430648, "center", 3355, "b7f2d0e8");
        avatarContainer.put(3575610, "view");
        avatarContainer.put(122090044, "center");
        // Stored with put rather than putExpr, so the ${${data.clickAreas.logo}} text goes in as a
        // literal string and no method in this class evaluates it. The live container below
        // carries the identical text.
        avatarContainer.put(114595, "${${data.clickAreas.logo}}");
        // The key 1671764162 gets flex or none from this method; the value comes from
        // data.shop.shouldNotShowLive, while the live branch reads a separate flag.
        avatarContainer.putExpr(1671764162, AOT_cf73debf::computeResolveAvatarDisplay);
        root.getChildren().add(avatarContainer);
        // Sits inside avatarContainer. Its two size expressions below both read
        // data.shop.avatarSize, so whatever the data holds is used on both axes; for example an
        // avatarSize of 40 gives 40 for width and 40 for height.
        IPropertyCollection avatarImage = AotNewNode.create(factory, 881039699, "20", 3575610, "image");
        avatarImage.put(529642498, "hidden");
        avatarImage.put(292087426, "#E8E8E8");
        avatarImage.put(3355, "bb5f4659");
        avatarImage.put(310371557, "0.5");
        avatarImage.putExpr(-1221029593, AOT_cf73debf::computeResolveAvatarHeight);
        // The image source is data.shop.avatar, the same path computeResolveLiveAvatar reads, so
        // both avatar images point at one picture.
        avatarImage.putExpr(111972721, AOT_cf73debf::computeResolveShopAvatar);
        avatarImage.putExpr(113126854, AOT_cf73debf::computeResolveAvatarWidth);
        // avatarImage is avatarContainer's only child; it is appended after all its properties are
        // set.
        avatarContainer.getChildren().add(avatarImage);
        // This is the second child of the root and holds the live variant of the avatar. It keeps
        // the ${${data.ubtLiveImpression}} text as a literal under 946376719 and is laid out with
        // column under 695731883.
        IPropertyCollection liveContainer = AotNewNode.create(factory, 3575610, "view", 946376719,
                "${${data.ubtLiveImpression}}");
        liveContainer.put(695731883, "column");
        liveContainer.put(3355, "3702e242");
        liveContainer.put(114595, "${${data.clickAreas.logo}}");
        // Visibility here follows data.shop.shouldShowLive, which is tested on its own and not
        // derived from shouldNotShowLive. Whether one, both or neither avatar branch gets flex
        // therefore depends only on how the data sets the two flags.
        liveContainer.putExpr(1671764162, AOT_cf73debf::computeResolveLiveDisplay);
        root.getChildren().add(liveContainer);
        // The first child of liveContainer. It has fixed 44 values on both size keys rather than
        // avatarSize, plus a fixed -42 under 2086035242, so only its image source comes from the
        // data, at data.shop.liveBg.
        IPropertyCollection liveBackground = AotNewNode.create(factory, 3355, "782e3520", 3575610, "image");
        liveBackground.put(2086035242, "-42");
        liveBackground.put(113126854, "44");
        liveBackground.put(-1221029593, "44");
        liveBackground.putExpr(111972721, AOT_cf73debf::computeResolveLiveBackground);
        liveContainer.getChildren().add(liveBackground);
        // Created with two centring pairs and given its own 3355 value. It is then passed to
        // AotPutThenAddChild with one more pair (view under 3575610) and its parent liveContainer,
        // so it follows liveBackground among that parent's children.
        IPropertyCollection liveAvatarContainer = AotNewNode.create(factory, 587430648, "center", 122090044,
                "center");
        liveAvatarContainer.put(3355, "2b861e9a");
        AotPutThenAddChild.apply(liveAvatarContainer, 3575610, "view", liveContainer, liveAvatarContainer);
        // Reads the same avatar and avatarSize paths as avatarImage; the visible difference in the
        // literals is #FFFFFF under 292087426 where avatarImage has #E8E8E8.
        IPropertyCollection liveAvatarImage = AotNewNode.create(factory, 881039699, "20", 310371557, "0.5");
        liveAvatarImage.put(529642498, "hidden");
        liveAvatarImage.put(3355, "d2522647");
        liveAvatarImage.put(292087426, "#FFFFFF");
        liveAvatarImage.put(3575610, "image");
        // Source, height and width are all data-driven, and height and width share the avatarSize
        // path, so this image stays square like avatarImage.
        liveAvatarImage.putExpr(111972721, AOT_cf73debf::computeResolveLiveAvatar);
        liveAvatarImage.putExpr(-1221029593, AOT_cf73debf::computeResolveLiveAvatarHeight);
        liveAvatarImage.putExpr(113126854, AOT_cf73debf::computeResolveLiveAvatarWidth);
        liveAvatarContainer.getChildren().add(liveAvatarImage);
        // A badge laid over the live avatar. All of its own values are literals, including the
        // gradient string, and it only gets the badge text as a child.
        IPropertyCollection liveBadge = AotNewNode.create(factory, 881039699, "3", 3355, "fad958c4");
        liveBadge.put(292087426, "#FFFFFF");
        liveBadge.put(3575610, "view");
        liveBadge.put(310371557, "0.5");
        liveBadge.put(610793468, "linear-gradient(to bottom right, #e65156 0%,#EE4D2D 22.2%, #FE6A26 50.44%)");
        // AotPutThenAddChild receives the -9 value under 1970025654 together with
        // liveAvatarContainer as parent. The badge is therefore the second child there, after
        // liveAvatarImage, because that image was appended first.
        AotPutThenAddChild.apply(liveBadge, 1970025654, "-9", liveAvatarContainer, liveBadge);
        // The badge text node; its only expression, computeResolveLiveTagValue, returns LIVE for
        // any input, so the label never changes with the data.
        IPropertyCollection liveBadgeText = AotNewNode.create(factory, -1586082113, "8", 94842723, "#ffffff");
        liveBadgeText.put(941004998, "4");
        liveBadgeText.put(-887955139, "4");
        liveBadgeText.put(1970025654, "1.5");
        liveBadgeText.put(3575610, "text");
        liveBadgeText.put(3355, "f7e8dcd3");
        liveBadgeText.put(598800822, "600");
        liveBadgeText.put(2086035242, "1.5");
        liveBadgeText.putExpr(111972721, AOT_cf73debf::computeResolveLiveTagValue);
        liveBadge.getChildren().add(liveBadgeText);
        // This is the third and last child of the root. It receives the header row first and the
        // info row second, which fixes their order in its children.
        IPropertyCollection contentColumn = AotNewNode.create(factory, -1802976921, "1", 3575610, "view");
        contentColumn.put(-62830230, "0");
        contentColumn.put(941004998, "10");
        contentColumn.put(3355, "5a484239");
        contentColumn.put(122090044, "center");
        AotPutThenAddChild.apply(contentColumn, -1454606755, "1", root, contentColumn);
        // The header row; space-between under 122090044 is supplied through the helper call rather
        // than a put, and that same call appends the row to contentColumn.
        IPropertyCollection headerRow = AotNewNode.create(factory, 3575610, "view", 587430648, "center");
        headerRow.put(695731883, "row");
        headerRow.put(3355, "b59937c1");
        AotPutThenAddChild.apply(headerRow, 122090044, "space-between", contentColumn, headerRow);
        // The shop name comes from data.shop.name; the ellipsis value and the 1 under 102977279
        // are fixed literals, and the clickAreas.text template is kept as a literal string.
        IPropertyCollection shopNameText = AotNewNode.create(factory, -62830230, "0", 3355, "dae7c61d");
        shopNameText.put(114595, "${${data.clickAreas.text}}");
        shopNameText.put(-1454606755, "1");
        shopNameText.put(-1586082113, "14");
        shopNameText.put(598800822, "500");
        shopNameText.put(-930515806, "ellipsis");
        shopNameText.put(102977279, "1");
        shopNameText.put(-1802976921, "1");
        shopNameText.put(3575610, "text");
        // The name text is the first child of headerRow and the visit button is appended after it,
        // so under space-between they sit at opposite ends.
        shopNameText.putExpr(111972721, AOT_cf73debf::computeResolveShopName);
        headerRow.getChildren().add(shopNameText);
        // The visit button's only data-driven property is its colour under 605322756. That colour
        // comes from data.visitShopButtonColor at the top level of data, not from data.shop.
        IPropertyCollection visitShopButton = AotNewNode.create(factory, 695731883, "row", 587430648, "center");
        visitShopButton.put(122090044, "center");
        visitShopButton.put(114595, "${${data.clickAreas.visit}}");
        visitShopButton.put(-396426912, "8");
        visitShopButton.put(3575610, "view");
        visitShopButton.put(-1221029593, "20");
        visitShopButton.put(679766083, "8");
        visitShopButton.put(881039699, "2");
        visitShopButton.put(3355, "c46050ee");
        visitShopButton.putExpr(605322756, AOT_cf73debf::computeResolveVisitShopButtonColor);
        headerRow.getChildren().add(visitShopButton);
        // Button label whose text is data.shop.visitShopText; colour, weight and size are fixed.
        IPropertyCollection visitShopText = AotNewNode.create(factory, 598800822, "500", 94842723, "#FFFFFF");
        visitShopText.put(3355, "a37a854c");
        visitShopText.put(-1586082113, "12");
        visitShopText.put(102977279, "1");
        visitShopText.put(3575610, "text");
        // This text node is the only child of visitShopButton.
        visitShopText.putExpr(111972721, AOT_cf73debf::computeResolveVisitShopText);
        visitShopButton.getChildren().add(visitShopText);
        // The second child of contentColumn, with 100% under 113126854; it receives infoList first
        // and adsTag last.
        IPropertyCollection infoRow = AotNewNode.create(factory, 695731883, "row", 113126854, "100%");
        infoRow.put(3355, "cb1783e7");
        infoRow.put(3575610, "view");
        AotPutThenAddChild.apply(infoRow, 1970025654, "2", contentColumn, infoRow);
        // Holds six slots, fixed at build time, for indexes 0 to 5 of data.shopInfoDisplayList.
        // The list is never iterated, so no node reads entries past index 5 however long the list
        // is.
        IPropertyCollection infoList = AotNewNode.create(factory, 114595, "${${data.clickAreas.info}}",
                -1802500706, "nowrap");
        infoList.put(695731883, "row");
        infoList.put(587430648, "center");
        infoList.put(3355, "e7f87cfb");
        infoList.put(3575610, "view");
        // The value under 715446705 is registered as an expression even though
        // computeResolveCenterAlignValue returns center for every input.
        infoList.putExpr(715446705, AOT_cf73debf::computeResolveCenterAlignValue);
        infoRow.getChildren().add(infoList);
        // Slots 0, 1 and 2 get no visibility expression on the slot node itself; only slots 3 to 5
        // do, and theirs depends on the list size.
        IPropertyCollection info0Item = AotNewNode.create(factory, 695731883, "row", 3575610, "view");
        AotPutThenAddChild.apply(info0Item, 3355, "e6b4184a", infoList, info0Item);
        // Every slot builds the same eight children in the same order: mall label, rating icon,
        // shop rating, follower count, followers text, review count, review text, free shipping
        // text. Each child's visibility compares the entry's type field with one constant, and the
        // constants group the children as MALL_LABEL one, RATING two, FOLLOWERS two, REVIEWS two,
        // FREE_SHIPPING one.
        IPropertyCollection info0MallLabel = AotNewNode.create(factory, -887955139, "8", 3575610, "image");
        info0MallLabel.put(3357091, "contain");
        info0MallLabel.put(3355, "d2b89d0e");
        info0MallLabel.put(-1089145580, "center");
        // The image source is the entry's data.label, so the mall label is an image whose address
        // or name comes from the entry itself.
        info0MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo0Label);
        info0MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo0MallLabelVisible);
        info0Item.getChildren().add(info0MallLabel);
        // The rating icon has fixed 12 values on both size keys; only its source (data.ratingIcon
        // of entry 0) and its visibility come from the data.
        IPropertyCollection info0RatingIcon = AotNewNode.create(factory, 113126854, "12", 3355, "a21095c8");
        info0RatingIcon.put(3357091, "contain");
        info0RatingIcon.put(-1221029593, "12");
        info0RatingIcon.put(-1089145580, "center");
        info0RatingIcon.put(3575610, "image");
        info0RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo0RatingIconVisible);
        info0RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo0RatingIcon);
        info0Item.getChildren().add(info0RatingIcon);
        // The rating value text; its visibility tests RATING just as the icon's does, so with any
        // given data the icon and the value get the same flex or none result.
        IPropertyCollection info0ShopRating = AotNewNode.create(factory, 941004998, "2.2", -887955139, "4");
        info0ShopRating.put(3575610, "text");
        info0ShopRating.put(-1586082113, "12");
        info0ShopRating.put(598800822, "700");
        info0ShopRating.put(3355, "25371b47");
        info0ShopRating.put(94842723, "#EDA500");
        info0ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo0ShopRating);
        info0ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo0ShopRatingVisible);
        info0Item.getChildren().add(info0ShopRating);
        // The follower count text. Its value expression and the append to info0Item go through
        // AotPutExprThenAddChild in one call, while most sibling nodes use putExpr followed by
        // add.
        IPropertyCollection info0NoOfFollowers = AotNewNode.create(factory, 94842723, "#0000008a", -1586082113,
                "12");
        info0NoOfFollowers.put(3575610, "text");
        info0NoOfFollowers.put(3355, "badfa635");
        info0NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo0NoOfFollowersVisible);
        AotPutExprThenAddChild.apply(info0NoOfFollowers, 111972721, AOT_cf73debf::computeResolveInfo0NoOfFollowers,
                info0Item, info0NoOfFollowers);
        // Shown under the same FOLLOWERS test as the count, so the number and its label text get
        // the same result.
        IPropertyCollection info0FollowersText = AotNewNode.create(factory, 3355, "76631c07", -1586082113, "12");
        info0FollowersText.put(-887955139, "8");
        info0FollowersText.put(3575610, "text");
        info0FollowersText.put(94842723, "#0000008a");
        info0FollowersText.putExpr(111972721, AOT_cf73debf::computeResolveInfo0FollowersText);
        info0FollowersText.putExpr(1671764162, AOT_cf73debf::computeIsInfo0FollowersTextVisible);
        info0Item.getChildren().add(info0FollowersText);
        // The review count, shown under REVIEWS; its text is the entry's data.reviews.
        IPropertyCollection info0Reviews = AotNewNode.create(factory, 94842723, "#0000008a", 3355, "9219e7d8");
        info0Reviews.put(3575610, "text");
        info0Reviews.put(-1586082113, "12");
        info0Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo0ReviewsVisible);
        info0Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo0Reviews);
        info0Item.getChildren().add(info0Reviews);
        // The review label, paired with the review count through the same REVIEWS test.
        IPropertyCollection info0ReviewText = AotNewNode.create(factory, 3575610, "text", -1586082113, "12");
        info0ReviewText.put(94842723, "#0000008a");
        info0ReviewText.put(-887955139, "8");
        info0ReviewText.put(3355, "4d24ae7b");
        info0ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo0ReviewTextVisible);
        info0ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo0ReviewText);
        info0Item.getChildren().add(info0ReviewText);
        // The last child of slot 0. Its visibility expression and the append to info0Item are both
        // passed to AotDataThreeKeys.putExprThenAddChild, so that one call must stay after the put
        // calls above for the node to be complete when it is linked.
        IPropertyCollection info0FreeShipping = AotNewNode.create(factory, 3575610, "text", 3355, "32755ff3");
        info0FreeShipping.put(94842723, "#0000008a");
        info0FreeShipping.put(-887955139, "8");
        info0FreeShipping.put(-1586082113, "12");
        info0FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo0FreeShippingText);
        AotDataThreeKeys.putExprThenAddChild(info0FreeShipping, 1671764162, AOT_cf73debf::computeIsInfo0FreeShippingVisible,
                info0Item, info0FreeShipping);
        // Slot 1 repeats slot 0 with index 1 in every expression it references. It differs only in
        // the order of its put calls and in its 3355 values.
        IPropertyCollection info1Item = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
        AotPutThenAddChild.apply(info1Item, 3355, "92c84d90", infoList, info1Item);
        // The mall label for entry 1; it is visible only when that entry's type is MALL_LABEL.
        IPropertyCollection info1MallLabel = AotNewNode.create(factory, -887955139, "8", 3357091, "contain");
        info1MallLabel.put(3355, "8d99d9a6");
        info1MallLabel.put(3575610, "image");
        info1MallLabel.put(-1089145580, "center");
        info1MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo1MallLabelVisible);
        info1MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo1Label);
        info1Item.getChildren().add(info1MallLabel);
        // The same fixed 12 sizing as the other rating icons; only index 1 differs in its
        // expressions.
        IPropertyCollection info1RatingIcon = AotNewNode.create(factory, 3575610, "image", 3355, "bf1496c5");
        info1RatingIcon.put(113126854, "12");
        info1RatingIcon.put(-1089145580, "center");
        info1RatingIcon.put(3357091, "contain");
        info1RatingIcon.put(-1221029593, "12");
        info1RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo1RatingIcon);
        info1RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo1RatingIconVisible);
        info1Item.getChildren().add(info1RatingIcon);
        // The rating text for entry 1, paired with info1RatingIcon through RATING.
        IPropertyCollection info1ShopRating = AotNewNode.create(factory, 3355, "ef824126", 941004998, "2.2");
        info1ShopRating.put(94842723, "#EDA500");
        info1ShopRating.put(598800822, "700");
        info1ShopRating.put(-887955139, "4");
        info1ShopRating.put(3575610, "text");
        info1ShopRating.put(-1586082113, "12");
        info1ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo1ShopRatingVisible);
        info1ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo1ShopRating);
        info1Item.getChildren().add(info1ShopRating);
        // The follower count for entry 1, appended with a plain add after its two putExpr calls.
        IPropertyCollection info1NoOfFollowers = AotNewNode.create(factory, 94842723, "#0000008a", 3575610,
                "text");
        info1NoOfFollowers.put(-1586082113, "12");
        info1NoOfFollowers.put(3355, "9a450abd");
        info1NoOfFollowers.putExpr(111972721, AOT_cf73debf::computeResolveInfo1NoOfFollowers);
        info1NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo1NoOfFollowersVisible);
        info1Item.getChildren().add(info1NoOfFollowers);
        IPropertyCollection info1FollowersText = AotNewNode.create(factory, 3355, "a4c65b38", -1586082113, "12");
        info1FollowersText.put(-887955139, "8");
        info1FollowersText.put(3575610, "text");
        info1FollowersText.put(94842723, "#0000008a");
        info1FollowersText.putExpr(111972721, AOT_cf73debf::computeResolveInfo1FollowersText);
        info1FollowersText.putExpr(1671764162, AOT_cf73debf::computeIsInfo1FollowersTextVisible);
        info1Item.getChildren().add(info1FollowersText);
        // The review count for entry 1; it sits before the review text in the children, and that
        // order is what the row shows.
        IPropertyCollection info1Reviews = AotNewNode.create(factory, 3355, "4694966c", -1586082113, "12");
        info1Reviews.put(3575610, "text");
        info1Reviews.put(94842723, "#0000008a");
        info1Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo1ReviewsVisible);
        info1Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo1Reviews);
        info1Item.getChildren().add(info1Reviews);
        IPropertyCollection info1ReviewText = AotNewNode.create(factory, -1586082113, "12", -887955139, "8");
        info1ReviewText.put(3355, "ab9c7062");
        info1ReviewText.put(3575610, "text");
        info1ReviewText.put(94842723, "#0000008a");
        info1ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo1ReviewText);
        info1ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo1ReviewTextVisible);
        info1Item.getChildren().add(info1ReviewText);
        // The free shipping text for slot 1, built from the same literals as slot 0 but appended
        // with an ordinary add.
        IPropertyCollection info1FreeShipping = AotNewNode.create(factory, 94842723, "#0000008a", 3355,
                "38b69efc");
        info1FreeShipping.put(3575610, "text");
        info1FreeShipping.put(-1586082113, "12");
        info1FreeShipping.put(-887955139, "8");
        info1FreeShipping.putExpr(1671764162, AOT_cf73debf::computeIsInfo1FreeShippingVisible);
        info1FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo1FreeShippingText);
        info1Item.getChildren().add(info1FreeShipping);
        // Slot 2, the last of the three slots that have no slot-level visibility expression; its
        // children all use index 2.
        IPropertyCollection info2Item = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
        AotPutThenAddChild.apply(info2Item, 3355, "1d8af3fe", infoList, info2Item);
        IPropertyCollection info2MallLabel = AotNewNode.create(factory, -1089145580, "center", -887955139, "8");
        info2MallLabel.put(3357091, "contain");
        info2MallLabel.put(3355, "9f29ffe6");
        info2MallLabel.put(3575610, "image");
        info2MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo2MallLabelVisible);
        info2MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo2Label);
        info2Item.getChildren().add(info2MallLabel);
        // The rating icon for entry 2, with fixed 12 sizing and an index-2 source and visibility.
        IPropertyCollection info2RatingIcon = AotNewNode.create(factory, 3575610, "image", 3355, "de09a7b4");
        info2RatingIcon.put(113126854, "12");
        info2RatingIcon.put(-1089145580, "center");
        info2RatingIcon.put(3357091, "contain");
        info2RatingIcon.put(-1221029593, "12");
        info2RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo2RatingIcon);
        info2RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo2RatingIconVisible);
        info2Item.getChildren().add(info2RatingIcon);
        IPropertyCollection info2ShopRating = AotNewNode.create(factory, 941004998, "2.2", -1586082113, "12");
        info2ShopRating.put(94842723, "#EDA500");
        info2ShopRating.put(-887955139, "4");
        info2ShopRating.put(3575610, "text");
        info2ShopRating.put(3355, "55841a7d");
        info2ShopRating.put(598800822, "700");
        info2ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo2ShopRating);
        info2ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo2ShopRatingVisible);
        info2Item.getChildren().add(info2ShopRating);
        // The follower count for entry 2.
        IPropertyCollection info2NoOfFollowers = AotNewNode.create(factory, 3575610, "text", 3355, "5efc5c19");
        info2NoOfFollowers.put(94842723, "#0000008a");
        info2NoOfFollowers.put(-1586082113, "12");
        info2NoOfFollowers.putExpr(111972721, AOT_cf73debf::computeResolveInfo2NoOfFollowers);
        info2NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo2NoOfFollowersVisible);
        info2Item.getChildren().add(info2NoOfFollowers);
        IPropertyCollection info2FollowersText = AotNewNode.create(factory, 3575610, "text", 3355, "6081daed");
        info2FollowersText.put(-887955139, "8");
        info2FollowersText.put(94842723, "#0000008a");
        info2FollowersText.put(-1586082113, "12");
        info2FollowersText.putExpr(1671764162, AOT_cf73debf::computeIsInfo2FollowersTextVisible);
        // As in slot 0, the followers text here is linked through AotPutExprThenAddChild, but in
        // this slot the helper carries the value expression while the visibility expression was
        // set just before.
        AotPutExprThenAddChild.apply(info2FollowersText, 111972721, AOT_cf73debf::computeResolveInfo2FollowersText,
                info2Item, info2FollowersText);
        IPropertyCollection info2Reviews = AotNewNode.create(factory, 3575610, "text", 3355, "ca4c31c3");
        info2Reviews.put(-1586082113, "12");
        info2Reviews.put(94842723, "#0000008a");
        info2Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo2ReviewsVisible);
        info2Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo2Reviews);
        info2Item.getChildren().add(info2Reviews);
        IPropertyCollection info2ReviewText = AotNewNode.create(factory, -887955139, "8", 94842723, "#0000008a");
        info2ReviewText.put(3575610, "text");
        info2ReviewText.put(3355, "80def325");
        info2ReviewText.put(-1586082113, "12");
        info2ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo2ReviewTextVisible);
        info2ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo2ReviewText);
        info2Item.getChildren().add(info2ReviewText);
        // The free shipping text for entry 2; it ends slot 2's children.
        IPropertyCollection info2FreeShipping = AotNewNode.create(factory, 94842723, "#0000008a", 3355,
                "bb08c7d8");
        info2FreeShipping.put(-1586082113, "12");
        info2FreeShipping.put(-887955139, "8");
        info2FreeShipping.put(3575610, "text");
        info2FreeShipping.putExpr(1671764162, AOT_cf73debf::computeIsInfo2FreeShippingVisible);
        info2FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo2FreeShippingText);
        info2Item.getChildren().add(info2FreeShipping);
        // From slot 3 on, the slot node itself has a visibility expression tied to the list size.
        // A list that is too short can then hide the slot as a whole, not only through the
        // per-child type tests.
        IPropertyCollection info3Item = AotNewNode.create(factory, 695731883, "row", 3355, "08c0c7e6");
        info3Item.put(3575610, "view");
        info3Item.putExpr(1671764162, AOT_cf73debf::computeIsInfo3ItemVisible);
        infoList.getChildren().add(info3Item);
        // Entry 3's mall label; its source and visibility read index 3 of the same list.
        IPropertyCollection info3MallLabel = AotNewNode.create(factory, 3575610, "image", -887955139, "8");
        info3MallLabel.put(3357091, "contain");
        info3MallLabel.put(-1089145580, "center");
        info3MallLabel.put(3355, "a88cba16");
        info3MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo3Label);
        info3MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo3MallLabelVisible);
        info3Item.getChildren().add(info3MallLabel);
        IPropertyCollection info3RatingIcon = AotNewNode.create(factory, 3575610, "image", -1089145580, "center");
        info3RatingIcon.put(-1221029593, "12");
        info3RatingIcon.put(3355, "a46b3b33");
        info3RatingIcon.put(3357091, "contain");
        info3RatingIcon.put(113126854, "12");
        info3RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo3RatingIconVisible);
        info3RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo3RatingIcon);
        info3Item.getChildren().add(info3RatingIcon);
        // The rating text for entry 3; literal colour, weight and margins match the other slots.
        IPropertyCollection info3ShopRating = AotNewNode.create(factory, 3355, "1ef6d55e", 941004998, "2.2");
        info3ShopRating.put(598800822, "700");
        info3ShopRating.put(3575610, "text");
        info3ShopRating.put(94842723, "#EDA500");
        info3ShopRating.put(-887955139, "4");
        info3ShopRating.put(-1586082113, "12");
        info3ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo3ShopRating);
        info3ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo3ShopRatingVisible);
        info3Item.getChildren().add(info3ShopRating);
        IPropertyCollection info3NoOfFollowers = AotNewNode.create(factory, 3575610, "text", -1586082113, "12");
        info3NoOfFollowers.put(3355, "cf30b47a");
        info3NoOfFollowers.put(94842723, "#0000008a");
        info3NoOfFollowers.putExpr(111972721, AOT_cf73debf::computeResolveInfo3NoOfFollowers);
        info3NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo3NoOfFollowersVisible);
        info3Item.getChildren().add(info3NoOfFollowers);
        IPropertyCollection info3FollowersText = AotNewNode.create(factory, 94842723, "#0000008a", -887955139,
                "8");
        info3FollowersText.put(3575610, "text");
        info3FollowersText.put(-1586082113, "12");
        info3FollowersText.put(3355, "bb357207");
        info3FollowersText.putExpr(1671764162, AOT_cf73debf::computeIsInfo3FollowersTextVisible);
        info3FollowersText.putExpr(111972721, AOT_cf73debf::computeResolveInfo3FollowersText);
        info3Item.getChildren().add(info3FollowersText);
        // Entry 3's review count, shown only for a REVIEWS entry.
        IPropertyCollection info3Reviews = AotNewNode.create(factory, 3575610, "text", -1586082113, "12");
        info3Reviews.put(3355, "95d0fc07");
        info3Reviews.put(94842723, "#0000008a");
        info3Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo3ReviewsVisible);
        info3Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo3Reviews);
        info3Item.getChildren().add(info3Reviews);
        IPropertyCollection info3ReviewText = AotNewNode.create(factory, 3575610, "text", 3355, "272010be");
        info3ReviewText.put(-887955139, "8");
        info3ReviewText.put(94842723, "#0000008a");
        info3ReviewText.put(-1586082113, "12");
        info3ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo3ReviewText);
        info3ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo3ReviewTextVisible);
        info3Item.getChildren().add(info3ReviewText);
        IPropertyCollection info3FreeShipping = AotNewNode.create(factory, 3575610, "text", 94842723,
                "#0000008a");
        info3FreeShipping.put(-887955139, "8");
        info3FreeShipping.put(-1586082113, "12");
        info3FreeShipping.put(3355, "117990e2");
        info3FreeShipping.putExpr(1671764162, AOT_cf73debf::computeIsInfo3FreeShippingVisible);
        info3FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo3FreeShippingText);
        info3Item.getChildren().add(info3FreeShipping);
        // Slot 4 has a size-based visibility with threshold 5, one more than slot 3's.
        IPropertyCollection info4Item = AotNewNode.create(factory, 695731883, "row", 3355, "702a12cf");
        info4Item.put(3575610, "view");
        info4Item.putExpr(1671764162, AOT_cf73debf::computeIsInfo4ItemVisible);
        infoList.getChildren().add(info4Item);
        IPropertyCollection info4MallLabel = AotNewNode.create(factory, -887955139, "8", 3575610, "image");
        info4MallLabel.put(-1089145580, "center");
        info4MallLabel.put(3357091, "contain");
        info4MallLabel.put(3355, "aed5ad44");
        info4MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo4MallLabelVisible);
        info4MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo4Label);
        info4Item.getChildren().add(info4MallLabel);
        // The rating icon for entry 4, with fixed 12 sizing.
        IPropertyCollection info4RatingIcon = AotNewNode.create(factory, -1221029593, "12", 3575610, "image");
        info4RatingIcon.put(3355, "6db0b549");
        info4RatingIcon.put(113126854, "12");
        info4RatingIcon.put(-1089145580, "center");
        info4RatingIcon.put(3357091, "contain");
        info4RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo4RatingIconVisible);
        info4RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo4RatingIcon);
        info4Item.getChildren().add(info4RatingIcon);
        IPropertyCollection info4ShopRating = AotNewNode.create(factory, 94842723, "#EDA500", 598800822, "700");
        info4ShopRating.put(-1586082113, "12");
        info4ShopRating.put(-887955139, "4");
        info4ShopRating.put(3575610, "text");
        info4ShopRating.put(3355, "7fd3a35d");
        info4ShopRating.put(941004998, "2.2");
        info4ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo4ShopRatingVisible);
        info4ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo4ShopRating);
        info4Item.getChildren().add(info4ShopRating);
        IPropertyCollection info4NoOfFollowers = AotNewNode.create(factory, 3575610, "text", 94842723,
                "#0000008a");
        info4NoOfFollowers.put(3355, "ae617118");
        info4NoOfFollowers.put(-1586082113, "12");
        info4NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo4NoOfFollowersVisible);
        info4NoOfFollowers.putExpr(111972721, AOT_cf73debf::computeResolveInfo4NoOfFollowers);
        info4Item.getChildren().add(info4NoOfFollowers);
        // The followers text for slot 4. Its value goes in through putExpr, and its visibility
        // goes in through the helper that also appends it.
        IPropertyCollection info4FollowersText = AotNewNode.create(factory, 3355, "64dc5f4e", 3575610, "text");
        info4FollowersText.put(94842723, "#0000008a");
        info4FollowersText.put(-1586082113, "12");
        info4FollowersText.put(-887955139, "8");
        info4FollowersText.putExpr(111972721, AOT_cf73debf::computeResolveInfo4FollowersText);
        // Here AotPutExprThenAddChild carries the visibility key 1671764162; in slots 0 and 2 the
        // same helper carried the value key 111972721, so either key can be set by the helper.
        AotPutExprThenAddChild.apply(info4FollowersText, 1671764162, AOT_cf73debf::computeIsInfo4FollowersTextVisible,
                info4Item, info4FollowersText);
        IPropertyCollection info4Reviews = AotNewNode.create(factory, 94842723, "#0000008a", 3575610, "text");
        info4Reviews.put(-1586082113, "12");
        info4Reviews.put(3355, "e1f91ce2");
        info4Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo4ReviewsVisible);
        info4Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo4Reviews);
        info4Item.getChildren().add(info4Reviews);
        IPropertyCollection info4ReviewText = AotNewNode.create(factory, -1586082113, "12", 3355, "b881ba74");
        info4ReviewText.put(94842723, "#0000008a");
        info4ReviewText.put(-887955139, "8");
        info4ReviewText.put(3575610, "text");
        info4ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo4ReviewText);
        info4ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo4ReviewTextVisible);
        info4Item.getChildren().add(info4ReviewText);
        IPropertyCollection info4FreeShipping = AotNewNode.create(factory, -1586082113, "12", -887955139, "8");
        info4FreeShipping.put(3575610, "text");
        info4FreeShipping.put(3355, "5127160b");
        info4FreeShipping.put(94842723, "#0000008a");
        info4FreeShipping.putExpr(1671764162, AOT_cf73debf::computeIsInfo4FreeShippingVisible);
        info4FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo4FreeShippingText);
        info4Item.getChildren().add(info4FreeShipping);
        // Slot 5 is the last one. Its visibility threshold is 6, and no node exists for any entry
        // after index 5.
        IPropertyCollection info5Item = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
        info5Item.put(3355, "d60d3391");
        info5Item.putExpr(1671764162, AOT_cf73debf::computeIsInfo5ItemVisible);
        infoList.getChildren().add(info5Item);
        // The mall label for entry 5 starts from the contain and center pairs and gets the image
        // value by put.
        IPropertyCollection info5MallLabel = AotNewNode.create(factory, 3357091, "contain", -1089145580,
                "center");
        info5MallLabel.put(-887955139, "8");
        info5MallLabel.put(3575610, "image");
        info5MallLabel.put(3355, "2720ac19");
        info5MallLabel.putExpr(1671764162, AOT_cf73debf::computeIsInfo5MallLabelVisible);
        info5MallLabel.putExpr(111972721, AOT_cf73debf::computeResolveInfo5Label);
        info5Item.getChildren().add(info5MallLabel);
        IPropertyCollection info5RatingIcon = AotNewNode.create(factory, -1221029593, "12", 113126854, "12");
        info5RatingIcon.put(3357091, "contain");
        info5RatingIcon.put(3575610, "image");
        info5RatingIcon.put(3355, "7966da92");
        info5RatingIcon.put(-1089145580, "center");
        info5RatingIcon.putExpr(1671764162, AOT_cf73debf::computeIsInfo5RatingIconVisible);
        info5RatingIcon.putExpr(111972721, AOT_cf73debf::computeResolveInfo5RatingIcon);
        info5Item.getChildren().add(info5RatingIcon);
        // The rating text for entry 5, paired with info5RatingIcon through RATING.
        IPropertyCollection info5ShopRating = AotNewNode.create(factory, -1586082113, "12", 598800822, "700");
        info5ShopRating.put(941004998, "2.2");
        info5ShopRating.put(-887955139, "4");
        info5ShopRating.put(94842723, "#EDA500");
        info5ShopRating.put(3355, "87e6bfd7");
        info5ShopRating.put(3575610, "text");
        info5ShopRating.putExpr(111972721, AOT_cf73debf::computeResolveInfo5ShopRating);
        info5ShopRating.putExpr(1671764162, AOT_cf73debf::computeIsInfo5ShopRatingVisible);
        info5Item.getChildren().add(info5ShopRating);
        IPropertyCollection info5NoOfFollowers = AotNewNode.create(factory, 94842723, "#0000008a", -1586082113,
                "12");
        info5NoOfFollowers.put(3575610, "text");
        info5NoOfFollowers.put(3355, "62e4acb1");
        info5NoOfFollowers.putExpr(1671764162, AOT_cf73debf::computeIsInfo5NoOfFollowersVisible);
        info5NoOfFollowers.putExpr(111972721, AOT_cf73debf::computeResolveInfo5NoOfFollowers);
        info5Item.getChildren().add(info5NoOfFollowers);
        IPropertyCollection info5FollowersText = AotNewNode.create(factory, -1586082113, "12", 3355, "e203d63d");
        info5FollowersText.put(-887955139, "8");
        info5FollowersText.put(94842723, "#0000008a");
        info5FollowersText.put(3575610, "text");
        info5FollowersText.putExpr(111972721, AOT_cf73debf::computeResolveInfo5FollowersText);
        info5FollowersText.putExpr(1671764162, AOT_cf73debf::computeIsInfo5FollowersTextVisible);
        info5Item.getChildren().add(info5FollowersText);
        IPropertyCollection info5Reviews = AotNewNode.create(factory, 3355, "7fb82642", 94842723, "#0000008a");
        info5Reviews.put(-1586082113, "12");
        info5Reviews.put(3575610, "text");
        info5Reviews.putExpr(111972721, AOT_cf73debf::computeResolveInfo5Reviews);
        info5Reviews.putExpr(1671764162, AOT_cf73debf::computeIsInfo5ReviewsVisible);
        info5Item.getChildren().add(info5Reviews);
        // The review label for entry 5.
        IPropertyCollection info5ReviewText = AotNewNode.create(factory, 3575610, "text", 3355, "56a0a2e9");
        info5ReviewText.put(94842723, "#0000008a");
        info5ReviewText.put(-1586082113, "12");
        info5ReviewText.put(-887955139, "8");
        info5ReviewText.putExpr(1671764162, AOT_cf73debf::computeIsInfo5ReviewTextVisible);
        info5ReviewText.putExpr(111972721, AOT_cf73debf::computeResolveInfo5ReviewText);
        info5Item.getChildren().add(info5ReviewText);
        // The free shipping text for entry 5; it is the last child of the last slot.
        IPropertyCollection info5FreeShipping = AotNewNode.create(factory, 94842723, "#0000008a", 3575610,
                "text");
        info5FreeShipping.put(-887955139, "8");
        info5FreeShipping.put(-1586082113, "12");
        info5FreeShipping.put(3355, "a09d56b4");
        info5FreeShipping.putExpr(111972721, AOT_cf73debf::computeResolveInfo5FreeShippingText);
        info5FreeShipping.putExpr(1671764162, AOT_cf73debf::computeIsInfo5FreeShippingVisible);
        info5Item.getChildren().add(info5FreeShipping);
        // A small tag appended to infoRow after infoList, so it follows all six slots. Its border,
        // height and padding values are fixed literals.
        IPropertyCollection adsTag = AotNewNode.create(factory, 292087426, "rgba(0,0,0,0.12)", 3575610,
                "view");
        adsTag.put(881039699, "4");
        adsTag.put(-1221029593, "14");
        adsTag.put(3355, "fc4e4b4b");
        adsTag.put(-396426912, "4");
        adsTag.put(679766083, "4");
        // AotPutThenAddChild adds 0.5 under 310371557 and appends adsTag to infoRow in one step.
        AotPutThenAddChild.apply(adsTag, 310371557, "0.5", infoRow, adsTag);
        // The ads tag text comes from data.adsTagText at the top level of data; colour, weight and
        // size are fixed.
        IPropertyCollection adsTagText = AotNewNode.create(factory, 94842723, "rgba(0,0,0,0.4)", 598800822,
                "400");
        adsTagText.put(3355, "a5657567");
        adsTagText.put(3575610, "text");
        adsTagText.put(-1586082113, "10");
        adsTagText.putExpr(111972721, AOT_cf73debf::computeResolveAdsTagText);
        adsTag.getChildren().add(adsTagText);
        // The tree is returned without evaluating any expression; every putExpr entry is still a
        // method reference at this point.
        return root;
    }

    /**
     * Returns the string flex or none rather than a boolean, as every visibility method here does.
     * The test on data.shop.shouldNotShowLive is delegated to AotDataThreeKeysTrue, so what counts
     * as true is decided there.
     */
    private static Object computeResolveAvatarDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeysTrue.test(data, "data", "shop", "shouldNotShowLive") ? "flex" : "none";
    }

    /**
     * Hands back whatever AotDataThreeKeys finds at data.shop.avatarSize, unchanged and without a
     * default. The same path feeds three other size expressions.
     */
    private static Object computeResolveAvatarHeight(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatarSize");
    }

    /**
     * Returns data.shop.avatar as is; computeResolveLiveAvatar reads the same path.
     */
    private static Object computeResolveShopAvatar(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatar");
    }

    /**
     * Identical body to computeResolveAvatarHeight, which is what keeps the plain avatar square.
     */
    private static Object computeResolveAvatarWidth(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatarSize");
    }

    /**
     * Mirrors computeResolveAvatarDisplay but reads shouldShowLive. The two methods share no
     * logic, so neither flag implies anything about the other.
     */
    private static Object computeResolveLiveDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeysTrue.test(data, "data", "shop", "shouldShowLive") ? "flex" : "none";
    }

    /**
     * Returns data.shop.liveBg for the live background image.
     */
    private static Object computeResolveLiveBackground(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "liveBg");
    }

    /**
     * Same path as computeResolveShopAvatar, so the live branch shows the same picture as the
     * plain one.
     */
    private static Object computeResolveLiveAvatar(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatar");
    }

    /**
     * The live avatar's height comes from the same avatarSize value as the plain avatar's.
     */
    private static Object computeResolveLiveAvatarHeight(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatarSize");
    }

    /**
     * Matches computeResolveLiveAvatarHeight, so the live avatar keeps equal sides.
     */
    private static Object computeResolveLiveAvatarWidth(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "avatarSize");
    }

    /**
     * Returns the same text for any input; the parameter exists only so the method fits the
     * signature putExpr expects.
     */
    private static Object computeResolveLiveTagValue(com.alibaba.fastjson.JSON data) {
        return "LIVE";
    }

    /**
     * Returns data.shop.name for the header text.
     */
    private static Object computeResolveShopName(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "name");
    }

    /**
     * Reads two keys, data then visitShopButtonColor, through AotDataTwoKeys; this is the only
     * data.* value read outside data.shop besides adsTagText and the info list.
     */
    private static Object computeResolveVisitShopButtonColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "visitShopButtonColor");
    }

    /**
     * Returns data.shop.visitShopText for the button label.
     */
    private static Object computeResolveVisitShopText(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "shop", "visitShopText");
    }

    /**
     * Constant center for infoList's 715446705 key; the input is not read.
     */
    private static Object computeResolveCenterAlignValue(com.alibaba.fastjson.JSON data) {
        return "center";
    }

    /**
     * AotDataTwoKeyPath.walk resolves data.shopInfoDisplayList, and AotItemTwoKeys then takes the
     * entry at index 0 and its data.label field. Every per-slot value method below has this shape,
     * with only the index and the last field changing.
     */
    private static Object computeResolveInfo0Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * Compares entry 0's type field with MALL_LABEL. For example, an entry whose type is RATING
     * gives none here and flex from both RATING tests of slot 0.
     */
    private static Object computeIsInfo0MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * RATING test for the icon; computeIsInfo0ShopRatingVisible repeats it exactly, so the two
     * results always agree.
     */
    private static Object computeIsInfo0RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 0's data.ratingIcon, used as the rating icon's image source.
     */
    private static Object computeResolveInfo0RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * Entry 0's data.shopRating, returned unformatted; any number formatting must already be in
     * the data.
     */
    private static Object computeResolveInfo0ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * Same RATING comparison as computeIsInfo0RatingIconVisible.
     */
    private static Object computeIsInfo0ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * A FOLLOWERS entry shows both the count and the followers text of slot 0.
     */
    private static Object computeIsInfo0NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 0's data.noOfFollowers, passed through as is.
     */
    private static Object computeResolveInfo0NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * Entry 0's data.followersText, the label shown beside the count.
     */
    private static Object computeResolveInfo0FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * Repeats the FOLLOWERS test so the label matches the count's visibility.
     */
    private static Object computeIsInfo0FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * A REVIEWS entry shows both the review count and the review text of slot 0.
     */
    private static Object computeIsInfo0ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 0's data.reviews.
     */
    private static Object computeResolveInfo0Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * Same REVIEWS test as computeIsInfo0ReviewsVisible.
     */
    private static Object computeIsInfo0ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 0's data.reviewText, the label after the review count.
     */
    private static Object computeResolveInfo0ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * Entry 0's data.freeShippingText.
     */
    private static Object computeResolveInfo0FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * FREE_SHIPPING is the only type tested by just one child per slot, matching the single free
     * shipping text node.
     */
    private static Object computeIsInfo0FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Slot 1's mall label test, identical to slot 0's but at index 1.
     */
    private static Object computeIsInfo1MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * Entry 1's data.label as the mall label image source.
     */
    private static Object computeResolveInfo1Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * Entry 1's data.ratingIcon.
     */
    private static Object computeResolveInfo1RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * RATING at index 1; paired with computeIsInfo1ShopRatingVisible.
     */
    private static Object computeIsInfo1RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Same test as computeIsInfo1RatingIconVisible.
     */
    private static Object computeIsInfo1ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 1's data.shopRating, unformatted.
     */
    private static Object computeResolveInfo1ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * Entry 1's data.noOfFollowers.
     */
    private static Object computeResolveInfo1NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * FOLLOWERS at index 1 for the count.
     */
    private static Object computeIsInfo1NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 1's data.followersText.
     */
    private static Object computeResolveInfo1FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * FOLLOWERS at index 1 for the label, matching the count.
     */
    private static Object computeIsInfo1FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * REVIEWS at index 1 for the review count.
     */
    private static Object computeIsInfo1ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 1's data.reviews.
     */
    private static Object computeResolveInfo1Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * Entry 1's data.reviewText.
     */
    private static Object computeResolveInfo1ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * REVIEWS at index 1 for the review label.
     */
    private static Object computeIsInfo1ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * FREE_SHIPPING at index 1.
     */
    private static Object computeIsInfo1FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Entry 1's data.freeShippingText.
     */
    private static Object computeResolveInfo1FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * Index 2 from here to computeResolveInfo2FreeShippingText; slot 2 is still always present, so
     * only these type tests decide what it shows.
     */
    private static Object computeIsInfo2MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * Entry 2's data.label.
     */
    private static Object computeResolveInfo2Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * Entry 2's data.ratingIcon.
     */
    private static Object computeResolveInfo2RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * RATING at index 2 for the icon.
     */
    private static Object computeIsInfo2RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 2's data.shopRating.
     */
    private static Object computeResolveInfo2ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * RATING at index 2 for the rating text.
     */
    private static Object computeIsInfo2ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 2's data.noOfFollowers.
     */
    private static Object computeResolveInfo2NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * FOLLOWERS at index 2 for the count.
     */
    private static Object computeIsInfo2NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * FOLLOWERS at index 2 for the label.
     */
    private static Object computeIsInfo2FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 2's data.followersText.
     */
    private static Object computeResolveInfo2FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * REVIEWS at index 2 for the count.
     */
    private static Object computeIsInfo2ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 2's data.reviews.
     */
    private static Object computeResolveInfo2Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * REVIEWS at index 2 for the label.
     */
    private static Object computeIsInfo2ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 2's data.reviewText.
     */
    private static Object computeResolveInfo2ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * FREE_SHIPPING at index 2.
     */
    private static Object computeIsInfo2FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Entry 2's data.freeShippingText.
     */
    private static Object computeResolveInfo2FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * Reads the list through AotDataTwoKeys.value, not the walk helper the entry methods use. It
     * then asks the expression runtime for its size via ExpRT's size call and tests that against
     * 4, slot index plus one. If the test means at least, a four-entry list shows slot 3 while
     * slots 4 and 5, with thresholds 5 and 6, return none.
     */
    private static Object computeIsInfo3ItemVisible(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(4,
                ExpRT.create(data).call("size", new Object[]{AotDataTwoKeys.value(data, "data", "shopInfoDisplayList")})
                .value()) ? "flex" : "none";
    }

    /**
     * Entry 3's data.label.
     */
    private static Object computeResolveInfo3Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * MALL_LABEL at index 3; it only matters once the slot itself passes its size test.
     */
    private static Object computeIsInfo3MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * RATING at index 3 for the icon.
     */
    private static Object computeIsInfo3RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 3's data.ratingIcon.
     */
    private static Object computeResolveInfo3RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * Entry 3's data.shopRating.
     */
    private static Object computeResolveInfo3ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * RATING at index 3 for the rating text.
     */
    private static Object computeIsInfo3ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 3's data.noOfFollowers.
     */
    private static Object computeResolveInfo3NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * FOLLOWERS at index 3 for the count.
     */
    private static Object computeIsInfo3NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * FOLLOWERS at index 3 for the label.
     */
    private static Object computeIsInfo3FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 3's data.followersText.
     */
    private static Object computeResolveInfo3FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * REVIEWS at index 3 for the count.
     */
    private static Object computeIsInfo3ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 3's data.reviews.
     */
    private static Object computeResolveInfo3Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * Entry 3's data.reviewText.
     */
    private static Object computeResolveInfo3ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * REVIEWS at index 3 for the label.
     */
    private static Object computeIsInfo3ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * FREE_SHIPPING at index 3.
     */
    private static Object computeIsInfo3FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Entry 3's data.freeShippingText.
     */
    private static Object computeResolveInfo3FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * The same size computation as computeIsInfo3ItemVisible with threshold 5, so slot 4's
     * visibility depends on the list having grown one entry past slot 3's.
     */
    private static Object computeIsInfo4ItemVisible(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(5,
                ExpRT.create(data).call("size", new Object[]{AotDataTwoKeys.value(data, "data", "shopInfoDisplayList")})
                .value()) ? "flex" : "none";
    }

    /**
     * MALL_LABEL at index 4.
     */
    private static Object computeIsInfo4MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * Entry 4's data.label.
     */
    private static Object computeResolveInfo4Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * RATING at index 4 for the icon.
     */
    private static Object computeIsInfo4RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 4's data.ratingIcon.
     */
    private static Object computeResolveInfo4RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * RATING at index 4 for the rating text.
     */
    private static Object computeIsInfo4ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 4's data.shopRating.
     */
    private static Object computeResolveInfo4ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * FOLLOWERS at index 4 for the count.
     */
    private static Object computeIsInfo4NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 4's data.noOfFollowers.
     */
    private static Object computeResolveInfo4NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * Entry 4's data.followersText.
     */
    private static Object computeResolveInfo4FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * FOLLOWERS at index 4 for the label; the helper call in getProperty registers this method.
     */
    private static Object computeIsInfo4FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * REVIEWS at index 4 for the count.
     */
    private static Object computeIsInfo4ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 4's data.reviews.
     */
    private static Object computeResolveInfo4Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * Entry 4's data.reviewText.
     */
    private static Object computeResolveInfo4ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * REVIEWS at index 4 for the label.
     */
    private static Object computeIsInfo4ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * FREE_SHIPPING at index 4.
     */
    private static Object computeIsInfo4FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Entry 4's data.freeShippingText.
     */
    private static Object computeResolveInfo4FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * Threshold 6 is the highest of the three size tests. Since no slot exists for index 6 or
     * later, a longer list changes nothing beyond what this slot shows.
     */
    private static Object computeIsInfo5ItemVisible(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(6,
                ExpRT.create(data).call("size", new Object[]{AotDataTwoKeys.value(data, "data", "shopInfoDisplayList")})
                .value()) ? "flex" : "none";
    }

    /**
     * MALL_LABEL at index 5.
     */
    private static Object computeIsInfo5MallLabelVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "MALL_LABEL") ? "flex" : "none";
    }

    /**
     * Entry 5's data.label.
     */
    private static Object computeResolveInfo5Label(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "label");
    }

    /**
     * RATING at index 5 for the icon.
     */
    private static Object computeIsInfo5RatingIconVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * Entry 5's data.ratingIcon.
     */
    private static Object computeResolveInfo5RatingIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "ratingIcon");
    }

    /**
     * Entry 5's data.shopRating.
     */
    private static Object computeResolveInfo5ShopRating(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "shopRating");
    }

    /**
     * RATING at index 5 for the rating text.
     */
    private static Object computeIsInfo5ShopRatingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "RATING") ? "flex" : "none";
    }

    /**
     * FOLLOWERS at index 5 for the count.
     */
    private static Object computeIsInfo5NoOfFollowersVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 5's data.noOfFollowers.
     */
    private static Object computeResolveInfo5NoOfFollowers(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "noOfFollowers");
    }

    /**
     * Entry 5's data.followersText.
     */
    private static Object computeResolveInfo5FollowersText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "followersText");
    }

    /**
     * FOLLOWERS at index 5 for the label.
     */
    private static Object computeIsInfo5FollowersTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FOLLOWERS") ? "flex" : "none";
    }

    /**
     * Entry 5's data.reviews.
     */
    private static Object computeResolveInfo5Reviews(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviews");
    }

    /**
     * REVIEWS at index 5 for the count.
     */
    private static Object computeIsInfo5ReviewsVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * REVIEWS at index 5 for the label.
     */
    private static Object computeIsInfo5ReviewTextVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "REVIEWS") ? "flex" : "none";
    }

    /**
     * Entry 5's data.reviewText.
     */
    private static Object computeResolveInfo5ReviewText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "reviewText");
    }

    /**
     * Entry 5's data.freeShippingText.
     */
    private static Object computeResolveInfo5FreeShippingText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "data", "freeShippingText");
    }

    /**
     * FREE_SHIPPING at index 5, the last type test in the class.
     */
    private static Object computeIsInfo5FreeShippingVisible(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(5, AotDataTwoKeyPath.walk(data, "data", "shopInfoDisplayList"),
                "type", "FREE_SHIPPING") ? "flex" : "none";
    }

    /**
     * Returns data.adsTagText through the two-key helper, without a default, as the ads tag's
     * text.
     */
    private static Object computeResolveAdsTagText(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "adsTagText");
    }
}
