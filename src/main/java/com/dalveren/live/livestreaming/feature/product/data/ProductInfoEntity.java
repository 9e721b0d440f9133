/*
 * Holds one product shown in a live-stream shopping list. It carries the shop and item ids, price
 * strings, a streaming-price flag and end time, a promotion label list and per-entry stock. Most
 * status checks read only the first entry of label.labels and compare its type with PromotionType
 * values, some also with TimeUtils.getCurrentTime(). The refresh methods copy server data into an
 * existing instance only when shop_id and item_id match, so the caller keeps the same object. The
 * stock helpers return false or do nothing unless AbTestConfig.pinnedCommentId is on, and equality
 * uses viewType, item_id and shop_id only.
 */
package com.dalveren.live.livestreaming.feature.product.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.audience.psp.entity.PspItemEntity;
import com.dalveren.live.livestreaming.feature.product.ProductAffiliateEntity;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelEntity;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionType;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.TrackTokens;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.TimeUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ProductInfoEntity extends BaseBean implements Serializable {
    public static final int DP_ITEM = 1;
    private String name = "";
    private String image = "";
    private ProductAffiliateEntity affiliate;
    private TrackTokens track_tokens;
    private boolean sp_flag;
    private int viewType;
    private long shop_id;
    private long item_id;
    private int discount;
    private String price = "";
    private String price_before_discount = "";
    private String price_min = "";
    private String price_min_before_discount = "";
    private String price_max = "";
    private String price_max_before_discount = "";
    private String currency = "";
    public long sp_end_time;
    /**
     * Starts at -1, and setPriceToMore sets it back to -1 when a null refresh clears an active
     * streaming price; updateInfo does not copy it from the loaded entity.
     */
    public long sp_min_stock = -1L;
    private ProductLabel label;
    private ItemPromotion item_promotion;
    private String ask_username;
    private long ask_time;
    private int ask_count;
    private int id;
    private String reference_item_id;
    private int item_type = 0; // 1: digital product
    private String track_data = "";
    private String campaign_banner_image = "";
    private boolean is_from_uploaded;

    /**
     * Picks a type code for the auto-show item: 1 when sp_flag is set, otherwise 2 for a digital
     * product, otherwise 0. A digital item that also has sp_flag set therefore gets 1, because the
     * streaming-price check runs first.
     */
    public AutoShowProductItem changeToAutoShowProductItem() {
        int type = 0;
        if (isSp_flag()) {
            type = 1;
        } else if (isDigitalProduct()) {
            type = 2;
        }
        return new AutoShowProductItem(shop_id,
                item_id,
                image,
                type,
                reference_item_id,
                price,
                price_before_discount,
                price_min,
                price_min_before_discount,
                price_max,
                price_max_before_discount,
                currency,
                name,
                sp_end_time,
                id, 1, track_tokens, track_data, label, item_promotion, campaign_banner_image, affiliate);
    }

    /**
     * Returns the first label's end time only when that label is an ongoing platform stream price
     * or a seller stream price. A null label, an empty list or any other first type yields 0, even
     * if a later entry would qualify.
     */
    public long getLabelEndTime() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                if (labelEntity != null && (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                        || labelEntity.getType() == PromotionType.stream_price.getValue())) {
                    return labelEntity.getEnd_time();
                }
            }
        }
        return 0;
    }

    /**
     * Walks affiliate, then campaign, then token, and returns "" if any link is null, so callers
     * never receive null.
     */
    public String getAffiliateCampaignId() {
        if (affiliate != null
                && affiliate.getCampaign() != null
                && affiliate.getCampaign().getCampaign_token() != null) {
            return affiliate.getCampaign().getCampaign_token();
        } else {
            return "";
        }
    }

    /**
     * Maps the first label's type to "ongoing" or "upcoming" and returns "" for every other type
     * or for a missing label; it does not check any time.
     */
    public String getPspType() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                if (labelEntity != null) {
                    if (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()) {
                        return "ongoing";
                    }
                    if (labelEntity.getType() == PromotionType.upcoming_platform_stream_price.getValue()) {
                        return "upcoming";
                    }
                }
            }
        }
        return "";
    }

    //不需要推荐理由
    public boolean isNoNeedRecommendedReason() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null && (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                        || labelEntity.getType() == PromotionType.stream_price.getValue()
                        || labelEntity.getType() == PromotionType.upcoming_platform_stream_price.getValue()
                        || labelEntity.getType() == PromotionType.flash_sale.getValue());
            }
        }
        return false;
    }

    /**
     * True for a streaming-price item from either the seller or the platform, or when sp_flag is
     * set, as decided by the two checks it calls.
     */
    public boolean isStreamingPriceV2() {
        return isSpItemForPanel() || isSellerStreamingPriceItem();
    }

    //seller
    public boolean isSellerStreamingPriceItem() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null
                        && labelEntity.getType() == PromotionType.stream_price.getValue()
                        && (labelEntity.getEnd_time() > 0
                        && labelEntity.getEnd_time() > TimeUtils.getCurrentTime() || labelEntity.getEnd_time() <= 0);
            }
        }
        return false;
    }

    /**
     * Checks only the type of the first label, with no time check;
     * isValidOngoingStreamingPriceItem adds the expiry test.
     */
    public boolean isOngoingStreamingPriceItem() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null && labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue();
            }
        }
        return false;
    }

    /**
     * Unlike the seller case, an end time of 0 or less makes the ongoing label invalid here, so
     * the label must carry a positive end time that is still ahead of now.
     */
    public boolean isValidOngoingStreamingPriceItem() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                //Ongoing
                return labelEntity != null && labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                        && labelEntity.getEnd_time() > 0
                        && labelEntity.getEnd_time() > TimeUtils.getCurrentTime();
            }
        }
        return false;
    }

    /**
     * The validity guard makes an expired or untimed ongoing label return 0. The type check after
     * it repeats part of the guard, so only the valid ongoing case reaches the return of the end
     * time.
     */
    public long getOngoingPspLabelEndTime() {
        if (!isValidOngoingStreamingPriceItem()) {
            return 0;
        }
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                if (labelEntity != null && labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()) {
                    return labelEntity.getEnd_time();
                }
            }
        }
        return 0;
    }

    public boolean isStreamingPriceItem() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null && (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                        || labelEntity.getType() == PromotionType.stream_price.getValue());
            }
        }
        return false;
    }

    /**
     * An ongoing platform label needs a future end time, and an upcoming one needs a future start
     * time. So an upcoming label whose start has passed, but which has not yet been replaced by an
     * ongoing label, gives false.
     */
    public boolean isPspItem() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null &&
                        ((labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                                && labelEntity.getEnd_time() > 0 && labelEntity.getEnd_time() > TimeUtils.getCurrentTime())
                                || (labelEntity.getType() == PromotionType.upcoming_platform_stream_price.getValue()
                                && labelEntity.getStart_time() > 0 && labelEntity.getStart_time() > TimeUtils.getCurrentTime()));
            }
        }
        return false;
    }

    /**
     * Sold out means stock of 0 or less on an ongoing or upcoming platform label. Any other first
     * type gives false whatever its stock, and no time is checked.
     */
    public boolean isPspSoldOut() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                if (labelEntity != null) {
                    //Ongoing
                    if (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()) {
                        return labelEntity.getStock() <= 0L;
                    }
                    //Upcoming
                    if (labelEntity.getType() == PromotionType.upcoming_platform_stream_price.getValue()) {
                        return labelEntity.getStock() <= 0L;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same type test as isPspItem but with no start or end time checks, so expired or started
     * labels still match.
     */
    public boolean isPspItemNotCheckTime() {
        if (label != null) {
            List<PromotionLabelEntity> labels = label.labels;
            if (labels != null && !labels.isEmpty()) {
                PromotionLabelEntity labelEntity = label.labels.get(0);
                return labelEntity != null && (labelEntity.getType() == PromotionType.ongoing_platform_stream_price.getValue()
                        || labelEntity.getType() == PromotionType.upcoming_platform_stream_price.getValue());
            }
        }
        return false;
    }

    //商品是否已无库存
    public boolean needForbidBuyAndCard() {
        if (!AbTestConfig.pinnedCommentId) {
            return false;
        }
        if (getItem_promotion() != null && !ActivityUtils.isEmpty(getItem_promotion().items)) {
            boolean hasCount = false;
            for (ItemPromotionEntry itemPromotionEntry : getItem_promotion().items) {
                if (itemPromotionEntry != null) {
                    hasCount = true;
                    if (itemPromotionEntry.stock > 0) {
                        return false;
                    }
                }
            }
            return hasCount;
        }
        return false;
    }

    //是否需要展示"出售一空"遮罩
    public boolean needShowEmptyStockMask() {
        if (!AbTestConfig.pinnedCommentId) {
            return false;
        }
        return needForbidBuyAndCard();
    }

    //是否需要入口
    public boolean needShowStockPanelEntrance() {
        if (!AbTestConfig.pinnedCommentId) {
            return false;
        }
        if (getLabel() != null && !ActivityUtils.isEmpty(getLabel().labels)) {
            for (PromotionLabelEntity promotionLabelEntity : getLabel().labels) {
                if (promotionLabelEntity != null) {
                    if (promotionLabelEntity.getType() == PromotionType.enable_set_stream_price_stock.getValue()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets stock to 0 on every non-null entry in place. Since updateInfo assigns item_promotion by
     * reference, another entity sharing that object sees the change too. Afterwards
     * needForbidBuyAndCard returns true as long as one non-null entry exists.
     */
    public void setItemEmptyStock() {
        if (!AbTestConfig.pinnedCommentId) {
            return;
        }
        if (getItem_promotion() != null && !ActivityUtils.isEmpty(getItem_promotion().items)) {
            List<ItemPromotionEntry> list = getItem_promotion().items;
            for (int i = 0; i < list.size(); i++) {
                ItemPromotionEntry itemPromotionEntry = list.get(i);
                if (itemPromotionEntry != null) {
                    itemPromotionEntry.stock = 0;
                }
            }
        }
    }

    /**
     * A countdown needs both the streaming-price flag and a positive end time; a flagged item with
     * end time 0 shows none.
     */
    public boolean isStreamingPriceCountDown() {
        return sp_flag && sp_end_time > 0;
    }

    public boolean isSpItemForPanel() {
        return isSp_flag() || isPspItem();
    }

    /**
     * Copies the image, currency, discount, price strings and streaming-price state without
     * comparing ids, and leaves label, item_promotion and sp_min_stock alone. A null source clears
     * an active streaming price (flag, end time and min stock) and changes nothing else.
     */
    public void setPriceToMore(ProductInfoEntity load) {
        if (load != null) {
            image = load.image;
            currency = load.currency;
            discount = load.discount;
            price = load.price;
            price_min = load.price_min;
            price_max = load.price_max;
            price_before_discount = load.price_before_discount;
            price_min_before_discount = load.price_min_before_discount;
            price_max_before_discount = load.price_max_before_discount;
            sp_flag = load.sp_flag;
            sp_end_time = load.sp_end_time;
        } else {
            if (sp_flag) {
                sp_flag = false;
                sp_end_time = 0;
                sp_min_stock = -1L;
            }
        }
    }

    /**
     * Passing the same instance returns true at once. With matching shop and item ids it copies
     * price, streaming-price, label, promotion, tracking and affiliate data by reference and
     * returns true. A null or different product returns false and leaves this unchanged. The name,
     * ask fields, id and viewType are never copied.
     */
    public boolean updateInfo(ProductInfoEntity load) {
        if (this == load) {
            return true;
        }
        if (load != null && item_id == load.item_id && shop_id == load.shop_id) {
            image = load.image;
            currency = load.currency;
            discount = load.discount;
            price = load.price;
            price_min = load.price_min;
            price_max = load.price_max;
            price_before_discount = load.price_before_discount;
            price_min_before_discount = load.price_min_before_discount;
            price_max_before_discount = load.price_max_before_discount;
            sp_flag = load.sp_flag;
            sp_end_time = load.sp_end_time;
            // Going through getLabel() creates an empty ProductLabel on the source when it has
            // none, so after this call this.label is never null.
            label = load.getLabel();
            item_promotion = load.item_promotion;
            setTrack_tokens(load.getTrack_tokens());
            affiliate = load.affiliate;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same id rule as updateInfo, but only item_promotion is replaced, which keeps labels and
     * prices as they are.
     */
    public boolean updateInfoItemPromotion(ProductInfoEntity load) {
        if (this == load) {
            return true;
        }
        if (load != null && item_id == load.item_id && shop_id == load.shop_id) {
            item_promotion = load.item_promotion;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns a status-only update into a one-entry label list: status 2 builds an upcoming platform
     * label, status 3 an ongoing one, and status 4 removes the label and returns true. Any other
     * status, a null source or different ids returns false with no change.
     */
    public boolean updateInfo(PspItemEntity load) {
        if (load != null && item_id == load.item_id && shop_id == load.shop_id) {
            PromotionLabelEntity promotionLabelEntity = null;
            if (load.status == 2) {
                promotionLabelEntity =
                        new PromotionLabelEntity(PromotionType.upcoming_platform_stream_price.getValue(),
                                "",
                                load.start_time,
                                load.end_time,
                                0,
                                null,
                                load.price,
                                load.promotion_id);
            } else if (load.status == 3) {
                promotionLabelEntity =
                        new PromotionLabelEntity(PromotionType.ongoing_platform_stream_price.getValue(),
                                "",
                                load.start_time,
                                load.end_time,
                                0,
                                null,
                                load.price,
                                load.promotion_id);
            } else if (load.status == 4) {
                label = null;
                return true;
            } else {
                return false;
            }
            // The new list replaces all existing labels, so entries such as
            // enable_set_stream_price_stock are dropped when a status 2 or 3 update arrives.
            ProductLabel productLabel = new ProductLabel();
            ArrayList<PromotionLabelEntity> labels = new ArrayList<>();
            labels.add(promotionLabelEntity);
            productLabel.labels = labels;
            this.label = productLabel;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Digital needs item_type 1 and a non-empty reference_item_id; item_type 1 with a null or
     * empty reference id counts as not digital.
     */
    public boolean isDigitalProduct() {
        return (item_type == 1) && !TextUtils.isEmpty(reference_item_id);
    }

    public ProductAffiliateEntity getAffiliate() {
        return affiliate;
    }

    public void setAffiliate(ProductAffiliateEntity affiliate) {
        this.affiliate = affiliate;
    }

    public int getAskCount() {
        return ask_count;
    }

    public long getAskTime() {
        return ask_time;
    }

    public String getAskUsername() {
        return ask_username;
    }

    public String getCampaign_banner_image() {
        return campaign_banner_image;
    }

    public String getCurrency() {
        // Like the other string getters here, maps a null field to "" so display code can use the
        // value directly.
        return currency == null ? "" : currency;
    }

    public int getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public long getItem_id() {
        return item_id;
    }

    public ItemPromotion getItem_promotion() {
        return item_promotion;
    }

    public int getItem_type() {
        return item_type;
    }

    /**
     * Never returns null: it creates and stores an empty ProductLabel on first use. The status
     * checks above read the field directly, so they still see null until this is called.
     */
    public ProductLabel getLabel() {
        if (null == label) {
            label = new ProductLabel();
        }
        return label;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getPrice_before_discount() {
        return price_before_discount == null ? "" : price_before_discount;
    }

    public String getPrice_max() {
        return price_max == null ? "" : price_max;
    }

    public String getPrice_max_before_discount() {
        return price_max_before_discount == null ? "" : price_max_before_discount;
    }

    public String getPrice_min() {
        return price_min == null ? "" : price_min;
    }

    public String getPrice_min_before_discount() {
        return price_min_before_discount == null ? "" : price_min_before_discount;
    }

    public String getReference_item_id() {
        return reference_item_id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getTrack_data() {
        return track_data != null ? track_data : "";
    }

    /**
     * Creates and keeps an empty TrackTokens when none is set, so the getter never returns null.
     */
    public TrackTokens getTrack_tokens() {
        if (track_tokens == null) {
            track_tokens = new TrackTokens();
        }
        return track_tokens;
    }

    /**
     * Joins the two ids as decimal text with no separator, so shop 12 with item 345 and shop 123
     * with item 45 both give "12345".
     */
    public String getUniqueId() {
        return "" + shop_id + item_id;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * A product counts as empty when either id is 0, i.e. when it has no usable identity.
     */
    public boolean isEmpty() {
        return shop_id == 0 || item_id == 0;
    }

    public boolean isIs_from_uploaded() {
        return is_from_uploaded;
    }

    public boolean isSp_flag() {
        return sp_flag;
    }

    public void setCampaign_banner_image(String campaign_banner_image) {
        this.campaign_banner_image = campaign_banner_image;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_from_uploaded(boolean is_from_uploaded) {
        this.is_from_uploaded = is_from_uploaded;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setItem_promotion(ItemPromotion item_promotion) {
        this.item_promotion = item_promotion;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setLabel(ProductLabel label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_before_discount(String price_before_discount) {
        this.price_before_discount = price_before_discount;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_max_before_discount(String price_max_before_discount) {
        this.price_max_before_discount = price_max_before_discount;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setPrice_min_before_discount(String price_min_before_discount) {
        this.price_min_before_discount = price_min_before_discount;
    }

    public void setReference_item_id(String reference_item_id) {
        this.reference_item_id = reference_item_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public void setSp_flag(boolean sp_flag) {
        this.sp_flag = sp_flag;
    }

    public void setTrack_data(String track_data) {
        this.track_data = track_data;
    }

    public void setTrack_tokens(TrackTokens track_tokens) {
        this.track_tokens = track_tokens;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductInfoEntity that = (ProductInfoEntity) o;
        // viewType takes part in equality, so the same shop and item under two view types are not
        // equal; hashCode uses the same three fields to stay consistent.
        return viewType == that.viewType && item_id == that.item_id && shop_id == that.shop_id;
    }

    @Override
    public int hashCode() {
        int result = viewType;
        // Folds each 64-bit id into an int by XOR-ing its high and low halves, then combines the
        // fields with the usual factor 31.
        result = 31 * result + (int) (item_id ^ (item_id >>> 32));
        result = 31 * result + (int) (shop_id ^ (shop_id >>> 32));
        return result;
    }
}
