/*
 * Builds two static lookup tables for home-screen templates when the class is first used. One maps
 * a template name to the singleton TemplateDefinition registered for it. The other maps a group
 * name to a small map from an Integer key to a list of template names. The two tables are linked
 * only by matching strings: group lists hold plain names, spelled exactly like keys of the first
 * table. No methods read or change the tables here; all state is the two public static fields,
 * filled once by the static block.
 */
package com.dalveren.app.ui.home.native_home.template;

import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition;
import com.dalveren.app.ui.home.native_home.vvbin.AnnouncementTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.BannerCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.BannerCardItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.BmsBannerTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.BmsBannerItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ButtonWithRightTextTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CategoryItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CheapestProductCardStyle1Template;
import com.dalveren.app.ui.home.native_home.vvbin.CheapestProductCardStyle2Template;
import com.dalveren.app.ui.home.native_home.vvbin.CheapestProductCardStyle3Template;
import com.dalveren.app.ui.home.native_home.vvbin.CheapestProductCardStyle3ItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CollectionTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CollectionOneImageTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CutlineTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DailyDiscoveryTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DailyDiscoveryLoadMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DailyDiscoveryNoItemFoundTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DailyDiscoveryNoMoreProductsTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdBclActivationCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdHashtagCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdItemCardAgeGateLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdItemCardEdtRowTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdItemCardRev3V2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdLabelLiveFlagTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdLabelLiveLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdLabelLiveOnlyTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdLabelNonLiveOnlyTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdLivestreamCardV2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdLivestreamHistoricalCommentTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdLivestreamRecommendationLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdPlaceholderItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdPriceDropCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdPromotionCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdRepurchaseCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdSplActivationCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdSplItemCardStyleCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdSplItemListStyleCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdSplItemListStyleCardItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdUserFeedbackTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardAnimatedPromoLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardAnimationBubbleTreatment2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardExp1V2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardExp2Treatment1Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardExp2Treatment2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardFlashSaleLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardOptimizedLayoutTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DdVideoCardV2Template;
import com.dalveren.app.ui.home.native_home.vvbin.DealsNearbyCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DealsNearbyCardOutletTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DealNearbyTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DealNearbyBannerItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DealNearbyItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductsNewUiTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductsScrollingBannerTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductBannerTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductIconItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductIconMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductQuickItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.DigitalProductQuickMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.EarlyLifeZoneTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FashionMatchAnchorPointsTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FashionMatchDefaultTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FashionMatchItemLikeTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FeaturedCollectionsItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FeaturedCollectionsMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FeaturedPromotionOverlayTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FeedSectionHeaderTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FlashSaleCardCollectionTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FlashSaleCardItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FlashSaleDiscountLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FoodCollectionStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FoodItemStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FoodOrderStatusTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FoodOrderStatusItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.FoodOrderStatusItem2Template;
import com.dalveren.app.ui.home.native_home.vvbin.FoodPrepaidItemStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.GroupBuyTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.GroupBuyItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdDiscFlagTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdDiscFlagSmallTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdImageFlagTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelAdsVoucherTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelCheapestTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelCombinedTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelDiscTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelFasterEdtTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelFlashSaleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelIconTextTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelImageTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelInstallmentTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelRatingTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelRatingAndSoldCountTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.HomepageShareDdLabelTextTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.IconInfoArrowRowTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ImageItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ImageOverlayTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ImageSearchCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.InsuranceCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LabelFireProgressTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LabelFireProgressSmallTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LabelFlashSaleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LivestreamCardExpBTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LivestreamCardExpCTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LiveAndVideoTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LiveStreamingTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LiveStreamingItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LiveStreamingItemVideoTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.LiveStreamingSeeMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniCategoryTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniCategoryItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniDealsNearbyTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniDealsNearbyItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniDigitalProductsTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniDigitalProductsItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniFeaturedCollectionsItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniFeatureCollectionsTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniFeatureCollectionsItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniFlashSalesItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniHeroFlashSalesItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniLivestreamingTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniLivestreamingItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniModuleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniShopeeFoodTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniShopeeFoodItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniShopeeMallTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniShopeeMallItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniShopeeVideoItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniTopProductsTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniTopProductsItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.MiniTopProductItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NewArrivalCardCollectionStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NewArrivalCardItemStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NewUserVoucherBarTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NewUserVoucherBarClaimedTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NonLoginStickBarTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NuzCompactTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.NuzWelcomeItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.OrderStatusTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.OrderStatusFoodItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.OrderStatusInstantItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.PriceTagLabelTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SearchCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SeeMoreCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeFoodTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeFoodBannerItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeFoodItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeFoodMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveItemComingTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveItemLiveTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveItemLiveImageTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveItemReplayTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeLiveMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeMallTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeMallBannerItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeMallCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeMallItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeeMallMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.ShopeePayVoucherCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinnyBannerTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinnyBannerItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinnyBannerItemAndroidTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinnyBannerItemClickSectionTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinColorTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinGradientTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.SkinImageTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TitlePriceColumnTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductCardV2Template;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductControlTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductExp1Template;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductExp2Template;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TopProductMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TranslationToolBarTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TrendingSearchTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.TrendingSearchItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.VideoTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.VideoCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignCarouselCardGridTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignCarouselCardTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignCarouselCardItemTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignCarouselCardSeeMoreTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CampaignVideoStyleTemplate;
import com.dalveren.app.ui.home.native_home.vvbin.CategoryTemplate;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static state, so nothing here depends on an instance. The JVM runs the static block
 * once, on first access to either field, under its class-initialization lock. Threads that read
 * the fields afterwards therefore see both maps fully filled. If later code puts into or removes
 * from these maps, that guarantee does not cover the change.
 */
