/*
 * Serializable record of a product shown quickly, with its item number and request id. The getters
 * never return null for the object fields: a missing item gives an empty ProductInfoEntity and a
 * missing req_id gives an empty string.
 */
package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class LiveStreamingQuickShowProductEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int item_number;
    private String req_id;
    private ProductInfoEntity item;

    public ProductInfoEntity getItem() {
        // When item is null, a new object is built on each call and not stored, so changes made to
        // it are lost; use setItem to keep one.
        return item == null ? new ProductInfoEntity() : item;
    }

    public int getItem_number() {
        return item_number;
    }

    public String getReq_id() {
        // Returns "" instead of null, so callers cannot tell an unset id from an empty one.
        return req_id == null ? "" : req_id;
    }

    public void setItem(ProductInfoEntity item) {
        this.item = item;
    }

    public void setItem_number(int item_number) {
        this.item_number = item_number;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }
}
