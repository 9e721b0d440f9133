/*
 * Serializable product record for chat. It holds listing fields, an optional VSKUItem mapping and
 * a translated name. isInvalid derives validity from status and stock, and isRealSkuMappingValid
 * treats an absent mapping flag as valid.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.sellersupport.chat.network.model.TranslatedName;

import java.io.Serializable;

public class ProductItemEntity extends BaseBean implements Serializable {
    private String image;
    private long item_id;
    // modelId can be null.
    private Long modelId;
    private String name;
    private String price;
    private String price_before_discount;
    private long shop_id;
    private int status;
    private long stock;
    private VSKUItem vskuItem;
    /**
     * Boxed flag; null counts as valid in isRealSkuMappingValid.
     */
    private Boolean is_real_sku_mapping_valid;
    private TranslatedName translatedItemName = null;

    /**
     * 状态是否是无效状态
     *
     * @return true 是无效状态，false 是有效状态
     */
    public boolean isInvalid() {
        // && binds tighter than ||, so this means (stock <= 0 and status not 0) or (status neither
        // 0 nor 1). Status 0 is never invalid; status 1 is invalid only at stock 0 or below; any
        // other status is always invalid. For example, status 2 with stock 10 gives true.
        return getStock() <= 0 && getStatus() != 0 || getStatus() != 1 && getStatus() != 0;
    }

    public boolean isRealSkuMappingValid() {
        if (is_real_sku_mapping_valid == null) {
            return true;
        }

        return is_real_sku_mapping_valid;
    }


    public String getImage() {
        return image;
    }

    public long getItem_id() {
        return item_id;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceBeforeDiscount() {
        return price_before_discount;
    }

    public long getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public long getStock() {
        return stock;
    }

    public TranslatedName getTranslatedItemName() {
        return translatedItemName;
    }

    public VSKUItem getVskuItem() {
        return vskuItem;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The int argument is widened into the long stock field.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTranslatedItemName(TranslatedName translatedItemName) {
        this.translatedItemName = translatedItemName;
    }

    public void setVskuItem(VSKUItem vskuItem) {
        this.vskuItem = vskuItem;
    }
}