public final class HomeTemplateRegistry {
    @NotNull
    public static final HashMap<String, TemplateDefinition> templatesByName;

    /**
     * Outer key is a group name such as "categories"; the inner map goes from an Integer key to a
     * list of template names. Every non-empty group below uses only the key 0, so get(0) autoboxes
     * to that key, while get(1) returns null. Because the inner value type is the wildcard "?
     * extends List<String>", a caller holding this type can read lists from an inner map but
     * cannot put a new list into it without a cast.
     */
    @NotNull
    public static final HashMap<String, HashMap<Integer, ? extends List<String>>> templateGroupsByName;

    static {
        // hashMapOf puts the pairs in argument order, so a repeated key would keep only the later
        // template. Lookup ignores the listing order, and iterating the HashMap does not follow it
        // either. Building the pairs with new Pair and with TuplesKt.to gives the same kind of
        // entry. Keys are case sensitive: "dd_SPL_item_card_style_card" and
        // "homepage_share_dd_label_fasterEdt" must be looked up with that exact case.
        // Near-identical keys such as "mini_top_product_item" and "mini_top_products_item" point
        // to different templates. Reading each INSTANCE initializes that template class here, so
        // an error thrown there makes this class fail to initialize.
        templatesByName = MapsKt.hashMapOf(
                new Pair("announcement", AnnouncementTemplate.INSTANCE),
                new Pair("banner_card", BannerCardTemplate.INSTANCE),
                new Pair("banner_card_item", BannerCardItemTemplate.INSTANCE),
                new Pair("bms_banner", BmsBannerTemplate.INSTANCE),
                new Pair("bms_banner_item", BmsBannerItemTemplate.INSTANCE),
                new Pair("button_with_right_text", ButtonWithRightTextTemplate.INSTANCE),
                new Pair("campaign_card", CampaignCardTemplate.INSTANCE),

                new Pair("campaign_carousel_card", CampaignCarouselCardTemplate.INSTANCE),
                new Pair("campaign_carousel_card_grid", CampaignCarouselCardGridTemplate.INSTANCE),
                new Pair("campaign_carousel_card_item", CampaignCarouselCardItemTemplate.INSTANCE),
                new Pair("campaign_carousel_card_see_more", CampaignCarouselCardSeeMoreTemplate.INSTANCE),

                new Pair("campaign_video_style", CampaignVideoStyleTemplate.INSTANCE),
                new Pair("category", CategoryTemplate.INSTANCE),
                new Pair("category_item", CategoryItemTemplate.INSTANCE),
                new Pair("cheapest_product_card_style_1", CheapestProductCardStyle1Template.INSTANCE),

                new Pair("cheapest_product_card_style_2", CheapestProductCardStyle2Template.INSTANCE),
                new Pair("cheapest_product_card_style_3", CheapestProductCardStyle3Template.INSTANCE),
                new Pair("cheapest_product_card_style_3_item", CheapestProductCardStyle3ItemTemplate.INSTANCE),
                new Pair("collection", CollectionTemplate.INSTANCE),
                new Pair("collection_one_image", CollectionOneImageTemplate.INSTANCE),
                new Pair("cutline", CutlineTemplate.INSTANCE),
                new Pair("daily_discovery", DailyDiscoveryTemplate.INSTANCE),
                new Pair("daily_discovery_load_more", DailyDiscoveryLoadMoreTemplate.INSTANCE),
                new Pair("daily_discovery_no_item_found", DailyDiscoveryNoItemFoundTemplate.INSTANCE),
                new Pair("daily_discovery_no_more_products", DailyDiscoveryNoMoreProductsTemplate.INSTANCE),

                new Pair("dd_bcl_activation_card", DdBclActivationCardTemplate.INSTANCE),
                new Pair("dd_hashtag_card", DdHashtagCardTemplate.INSTANCE),
                new Pair("dd_item_card_age_gate_label", DdItemCardAgeGateLabelTemplate.INSTANCE),
                new Pair("dd_item_card_edt_row", DdItemCardEdtRowTemplate.INSTANCE),
                new Pair("dd_item_card_rev3_v2", DdItemCardRev3V2Template.INSTANCE),
                new Pair("dd_label_live_flag", DdLabelLiveFlagTemplate.INSTANCE),
                new Pair("dd_label_live_label", DdLabelLiveLabelTemplate.INSTANCE),
                new Pair("dd_label_live_only", DdLabelLiveOnlyTemplate.INSTANCE),
                new Pair("dd_label_non_live_only", DdLabelNonLiveOnlyTemplate.INSTANCE),
                new Pair("dd_livestream_card_v2", DdLivestreamCardV2Template.INSTANCE),
                new Pair("dd_livestream_historical_comment", DdLivestreamHistoricalCommentTemplate.INSTANCE),
                new Pair("dd_livestream_recommendation_label", DdLivestreamRecommendationLabelTemplate.INSTANCE),
                new Pair("dd_placeholder_item", DdPlaceholderItemTemplate.INSTANCE),
                new Pair("dd_price_drop_card", DdPriceDropCardTemplate.INSTANCE),
                new Pair("dd_promotion_card", DdPromotionCardTemplate.INSTANCE),
                new Pair("dd_repurchase_card", DdRepurchaseCardTemplate.INSTANCE),
                new Pair("dd_spl_activation_card", DdSplActivationCardTemplate.INSTANCE),
                new Pair("dd_SPL_item_card_style_card", DdSplItemCardStyleCardTemplate.INSTANCE),
                new Pair("dd_SPL_item_list_style_card", DdSplItemListStyleCardTemplate.INSTANCE),
                new Pair("dd_SPL_item_list_style_card_item", DdSplItemListStyleCardItemTemplate.INSTANCE),
                new Pair("dd_user_feedback", DdUserFeedbackTemplate.INSTANCE),
                new Pair("dd_video_card_animated_promo_label", DdVideoCardAnimatedPromoLabelTemplate.INSTANCE),
                new Pair("dd_video_card_animation_bubble_treatment_2", DdVideoCardAnimationBubbleTreatment2Template.INSTANCE),
                new Pair("dd_video_card_exp_1_v2", DdVideoCardExp1V2Template.INSTANCE),
                new Pair("dd_video_card_exp_2_treatment_1", DdVideoCardExp2Treatment1Template.INSTANCE),
                new Pair("dd_video_card_exp_2_treatment_2", DdVideoCardExp2Treatment2Template.INSTANCE),
                new Pair("dd_video_card_flash_sale_label", DdVideoCardFlashSaleLabelTemplate.INSTANCE),
                new Pair("dd_video_card_optimized_layout", DdVideoCardOptimizedLayoutTemplate.INSTANCE),
                new Pair("dd_video_card_v2", DdVideoCardV2Template.INSTANCE),

                new Pair("deals_nearby_card", DealsNearbyCardTemplate.INSTANCE),
                new Pair("deals_nearby_card_outlet", DealsNearbyCardOutletTemplate.INSTANCE),
                new Pair("deal_nearby", DealNearbyTemplate.INSTANCE),
                new Pair("deal_nearby_banner_item", DealNearbyBannerItemTemplate.INSTANCE),
                new Pair("deal_nearby_item", DealNearbyItemTemplate.INSTANCE),
                new Pair("digital_product", DigitalProductTemplate.INSTANCE),
                new Pair("digital_products_new_ui", DigitalProductsNewUiTemplate.INSTANCE),
                new Pair("digital_products_scrolling_banner", DigitalProductsScrollingBannerTemplate.INSTANCE),
                new Pair("digital_product_banner", DigitalProductBannerTemplate.INSTANCE),
                new Pair("digital_product_card", DigitalProductCardTemplate.INSTANCE),
                new Pair("digital_product_icon_item", DigitalProductIconItemTemplate.INSTANCE),
                new Pair("digital_product_icon_more", DigitalProductIconMoreTemplate.INSTANCE),
                new Pair("digital_product_quick_item", DigitalProductQuickItemTemplate.INSTANCE),
                TuplesKt.to("digital_product_quick_more", DigitalProductQuickMoreTemplate.INSTANCE),

                TuplesKt.to("early_life_zone", EarlyLifeZoneTemplate.INSTANCE),

                TuplesKt.to("fashion_match_anchor_points", FashionMatchAnchorPointsTemplate.INSTANCE),
                TuplesKt.to("fashion_match_default", FashionMatchDefaultTemplate.INSTANCE),
                TuplesKt.to("fashion_match_item_like", FashionMatchItemLikeTemplate.INSTANCE),
                TuplesKt.to("featured_collections_item", FeaturedCollectionsItemTemplate.INSTANCE),
                TuplesKt.to("featured_collections_more", FeaturedCollectionsMoreTemplate.INSTANCE),
                TuplesKt.to("featured_promotion_overlay", FeaturedPromotionOverlayTemplate.INSTANCE),
                TuplesKt.to("feed_section_header", FeedSectionHeaderTemplate.INSTANCE),
                TuplesKt.to("flash_sale_card_collection", FlashSaleCardCollectionTemplate.INSTANCE),
                TuplesKt.to("flash_sale_card_item", FlashSaleCardItemTemplate.INSTANCE),
                TuplesKt.to("flash_sale_discount_label", FlashSaleDiscountLabelTemplate.INSTANCE),
                TuplesKt.to("food_collection_style", FoodCollectionStyleTemplate.INSTANCE),
                TuplesKt.to("food_item_style", FoodItemStyleTemplate.INSTANCE),
                TuplesKt.to("food_order_status", FoodOrderStatusTemplate.INSTANCE),
                TuplesKt.to("food_order_status_item", FoodOrderStatusItemTemplate.INSTANCE),
                TuplesKt.to("food_order_status_item2", FoodOrderStatusItem2Template.INSTANCE),
                TuplesKt.to("food_prepaid_item_style", FoodPrepaidItemStyleTemplate.INSTANCE),
                TuplesKt.to("group_buy", GroupBuyTemplate.INSTANCE),
                TuplesKt.to("group_buy_item", GroupBuyItemTemplate.INSTANCE),

                TuplesKt.to("homepage_share_dd_disc_flag", HomepageShareDdDiscFlagTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_disc_flag_small", HomepageShareDdDiscFlagSmallTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_image_flag", HomepageShareDdImageFlagTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_ads_voucher", HomepageShareDdLabelAdsVoucherTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_cheapest", HomepageShareDdLabelCheapestTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_combined", HomepageShareDdLabelCombinedTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_disc", HomepageShareDdLabelDiscTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_fasterEdt", HomepageShareDdLabelFasterEdtTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_flash_sale", HomepageShareDdLabelFlashSaleTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_icon_text", HomepageShareDdLabelIconTextTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_image", HomepageShareDdLabelImageTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_installment", HomepageShareDdLabelInstallmentTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_rating", HomepageShareDdLabelRatingTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_rating_and_sold_count", HomepageShareDdLabelRatingAndSoldCountTemplate.INSTANCE),
                TuplesKt.to("homepage_share_dd_label_text", HomepageShareDdLabelTextTemplate.INSTANCE),

                TuplesKt.to("icon_info_arrow_row", IconInfoArrowRowTemplate.INSTANCE),
                TuplesKt.to("image_item", ImageItemTemplate.INSTANCE),
                TuplesKt.to("image_overlay", ImageOverlayTemplate.INSTANCE),
                TuplesKt.to("image_search_card", ImageSearchCardTemplate.INSTANCE),
                TuplesKt.to("insurance_card", InsuranceCardTemplate.INSTANCE),
                TuplesKt.to("label_fire_progress", LabelFireProgressTemplate.INSTANCE),
                TuplesKt.to("label_fire_progress_small", LabelFireProgressSmallTemplate.INSTANCE),
                TuplesKt.to("label_flash_sale", LabelFlashSaleTemplate.INSTANCE),
                TuplesKt.to("livestream_card_exp_b", LivestreamCardExpBTemplate.INSTANCE),
                TuplesKt.to("livestream_card_exp_c", LivestreamCardExpCTemplate.INSTANCE),
                TuplesKt.to("live_and_video", LiveAndVideoTemplate.INSTANCE),
                TuplesKt.to("live_streaming", LiveStreamingTemplate.INSTANCE),
                TuplesKt.to("live_streaming_item", LiveStreamingItemTemplate.INSTANCE),
                TuplesKt.to("live_streaming_item_video", LiveStreamingItemVideoTemplate.INSTANCE),
                TuplesKt.to("live_streaming_see_more", LiveStreamingSeeMoreTemplate.INSTANCE),
                TuplesKt.to("mini_category", MiniCategoryTemplate.INSTANCE),
                TuplesKt.to("mini_category_item", MiniCategoryItemTemplate.INSTANCE),
                TuplesKt.to("mini_deals_nearby", MiniDealsNearbyTemplate.INSTANCE),
                TuplesKt.to("mini_deals_nearby_item", MiniDealsNearbyItemTemplate.INSTANCE),
                TuplesKt.to("mini_digital_products", MiniDigitalProductsTemplate.INSTANCE),
                TuplesKt.to("mini_digital_products_item", MiniDigitalProductsItemTemplate.INSTANCE),

                TuplesKt.to("mini_featured_collections_item", MiniFeaturedCollectionsItemTemplate.INSTANCE),
                TuplesKt.to("mini_feature_collections", MiniFeatureCollectionsTemplate.INSTANCE),
                TuplesKt.to("mini_feature_collections_item", MiniFeatureCollectionsItemTemplate.INSTANCE),
                TuplesKt.to("mini_flash_sales_item", MiniFlashSalesItemTemplate.INSTANCE),
                TuplesKt.to("mini_hero_flash_sales_item", MiniHeroFlashSalesItemTemplate.INSTANCE),
                TuplesKt.to("mini_livestreaming", MiniLivestreamingTemplate.INSTANCE),
                TuplesKt.to("mini_livestreaming_item", MiniLivestreamingItemTemplate.INSTANCE),
                TuplesKt.to("mini_module", MiniModuleTemplate.INSTANCE),

                TuplesKt.to("mini_shopee_food", MiniShopeeFoodTemplate.INSTANCE),
                TuplesKt.to("mini_shopee_food_item", MiniShopeeFoodItemTemplate.INSTANCE),
                TuplesKt.to("mini_shopee_mall", MiniShopeeMallTemplate.INSTANCE),
                TuplesKt.to("mini_shopee_mall_item", MiniShopeeMallItemTemplate.INSTANCE),
                TuplesKt.to("mini_shopee_video_item", MiniShopeeVideoItemTemplate.INSTANCE),
                TuplesKt.to("mini_top_products", MiniTopProductsTemplate.INSTANCE),
                TuplesKt.to("mini_top_products_item", MiniTopProductsItemTemplate.INSTANCE),
                TuplesKt.to("mini_top_product_item", MiniTopProductItemTemplate.INSTANCE),
                TuplesKt.to("new_arrival_card_collection_style", NewArrivalCardCollectionStyleTemplate.INSTANCE),
                TuplesKt.to("new_arrival_card_item_style", NewArrivalCardItemStyleTemplate.INSTANCE),
                TuplesKt.to("new_user_voucher_bar", NewUserVoucherBarTemplate.INSTANCE),
                TuplesKt.to("new_user_voucher_bar_claimed", NewUserVoucherBarClaimedTemplate.INSTANCE),
                TuplesKt.to("non_login_stick_bar", NonLoginStickBarTemplate.INSTANCE),
                TuplesKt.to("nuz_compact", NuzCompactTemplate.INSTANCE),
                TuplesKt.to("nuz_welcome_item", NuzWelcomeItemTemplate.INSTANCE),

                TuplesKt.to("order_status", OrderStatusTemplate.INSTANCE),
                TuplesKt.to("order_status_food_item", OrderStatusFoodItemTemplate.INSTANCE),
                TuplesKt.to("order_status_instant_item", OrderStatusInstantItemTemplate.INSTANCE),
                TuplesKt.to("price_tag_label", PriceTagLabelTemplate.INSTANCE),
                TuplesKt.to("search_card", SearchCardTemplate.INSTANCE),
                TuplesKt.to("see_more_card", SeeMoreCardTemplate.INSTANCE),
                TuplesKt.to("shopee_food", ShopeeFoodTemplate.INSTANCE),
                TuplesKt.to("shopee_food_banner_item", ShopeeFoodBannerItemTemplate.INSTANCE),
                TuplesKt.to("shopee_food_item", ShopeeFoodItemTemplate.INSTANCE),
                TuplesKt.to("shopee_food_more", ShopeeFoodMoreTemplate.INSTANCE),

                TuplesKt.to("shopee_live", ShopeeLiveTemplate.INSTANCE),
                TuplesKt.to("shopee_live_item_coming", ShopeeLiveItemComingTemplate.INSTANCE),
                TuplesKt.to("shopee_live_item_live", ShopeeLiveItemLiveTemplate.INSTANCE),
                TuplesKt.to("shopee_live_item_live_image", ShopeeLiveItemLiveImageTemplate.INSTANCE),
                TuplesKt.to("shopee_live_item_replay", ShopeeLiveItemReplayTemplate.INSTANCE),
                TuplesKt.to("shopee_live_more", ShopeeLiveMoreTemplate.INSTANCE),
                TuplesKt.to("shopee_mall", ShopeeMallTemplate.INSTANCE),
                TuplesKt.to("shopee_mall_banner_item", ShopeeMallBannerItemTemplate.INSTANCE),
                TuplesKt.to("shopee_mall_card", ShopeeMallCardTemplate.INSTANCE),
                TuplesKt.to("shopee_mall_item", ShopeeMallItemTemplate.INSTANCE),
                TuplesKt.to("shopee_mall_more", ShopeeMallMoreTemplate.INSTANCE),
                TuplesKt.to("shopee_pay_voucher_card", ShopeePayVoucherCardTemplate.INSTANCE),

                TuplesKt.to("skinny_banner", SkinnyBannerTemplate.INSTANCE),
                TuplesKt.to("skinny_banner_item", SkinnyBannerItemTemplate.INSTANCE),
                TuplesKt.to("skinny_banner_item_android", SkinnyBannerItemAndroidTemplate.INSTANCE),
                TuplesKt.to("skinny_banner_item_click_section", SkinnyBannerItemClickSectionTemplate.INSTANCE),
                TuplesKt.to("skin_color", SkinColorTemplate.INSTANCE),
                TuplesKt.to("skin_gradient", SkinGradientTemplate.INSTANCE),
                TuplesKt.to("skin_image", SkinImageTemplate.INSTANCE),
                TuplesKt.to("title_price_column", TitlePriceColumnTemplate.INSTANCE),
                TuplesKt.to("top_product", TopProductTemplate.INSTANCE),

                TuplesKt.to("top_product_card_v2", TopProductCardV2Template.INSTANCE),
                TuplesKt.to("top_product_control", TopProductControlTemplate.INSTANCE),
                TuplesKt.to("top_product_exp_1", TopProductExp1Template.INSTANCE),
                TuplesKt.to("top_product_exp_2", TopProductExp2Template.INSTANCE),
                TuplesKt.to("top_product_item", TopProductItemTemplate.INSTANCE),
                TuplesKt.to("top_product_more", TopProductMoreTemplate.INSTANCE),
                TuplesKt.to("translation_tool_bar", TranslationToolBarTemplate.INSTANCE),
                TuplesKt.to("trending_search", TrendingSearchTemplate.INSTANCE),
                TuplesKt.to("trending_search_item", TrendingSearchItemTemplate.INSTANCE),
                TuplesKt.to("video", VideoTemplate.INSTANCE),
                TuplesKt.to("video_card", VideoCardTemplate.INSTANCE)
        );

        // Starts the group table with four groups whose inner maps are empty; the remaining groups
        // are added by the put calls that follow. A group with an empty inner map, such as
        // "placeholder", returns an empty map from get. An unknown group name returns null
        // instead. So a caller can tell a known empty group from one that was never declared.
        templateGroupsByName = MapsKt.hashMapOf(
                TuplesKt.to("search_prefills", new HashMap<>()),
                TuplesKt.to("landing_page_banners", new HashMap<>()),
                TuplesKt.to("placeholder", new HashMap<>()),
                TuplesKt.to("wallet_bar", new HashMap<>())
        );
        // The single-name pattern: under key 0 sits a list holding just "announcement", which is
        // also a key in templatesByName. put adds the group because "announcement" is not among
        // the four starting keys. Had it been one of them, put would replace that earlier inner
        // map and return it.
        templateGroupsByName.put("announcement", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"announcement"}))));
        // The group name and its only template name are the same string, "non_login_stick_bar". It
        // must be spelled identically here and in templatesByName for a lookup by that name to
        // find the template.
        templateGroupsByName.put("non_login_stick_bar", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"non_login_stick_bar"}))));
        // Two names share this group: the base "new_user_voucher_bar" and its "_claimed" variant.
        // Both are keys in templatesByName, so resolving each entry of the key-0 list yields two
        // different template singletons from one group lookup.
        templateGroupsByName.put("new_user_voucher_bar", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"new_user_voucher_bar", "new_user_voucher_bar_claimed"}))));
        // Another single-template group whose name equals its template key. Lookup of
        // "translation_tool_bar" in either table works independently, because the two maps share
        // strings, not entries.
        templateGroupsByName.put("translation_tool_bar", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"translation_tool_bar"}))));
        // Adds an empty group through put rather than in the starting hashMapOf. For lookup this
        // is the same as the four groups declared there: the group exists and its inner map has no
        // Integer keys, so get(0) on it returns null.
        templateGroupsByName.put("home_squares", new HashMap<>());
        // The group key "skinny_banners" is plural while its first template is "skinny_banner".
        // Group names and template names therefore live in separate namespaces and need not match.
        // Registration alone does not place a template in a group: "skinny_banner_item" is a key
        // in templatesByName, yet this list holds only "skinny_banner",
        // "skinny_banner_item_android" and "skinny_banner_item_click_section".
        templateGroupsByName.put("skinny_banners", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"skinny_banner", "skinny_banner_item_android", "skinny_banner_item_click_section"}))));
        // The group key shares no prefix with its templates "nuz_compact" and "nuz_welcome_item".
        // Membership comes only from this explicit list, so renaming a template means editing both
        // this string and the matching key in templatesByName.
        templateGroupsByName.put("new_user_zone", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"nuz_compact", "nuz_welcome_item"}))));
        // Declared with no templates, even though names such as "campaign_card" and
        // "campaign_carousel_card" are registered in templatesByName. The one campaign-prefixed
        // name that any group lists, "campaign_video_style", is placed under daily_discovery, not
        // here.
        templateGroupsByName.put("campaign_modules", new HashMap<>());
        // Another empty group. The flash-sale templates that groups do list are placed elsewhere:
        // "flash_sale_card_collection" and "flash_sale_card_item" are under daily_discovery, and
        // "mini_flash_sales_item" and "mini_hero_flash_sales_item" are under mini_module. A shared
        // name prefix thus says nothing about which group holds a template.
        templateGroupsByName.put("flash_sales", new HashMap<>());
        // "group_buy" is at once a group key here and a template key in templatesByName. This list
        // names that template plus "group_buy_item". The item comes before the container here,
        // while trending_search lists its container first, so list order follows no single pattern
        // across groups.
        templateGroupsByName.put("group_buy", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"group_buy_item", "group_buy"}))));
        // Lists three templates whose names start with "deal_nearby". The similar
        // "deals_nearby_card" and "deals_nearby_card_outlet", with a plural "deals", are different
        // keys and are listed under daily_discovery instead. One letter decides both which
        // template a name resolves to and which group lists it.
        templateGroupsByName.put("deal_nearby", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"deal_nearby_item", "deal_nearby_banner_item", "deal_nearby"}))));
        // Six names: the icon and quick item/more pairs, the banner, and "digital_product" itself.
        // The other digital-product keys registered in templatesByName, "digital_product_card",
        // "digital_products_new_ui" and "digital_products_scrolling_banner", appear in the
        // daily_discovery list rather than here.
        templateGroupsByName.put("digital_product", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"digital_product_icon_item", "digital_product_icon_more", "digital_product_quick_item", "digital_product_quick_more", "digital_product_banner", "digital_product"}))));
        // Only the item, more and base templates belong to this group. The variant keys
        // "top_product_exp_1", "top_product_exp_2", "top_product_control" and
        // "top_product_card_v2" are in the daily_discovery list. "mini_top_product_item" is in
        // mini_module.
        templateGroupsByName.put("top_product", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"top_product_item", "top_product_more", "top_product"}))));
        // Holds the base template and its item, more and banner_item variants, and the group key
        // equals the base template key. The "_card" variant of the same prefix is listed under
        // daily_discovery, and the "mini_" variants' "_item" entry is under mini_module.
        templateGroupsByName.put("shopee_mall", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"shopee_mall_item", "shopee_mall_more", "shopee_mall_banner_item", "shopee_mall"}))));
        // A single-template group; the key-0 list holds only "cutline", the same string used as
        // its key in templatesByName.
        templateGroupsByName.put("cutline", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"cutline"}))));
        // Two names, container first and item second, both present as keys in templatesByName.
        // Here the group key and the first template key are the same string.
        templateGroupsByName.put("trending_search", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"trending_search", "trending_search_item"}))));
        // Four names, two of which, "feed_section_header" and "collection", share no prefix with
        // the group key. Any template added to this group has to be written into this list by its
        // exact registered name. "mini_featured_collections_item" belongs to mini_module, not to
        // this group.
        templateGroupsByName.put("featured_collections", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"feed_section_header", "collection", "featured_collections_more", "featured_collections_item"}))));
        // The group key "categories" differs from its template keys "category" and
        // "category_item". Looking up "category" in templateGroupsByName returns null, and looking
        // up "categories" in templatesByName returns null as well.
        templateGroupsByName.put("categories", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"category_item", "category"}))));
        // The group key equals the first template key. The third name, "food_order_status_item2",
        // has no underscore before the 2, and it has to be written exactly like that to match its
        // key in templatesByName.
        templateGroupsByName.put("food_order_status", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"food_order_status", "food_order_status_item", "food_order_status_item2"}))));
        // Two names from the "order_status" family. "order_status_instant_item" is also registered
        // in templatesByName but is not in this list, so only these two are reached through this
        // group.
        templateGroupsByName.put("order_status_bar", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"order_status", "order_status_food_item"}))));
        // The largest non-feed group: ten names spanning two name families, the "live_streaming"
        // ones and a second "_live" family with coming, live, live-image and replay items. Three
        // of these names also appear in the live_and_video list. Each list here is built on its
        // own, so changing one group's names leaves the other untouched.
        templateGroupsByName.put("live_streaming", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"live_streaming", "live_streaming_item", "live_streaming_item_video", "live_streaming_see_more", "shopee_live", "shopee_live_more", "shopee_live_item_coming", "shopee_live_item_live", "shopee_live_item_live_image", "shopee_live_item_replay"}))));
        // Five names. Three of them, the "_live_more", "_live_item_live" and
        // "_live_item_live_image" entries, are also listed under live_streaming. Resolving such a
        // name through templatesByName gives the same singleton whichever group it came from.
        // "video_card" is listed here; the separately registered "video" template is not.
        templateGroupsByName.put("live_and_video", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"live_and_video", "shopee_live_more", "shopee_live_item_live", "shopee_live_item_live_image", "video_card"}))));
        // A single-template group; the group name and the listed template name are both
        // "early_life_zone".
        templateGroupsByName.put("early_life_zone", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"early_life_zone"}))));
        // Twelve names, including "mini_module" itself and one "_item" entry per mini family, such
        // as "mini_category_item" and "mini_hero_flash_sales_item". Container keys like
        // "mini_category" and "mini_top_products" are registered in templatesByName but not
        // listed. Among the near-twins, "mini_top_product_item" is here while
        // "mini_top_products_item" is not.
        templateGroupsByName.put("mini_module", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"mini_category_item", "mini_featured_collections_item", "mini_module", "mini_shopee_mall_item", "mini_top_product_item", "mini_deals_nearby_item", "mini_digital_products_item", "mini_livestreaming_item", "mini_shopee_food_item", "mini_flash_sales_item", "mini_hero_flash_sales_item", "mini_shopee_video_item"}))));
        // The largest list, drawing names from many families: dd_ cards and labels,
        // homepage_share_dd_ labels, top_product, flash_sale, food, deals_nearby, digital_product
        // and cheapest_product variants. It also holds the "daily_discovery_no_item_found",
        // "_load_more" and "_no_more_products" entries. Case matters here:
        // "dd_SPL_item_card_style_card" uses upper-case SPL while "dd_spl_activation_card" is
        // lower-case, each matching its own key in templatesByName. Because this is the last put
        // and no earlier put uses this key, nothing overwrites it.
        templateGroupsByName.put("daily_discovery", MapsKt.hashMapOf(TuplesKt.to(0, kotlin.collections.x.d(new String[]{"campaign_video_style", "dd_item_card_rev3_v2", "dd_video_card_v2", "dd_video_card_exp_1_v2", "dd_video_card_exp_2_treatment_1", "dd_video_card_exp_2_treatment_2", "dd_video_card_animated_promo_label", "dd_video_card_animation_bubble_treatment_2", "dd_video_card_optimized_layout", "dd_video_card_flash_sale_label", "daily_discovery", "fashion_match_default", "fashion_match_anchor_points", "fashion_match_item_like", "dd_label_live_flag", "dd_placeholder_item", "dd_label_live_only", "dd_label_non_live_only", "dd_livestream_historical_comment", "dd_livestream_recommendation_label", "daily_discovery_no_item_found", "daily_discovery_load_more", "daily_discovery_no_more_products", "shopee_pay_voucher_card", "image_item", "top_product_exp_1", "top_product_control", "top_product_exp_2", "top_product_card_v2", "dd_livestream_card_v2", "livestream_card_exp_b", "livestream_card_exp_c", "dd_label_live_label", "flash_sale_card_collection", "flash_sale_card_item", "food_collection_style", "food_item_style", "food_prepaid_item_style", "icon_info_arrow_row", "title_price_column", "button_with_right_text", "label_flash_sale", "label_fire_progress_small", "label_fire_progress", "deals_nearby_card", "deals_nearby_card_outlet", "digital_product_card", "digital_products_new_ui", "dd_repurchase_card", "shopee_mall_card", "image_search_card", "search_card", "cheapest_product_card_style_1", "cheapest_product_card_style_2", "cheapest_product_card_style_3", "cheapest_product_card_style_3_item", "homepage_share_dd_disc_flag_small", "homepage_share_dd_disc_flag", "homepage_share_dd_image_flag", "homepage_share_dd_label_icon_text", "homepage_share_dd_label_flash_sale", "homepage_share_dd_label_installment", "homepage_share_dd_label_image", "homepage_share_dd_label_text", "homepage_share_dd_label_fasterEdt", "homepage_share_dd_label_rating_and_sold_count", "homepage_share_dd_label_combined", "homepage_share_dd_label_disc", "dd_item_card_edt_row", "dd_user_feedback", "featured_promotion_overlay", "image_overlay", "homepage_share_dd_label_cheapest", "dd_promotion_card", "digital_products_scrolling_banner", "dd_SPL_item_card_style_card", "dd_SPL_item_list_style_card", "dd_SPL_item_list_style_card_item", "dd_spl_activation_card", "dd_bcl_activation_card", "homepage_share_dd_label_ads_voucher", "homepage_share_dd_label_rating"}))));
    }
}
