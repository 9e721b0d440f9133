/*
 * Holds one promoted item for the audience side, filled either through its public fields and
 * setters or from an instant message whose boxed values are unboxed with nulls turned into 0 or an
 * empty string. The integer status drives the rest of the class. Codes 2 and 3 count as a live
 * item in isPspItem, and getPspType maps them to string labels. isEmpty treats a zero shop or item
 * id as no item. isSoldOutItem matches a sold-out notice to this item only by both ids, and only
 * when the item is not empty.
 */
package com.dalveren.live.livestreaming.audience.psp.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.im.entity.PSPChangeMsg;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class PspItemEntity extends BaseBean implements Serializable {
    /**
     * String labels returned by getPspType; that method returns only UPCOMING, ONGOING or an empty
     * string.
     */
    public static final String UPCOMING = "upcoming";
    public static final String ONGOING = "ongoing";
    public static final String END = "end";
    /**
     * Numeric codes compared with status; code 4 is neither live in isPspItem nor mapped to a
     * label in getPspType.
     */
    public static final int STATUS_UPCOMING_ITEM = 2;
    public static final int STATUS_ONGOING_ITEM = 3;
    public static final int STATUS_END_ITEM = 4;

    public long id;
    public long shop_id;
    public long item_id;
    public String name;
    public String image;
    public String price;
    public String price_before_discount;
    public int before_status;
    /**
     * Stays 0 when built from a message without a status, which isPspItem treats as not live and
     * getPspType maps to "".
     */
    public int status;
    public long start_time;
    public long promotion_id;
    public long end_time;
    public String bg_image;
    public String btn_image;
    public int stock;

    /**
     * Leaves every number at 0 and every string null, so isEmpty returns true until both ids are
     * set.
     */
    public PspItemEntity() {

    }

    /**
     * The literals 3 and 2 are the ongoing and upcoming codes; for example status 4 or 0 returns
     * false.
     */
    public boolean isPspItem() {
        if (status == 3 || status == 2) {
            return true;
        }
        return false;
    }

    /**
     * Each null boxed field falls back to 0 or "", so unlike the no-arg constructor no string
     * field ends up null. A null message leaves all defaults, so the item counts as empty.
     * Example: shop_id 12 with item_id null gives item_id 0, and isEmpty returns true.
     */
    public PspItemEntity(PSPChangeMsg pspChangeMsg) {
        if (pspChangeMsg != null) {
            this.id = pspChangeMsg.id != null ? pspChangeMsg.id : 0;
            this.shop_id = pspChangeMsg.shop_id != null ? pspChangeMsg.shop_id : 0;
            this.item_id = pspChangeMsg.item_id != null ? pspChangeMsg.item_id : 0;
            this.name = pspChangeMsg.name != null ? pspChangeMsg.name : "";
            this.image = pspChangeMsg.image != null ? pspChangeMsg.image : "";
            this.price = pspChangeMsg.price != null ? pspChangeMsg.price : "";
            this.price_before_discount = pspChangeMsg.price_before_discount != null ? pspChangeMsg.price_before_discount : "";
            this.before_status = pspChangeMsg.before_status != null ? pspChangeMsg.before_status : 0;
            this.status = pspChangeMsg.status != null ? pspChangeMsg.status : 0;
            this.start_time = pspChangeMsg.start_time != null ? pspChangeMsg.start_time : 0;
            this.promotion_id = pspChangeMsg.promotion_id != null ? pspChangeMsg.promotion_id : 0;
            this.end_time = pspChangeMsg.end_time != null ? pspChangeMsg.end_time : 0;
            this.bg_image = pspChangeMsg.bg_image != null ? pspChangeMsg.bg_image : "";
            this.btn_image = pspChangeMsg.btn_image != null ? pspChangeMsg.btn_image : "";
            this.stock = pspChangeMsg.stock != null ? pspChangeMsg.stock : 0;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_before_discount() {
        return price_before_discount;
    }

    public void setPrice_before_discount(String price_before_discount) {
        this.price_before_discount = price_before_discount;
    }

    public int getBefore_status() {
        return before_status;
    }

    public void setBefore_status(int before_status) {
        this.before_status = before_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(long promotion_id) {
        this.promotion_id = promotion_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getBtn_image() {
        return btn_image;
    }

    public void setBtn_image(String btn_image) {
        this.btn_image = btn_image;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Either id being zero counts as empty; shop_id 5 with item_id 0 returns true.
     */
    public boolean isEmpty() {
        return this.shop_id == 0 || this.item_id == 0;
    }

    /**
     * Status 3 returns "ongoing" and 2 returns "upcoming"; any other value, including 4, returns
     * "".
     */
    public String getPspType() {
        if (this.status == STATUS_ONGOING_ITEM) {
            return ONGOING;
        } else if (this.status == STATUS_UPCOMING_ITEM) {
            return UPCOMING;
        }
        return "";
    }

    /**
     * The isEmpty check runs first, so an empty item never matches, even against a notice whose
     * ids are also 0. Otherwise both shop_id and item_id must be equal.
     */
    public boolean isSoldOutItem(PspSoldOutEntity pspSoldOutEntity) {
        return !isEmpty() && pspSoldOutEntity != null
                && this.shop_id == pspSoldOutEntity.shop_id && this.item_id == pspSoldOutEntity.item_id;
    }
}
