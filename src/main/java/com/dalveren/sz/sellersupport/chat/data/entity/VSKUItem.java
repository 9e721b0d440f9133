/*
 * Public-field holder for a variant id triple (shop, item, model) plus an is_vsku flag that starts
 * true. The constructor sets the three ids, any of which may be null.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

public class VSKUItem extends BaseBean {
    public Boolean is_vsku = true;
    public Long v_item_id;
    public Long v_model_id;
    public Long v_shop_id;

    public VSKUItem(Long vShopId, Long vItemId, Long vModelId) {
        v_shop_id = vShopId;
        v_item_id = vItemId;
        v_model_id = vModelId;
    }

    public Long getVItemId() {
        return v_item_id;
    }

    public Long getVModelId() {
        return v_model_id;
    }

    public Long getVShopId() {
        return v_shop_id;
    }
}
